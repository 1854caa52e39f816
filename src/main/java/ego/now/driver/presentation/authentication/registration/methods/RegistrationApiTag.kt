/*
 * Constants naming kinds of registration API calls, such as uploads and sign-out.
 */
package ego.now.driver.presentation.authentication.registration.methods

enum class RegistrationApiTag {
    VEHICLE_INFO, DRIVER_INFO, PERSONAL_INFO, UPLOAD_FILE, IS_OWNER, SIGN_UP,SIGN_OUT,LOAD_RULE
}
