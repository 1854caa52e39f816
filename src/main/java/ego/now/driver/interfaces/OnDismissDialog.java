package ego.now.driver.interfaces;

/**
 * Called when a dialog is dismissed, with the isAgree flag it closed with.
 */
public interface OnDismissDialog {
    void onDismiss(boolean isAgree);

    /**
     * The vehicle a car-switching dialog left current. Listeners that show no vehicle take no
     * part in it.
     */
    default void currentVehicleId(String currentVehicleId) {
    }
}
