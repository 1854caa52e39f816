/*
 * Requests the activity makes of its Model: resend a code, verify a code, and release everything
 * on destroy.
 */
package ego.now.driver.ui.activities.login.otp;

interface Presenter {

    void resendOtp(String countryCode, String phone, boolean isResetPassword);
    void verifyOtp(String countryCode, String phone, String otp, boolean isResetPassword);

    void unbind();
}
