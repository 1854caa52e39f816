/*
 * Load states of an Attachment, and the adapter maps each one to a single indicator.
 */
package ego.now.driver.ui.activities.register.new_register

enum class AttachmentStatus {
    DONE,
    LOADING,
    NOT_LOADED,
    LOADING_ERROR
}
