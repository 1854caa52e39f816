package ego.now.driver.interfaces;

/**
 * Called when a dialog is dismissed, with the isAgree flag it closed with.
 */
public interface OnDismissDialog {
    void onDismiss(boolean isAgree);
}
