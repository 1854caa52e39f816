/*
 * Requests the dialog hands to Model; unbind detaches the view from Model.
 */
package ego.now.driver.ui.dialogs.account.settings;

interface Presenter {

    void changeSettings(boolean isChecked);
    void logout();
    void unbind();
}
