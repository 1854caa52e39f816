package ego.now.driver.ui.activities.register.new_register

import android.graphics.Bitmap

import com.ixlanex.enums.FileType

/**
 * A titled entry with an optional bitmap, its load status and FileType.
 */
data class Attachment(val title: String, var image: Bitmap?, var status: AttachmentStatus, var fileType: FileType)
