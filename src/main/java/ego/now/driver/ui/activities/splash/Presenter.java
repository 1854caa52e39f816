/*
 * Calls the splash screen makes into its presenter; results return through View.
 */
package ego.now.driver.ui.activities.splash;

interface Presenter {
    void loadRules();
    void loadDriverData();
    void loadLastRideDetails(String rideId);
    void unbind();

    void updateDeviceToken(String deviceToken);
}
