/*
 * Callbacks a fragment uses to drive its host screen, tabs and progress display.
 */
package ego.now.driver.interfaces;

public interface OnFragmentChange {
    void changeToolbarTitle();
    void next();
    void previous();
    void changeSelectedTab();
    void onActionButtonStateChange(boolean enable);
    void showProgress(boolean visible);
}
