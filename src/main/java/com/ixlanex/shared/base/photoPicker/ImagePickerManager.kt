/*
 * Coordinates picking, capturing, cropping and resizing of photos through activity-result
 * launchers supplied by the caller, who receives each result and feeds it back into this class.
 * pickImage and capturePhoto first check camera and media-read permissions; if any are missing
 * they launch the permission request and return without opening the picker or camera, so the
 * action must be started again after the grant. capturePhoto creates a temporary JPEG in the app's
 * files directory, shares it through a FileProvider URI stored in capturePhotoUri, and launches
 * the camera with that URI. A picked or captured URI can then go to performCrop,
 * getCroppedImageUri reads the crop outcome, and resizePhoto hands a URI to ImageResizer on a
 * coroutine.
 */
package com.ixlanex.shared.base.photoPicker

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.core.content.FileProvider
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Every launcher and the resize callback are optional; when one is null, the matching launch or
 * resize is silently skipped.
 */
class ImagePickerManager(
    private val context: Context,
    private val requestPermissions: ActivityResultLauncher<Array<String>>? = null,
    private val capturePhotoResult: ActivityResultLauncher<Uri>? = null,
    private val pickImageResult: ActivityResultLauncher<PickVisualMediaRequest>? = null,
    private val cropImageResult: ActivityResultLauncher<Intent>? = null,
    private val onImageResize: OnImageResize? = null,
) {

    /**
     * Set just before the camera launch so the capture callback can locate the file the camera
     * writes to; it keeps the last value until the next capture.
     */
    var capturePhotoUri: Uri? = null

    /**
     * The permission set depends on the API level: from UPSIDE_DOWN_CAKE onward the partial "user
     * selected" media permission is also requested.
     */
    private fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            requestPermissions?.launch(
                arrayOf(
                    READ_MEDIA_IMAGES,
                    READ_MEDIA_VISUAL_USER_SELECTED,
                    CAMERA
                )
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions?.launch(
                arrayOf(
                    READ_MEDIA_IMAGES,
                    CAMERA
                )
            )
        } else {
            requestPermissions?.launch(
                arrayOf(
                    READ_EXTERNAL_STORAGE,
                    CAMERA
                )
            )
        }
    }

    /**
     * A denied camera permission fails the check at once; on UPSIDE_DOWN_CAKE and later, either
     * full or user-selected media access is enough.
     */
    private fun isPermissionGranted(): Boolean {
        if (checkSelfPermission(
                context,
                CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ) {
            return false
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            checkSelfPermission(
                context,
                READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(
                context,
                READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkSelfPermission(
                context,
                READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            checkSelfPermission(
                context,
                READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun isPhotoPickerAvailable() = ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)

    fun pickImage() {
        // The picker is not reopened automatically once permissions are granted.
        if (!isPermissionGranted()) {
            requestPermissions()
            return
        }

        pickImageResult?.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    /**
     * The crop intent is built even when cropImageResult is null, but it is then never launched.
     */
    fun performCrop(imageUri: Uri) {
        CropImage.activity(imageUri)
            .setGuidelines(CropImageView.Guidelines.ON)
            .getIntent(context).also {
                cropImageResult?.launch(it)
            }
    }

    fun capturePhoto() {
        if (!isPermissionGranted()) {
            requestPermissions()
            return
        }

        val photoFile = createImageFile()
        FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            photoFile
        ).also {
            capturePhotoUri = it
            capturePhotoResult?.launch(it)
        }
    }

    private fun createImageFile(): File {
        // The timestamp has one-second resolution; createTempFile appends a random part, so two
        // captures in the same second still get distinct files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

        val imagesDirectory = File(context.filesDir, "images")
        if (!imagesDirectory.exists()) {
            imagesDirectory.mkdirs() // Create the directory if it doesn't exist
        }

        return File.createTempFile(
            "ego_image_$timeStamp",
            ".jpg",
            imagesDirectory
        )
    }

    fun getCroppedImageUri(result: ActivityResult): Uri? {
        // A cancelled or failed crop yields null instead of a URI.
        if (result.resultCode != Activity.RESULT_OK) {
            return null
        }

        return CropImage.getActivityResult(result.data)?.uri
    }

    fun resizePhoto(uri: Uri) {
        // Resizing runs on a coroutine so this call returns immediately; nothing happens when
        // onImageResize is null.
        GlobalScope.launch {
            onImageResize?.let { ImageResizer.resize(context, uri, false, it) }
        }
    }
}
