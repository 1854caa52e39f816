package com.ixlanex.config

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import java.io.FileNotFoundException
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * A [RequestBody] used for uploading data from an [Uri] that represents a local content.
 */
class ContentUriRequestBody(
    private val contentResolver: ContentResolver,
    private val contentUri: Uri
) : RequestBody() {
    override fun contentType(): MediaType? {
        return contentResolver.getType(contentUri)?.let { it.toMediaTypeOrNull() }
    }

    /**
     * -1 tells OkHttp the length is unknown, so the body is streamed without a Content-Length.
     */
    override fun contentLength(): Long {
        return contentUri.length(contentResolver)
    }

    /**
     * Opens a fresh stream on each call, so a retried request rereads the content from the start.
     */
    override fun writeTo(sink: BufferedSink) {
        val inputStream =
            contentResolver.openInputStream(contentUri) ?: throw IOException("Couldn't open content URI for reading")

        // use closes the source, and the input stream with it, even when writing fails.
        inputStream.source().use { source ->
            sink.writeAll(source)
        }
    }
}

/**
 * Size in bytes, or -1 when neither the file descriptor nor the provider's SIZE column reports it.
 */
fun Uri.length(contentResolver: ContentResolver): Long {
    // Attempt to query for the size of FileDescriptor which represents the local content

    val fileDescriptorFileSize = try {
        // A descriptor whose length is itself unknown also reports -1, which falls through to the
        // column query.
        contentResolver.openAssetFileDescriptor(this, "r")
            ?.use { it.length }
    } catch (e: FileNotFoundException) {
        null
    } ?: -1L

    if (fileDescriptorFileSize != -1L) {
        return fileDescriptorFileSize
    }

    // Attempt to query for the size of DocumentsProvider COLUMN_SIZE reference of the content

    if (scheme == ContentResolver.SCHEME_CONTENT) {
        contentResolver.query(this, arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { cursor ->
                cursor.getColumnIndex(OpenableColumns.SIZE)
                    .takeIf { it != -1 }
                    ?.let { index ->
                        cursor.moveToFirst()
                        // This returns from length directly. On an empty cursor, moveToFirst fails
                        // and getLong throws, which runCatching turns into -1.
                        return runCatching {
                            cursor.getLong(index)
                        }.getOrDefault(-1L)
                    }
            }
    }

    // Since none of the avenues to get the content size were possible, returned UNKNOWN (-1)
    return -1L
}
