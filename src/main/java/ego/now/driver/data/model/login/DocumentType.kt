/*
 * Three document categories, Serializable so a DocumentFile holding one can be serialized whole.
 */
package ego.now.driver.data.model.login

import java.io.Serializable

enum class DocumentType : Serializable {
    driver,
    vehicle,
    other
}
