/*
 * Operations the cancel-ride dialog asks of Model: fetch the reasons, cancel the ride, and
 * release.
 */
package ego.now.driver.ui.dialogs.cancelride;

import android.location.Location;

interface Presenter {

  void loadCancellationReasons();

  void cancelRide(String cancellation_reason, String rideId, Location drop_location);

  void unbind();
}
