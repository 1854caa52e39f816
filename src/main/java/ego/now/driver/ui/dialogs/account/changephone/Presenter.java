/*
 * Calls the dialog makes on its model: three flow steps, plus unbind to stop callbacks.
 */
package ego.now.driver.ui.dialogs.account.changephone;

interface Presenter {

    void changePhone(String userId, String phoneSessionAccessToken, String password);

    void sendOtp(String password, String phone, String countryCode);

    void unbind();

    void verifyOtp(String password, String phone, String countryCode, String otp);
}
