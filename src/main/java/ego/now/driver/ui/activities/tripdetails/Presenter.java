/*
 * Contract for the trip-details logic: loading one ride's details and releasing the view.
 */
package ego.now.driver.ui.activities.tripdetails;

interface Presenter {
    void loadTripDetails(String rideId);

    void unbind();
}
