/*
 * Actions the dialog asks of its model: submit the passwords and release its callbacks.
 */
package ego.now.driver.ui.dialogs.account.changepassword;

interface Presenter {

    void updatePassword(String oldPassword, String newPassword, String confirmPassword);

    void unbind();
}
