/*
 * Requests the switch-car dialog makes of Model; results return through View.
 */
package ego.now.driver.ui.dialogs.account.switchcar;

interface Presenter {
    void loadDriverVehicles();
    void changeCurrentVehicle(String vehicleId);
    void unbind();
}
