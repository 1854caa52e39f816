/*
 * OTP request operations, each holding the string value sent to the API.
 */
package ego.now.driver.presentation.login.activity

enum class OtpOperation(val value: String) {
    register("register"), resetPassword("reset-password")
}
