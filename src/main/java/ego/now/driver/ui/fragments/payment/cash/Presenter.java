/*
 * Requests fare data and ride completion, reporting results to a View.
 */
package ego.now.driver.ui.fragments.payment.cash;

import android.location.Location;

interface Presenter {

    void loadFare(String rideId);

    void finishRide(String rideId,
                    double cashLessThanFare,
                    Location lastDriverLocation);

    void unbindFinishRide();

    void unbind();

}
