/*
 * Holds one document slot: the document itself, which may be absent, its fixed type, and two
 * mutable flags, loading and owner-check view.
 */
package ego.now.driver.data.model.login

import com.ixlanex.common.pojo.driver_files.driver.Document

import java.io.Serializable

class DocumentFile (
    var document: Document?,
    val documentType : DocumentType,
    var isLoading: Boolean = false,
    var isOwnerCheckView: Boolean = false) : Serializable {
}
