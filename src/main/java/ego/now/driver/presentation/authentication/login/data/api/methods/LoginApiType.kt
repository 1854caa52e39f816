/*
 * Enumerates the kinds of login request, from sending an OTP to resetting a password.
 */
package ego.now.driver.presentation.authentication.login.data.api.methods

enum class LoginApiType {
    SEND_OTP, VERIFY_OTP,RESEND_OTP,PASSWORD,REST_PASSWORD
}
