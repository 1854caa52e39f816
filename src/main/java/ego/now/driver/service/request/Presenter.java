/*
 * What the overlay asks of its model: accept a ride, then release work.
 */
package ego.now.driver.service.request;

import android.location.Location;

interface Presenter {
    void acceptRide(String path, Location location);

    void unbind();
}
