/*
 * Holds one file entry: its type, name, optional url, whether it exists, and flags for in-progress
 * uploads.
 */
package ego.now.driver.presentation.authentication.login.data.api.model

import com.ixlanex.enums.FileType

class Documentation(
    var type: FileType, var name: String,
    var url: String?, var isExist: Boolean,
    var uploading: Boolean = false,
    var isOwnerLoading: Boolean = false
)
