/*
 * Requests the ride screen can make: rules, ride data, the ride actions, call log and unread chat.
 * Results come back through View, and unbind ends that delivery.
 */
package ego.now.driver.ui.activities.ride;

import android.location.Location;

interface Presenter {

    void loadRules();

    void loadLastRideDetails(String rideId);

    void acceptRide(String rideId, Location myLocation);

    void callLog(String rideId);

    void arriveRide(String rideId, Location myLocation);

    void nearbyRide(String rideId, Location myLocation);

    void startRide(String rideId, Location myLocation);

    void endRide(String rideId, Location myLocation);

    void unbind();

    void getUnreadMessagesRideChat(String rideId);

}
