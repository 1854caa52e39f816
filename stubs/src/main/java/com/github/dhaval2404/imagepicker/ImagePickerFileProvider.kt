/*
 * Stand-in for com.github.dhaval2404:imagepicker: the file provider through which the camera
 * app writes its photo (authority <package>.imagepicker.provider).
 */
package com.github.dhaval2404.imagepicker

import androidx.core.content.FileProvider

class ImagePickerFileProvider : FileProvider()
