/*
 * Calls the home screen makes on its data layer, answered through View callbacks.
 */
package ego.now.driver.ui.activities.home;

import android.location.Location;

interface Presenter {
    void loadDriverData();

    void changeOnlineState(Location currentLocation, boolean isOnline, String vehicleId);

    void unbind();
}
