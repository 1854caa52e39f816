/*
 * Actions the password screen asks of its Model; unbind ends all callbacks.
 */
package ego.now.driver.ui.activities.login.password;

interface Presenter {
    void login(String dialCode, String phone, String password);

    void sendResetPasswordOtp(String dialCode, String phone);

    void unbind();
}
