package com.ixlanex.shared.base.photoPicker

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import id.zelory.compressor.Compressor
import java.io.File

/**
 * Makes an upload-ready copy of a picked or cropped image. It follows the rule of
 * com.ixlanex.common.config.image.ImageResizer: an image under 2 MB is used as it is, a larger one
 * is compressed with Compressor. Runs on the calling (background) thread and reports on the main
 * thread.
 */
object ImageResizer {

    private const val MAX_PLAIN_SIZE_MB = 2

    fun resize(context: Context, uri: Uri, deleteSource: Boolean, onImageResize: OnImageResize) {
        val main = Handler(Looper.getMainLooper())
        val source = File(context.cacheDir, "resize_" + System.currentTimeMillis() + ".jpg")
        try {
            context.contentResolver.openInputStream(uri).use { input ->
                requireNotNull(input) { "cannot read $uri" }
                source.outputStream().use { input.copyTo(it) }
            }
            if (deleteSource && uri.scheme == "file") {
                uri.path?.let { File(it).delete() }
            }
            val result = if (source.length() / 1024 / 1024 < MAX_PLAIN_SIZE_MB) {
                source
            } else {
                Compressor(context).compressToFile(source).also { source.delete() }
            }
            main.post { onImageResize.onImageResized(result) }
        } catch (e: Exception) {
            source.delete()
            main.post { onImageResize.onError(e.message) }
        }
    }
}
