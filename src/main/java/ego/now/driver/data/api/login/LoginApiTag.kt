/*
 * Six plain constants for login operations, with no fields or behaviour.
 */
package ego.now.driver.data.api.login

enum class LoginApiTag {
    SEND_OTP,
    RESEND_OTP,
    PASSWORD,
    REST_PASSWORD,
    VERIFY_OTP_REGISTER,
    VERIFY_OTP_REST_PASSWORD
}
