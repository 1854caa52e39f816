/*
 * Contract for the dialog's presenter; DialogPackages calls unbind from onDestroy to release it.
 */
package ego.now.driver.ui.dialogs.packages;

interface Presenter {

    void unbind();
}
