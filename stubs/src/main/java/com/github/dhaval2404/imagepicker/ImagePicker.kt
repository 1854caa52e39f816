/*
 * Stand-in for com.github.dhaval2404:imagepicker (not served by Maven Central): builds the intent
 * of ImagePickerActivity, which lets the user take a photo or choose one, crops it if asked,
 * shrinks it under the size limit and answers RESULT_OK with the image's file uri as the result's
 * data. The activity must be in the app's manifest; the camera writes through the app's
 * FileProvider (authority <package>.fileprovider, files-path images/). Only what the app calls.
 */
package com.github.dhaval2404.imagepicker

import android.content.Intent
import androidx.fragment.app.Fragment

class ImagePicker {

    companion object {
        internal const val EXTRA_CROP = "extra.crop"
        internal const val EXTRA_MAX_SIZE_KB = "extra.max_size"

        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment)
    }

    class Builder(private val fragment: Fragment) {
        private var crop = false
        private var maxSizeKb = 0L

        /** The image is made smaller than maxSize KB (0: any size). */
        fun compress(maxSize: Int): Builder {
            maxSizeKb = maxSize.toLong()
            return this
        }

        /** The user crops the image before it is answered. */
        fun crop(): Builder {
            crop = true
            return this
        }

        fun createIntent(onResult: (Intent) -> Unit) {
            onResult(
                Intent(fragment.requireContext(), ImagePickerActivity::class.java)
                    .putExtra(EXTRA_CROP, crop)
                    .putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb)
            )
        }
    }
}
