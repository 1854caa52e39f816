package com.ixlanex.shared.base.photoPicker

import java.io.File

/**
 * Result of ImageResizer.resize, delivered on the main thread.
 */
interface OnImageResize {
    fun onImageResized(file: File)

    fun onError(error: String?)
}
