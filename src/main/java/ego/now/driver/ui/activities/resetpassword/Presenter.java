/*
 * Calls the screen makes on its presenter: start a reset, then release.
 */
package ego.now.driver.ui.activities.resetpassword;

interface Presenter {
    void unbind();

    void resetPassword(String password);
}
