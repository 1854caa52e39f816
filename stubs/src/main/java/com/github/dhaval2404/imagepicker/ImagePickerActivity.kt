/*
 * Stand-in for com.github.dhaval2404:imagepicker: the picking screen. It offers the system
 * chooser of gallery apps and, when the camera may be used (the CAMERA permission, asked for
 * first), camera apps. The picked image is cropped in the cropper stand-in's
 * CropImageActivity when asked, written as a JPEG under the size limit in the cache folder and
 * answered with RESULT_OK and its file uri; backing out answers RESULT_CANCELED.
 */
package com.github.dhaval2404.imagepicker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.theartofdev.edmodo.cropper.CropImage
import java.io.ByteArrayOutputStream
import java.io.File

class ImagePickerActivity : ComponentActivity() {

    private var cameraFile: File? = null

    private val askCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        openChooser(granted)
    }

    private val choose = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val photo = cameraFile?.takeIf { it.length() > 0 }?.let { Uri.fromFile(it) }
        val picked = result.data?.data ?: photo
        if (result.resultCode != RESULT_OK || picked == null) cancel()
        else if (intent.getBooleanExtra(ImagePicker.EXTRA_CROP, false))
            // Crops in the edmodo cropper's CropImageActivity, unlike the dhaval2404 image picker
            // library, which crops with uCrop.
            crop.launch(CropImage.activity(picked).getIntent(this))
        else answer(picked)
    }

    private val crop = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val cropped = CropImage.getActivityResult(result.data)?.uri
        if (result.resultCode == RESULT_OK && cropped != null) answer(cropped) else cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraFile = savedInstanceState?.getString(STATE_CAMERA_FILE)?.let { File(it) }
        if (savedInstanceState != null) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            openChooser(true)
        else askCamera.launch(Manifest.permission.CAMERA)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cameraFile?.let { outState.putString(STATE_CAMERA_FILE, it.path) }
    }

    private fun openChooser(withCamera: Boolean) {
        val gallery = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        val chooser = Intent.createChooser(gallery, null)
        if (withCamera) {
            val file = File(File(filesDir, "images").apply { mkdirs() }, "photo_${System.currentTimeMillis()}.jpg")
            cameraFile = file
            val output = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
        }
        choose.launch(chooser)
    }

    private fun answer(source: Uri) {
        try {
            val output = File(cacheDir, "image_picker_${System.currentTimeMillis()}.jpg")
            val bytes = contentResolver.openInputStream(source)!!.use { it.readBytes() }
            val maxBytes = intent.getLongExtra(ImagePicker.EXTRA_MAX_SIZE_KB, 0) * 1024
            output.writeBytes(if (maxBytes <= 0 || bytes.size <= maxBytes) bytes else shrink(bytes, maxBytes))
            cameraFile?.delete()
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(output)))
            finish()
        } catch (e: Exception) {
            cancel()
        }
    }

    /** Re-encodes at lower JPEG quality, then at half the size, until under maxBytes. */
    private fun shrink(bytes: ByteArray, maxBytes: Long): ByteArray {
        var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IllegalArgumentException("not an image")
        while (true) {
            for (quality in intArrayOf(90, 75, 60, 45, 30)) {
                val out = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                if (out.size() <= maxBytes || bitmap.width <= 1 || bitmap.height <= 1) return out.toByteArray()
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / 2), maxOf(1, bitmap.height / 2), true)
        }
    }

    private fun cancel() {
        cameraFile?.delete()
        setResult(RESULT_CANCELED)
        finish()
    }

    private companion object {
        const val STATE_CAMERA_FILE = "camera_file"
    }
}
