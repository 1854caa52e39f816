/*
 * Lists the actions the phone screen asks of its logic: send a code for a dial code and number,
 * and unbind on teardown.
 */
package ego.now.driver.ui.activities.login.phone;

interface Presenter {

    void sendOtp(String country_dial_code, String nationalNumber);

    void unbind();
}
