/*
 * Lists the requests the attachments screen makes: the driver's info, a vehicle's info by id, and
 * unbind on teardown.
 */
package ego.now.driver.ui.activities.register.attachment;

interface Presenter {
    void loadDriverInfo();
    void loadVehicleInfo(String vehicleId);

    void unbind();
}
