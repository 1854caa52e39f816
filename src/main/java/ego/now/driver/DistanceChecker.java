package ego.now.driver;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.ixlanex.common.pojo.rule2.RuleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the driver's location against the route shown on the ride screen (its last point is
 * where the driver is going). Each call comes once when the driver crosses a limit, and again
 * only after he has come back (or the route has a new end):
 * - notNearToList: more than the max distance (the map's route tolerance, meters) away from the
 *   route's line; a new route arms it again.
 * - nearbyClient: within the rules' nearbyDistance of the route's end.
 * - farawayClient: farther than the rules' farawayDistance from the route's end.
 * - rotateCamera: the driver's heading, on each fix that has one or that moved.
 * A limit that is not set is not checked. Nothing is reported between onPause and onResume.
 */
public abstract class DistanceChecker {

    private List<LatLng> locations;
    private Location currentLocation;
    private double maxDistance;
    private float nearbyDistance;
    private float farawayDistance;
    private boolean paused;
    private boolean offRoute;
    private boolean nearby;
    private boolean faraway;

    public abstract void notNearToList();

    public abstract void nearbyClient();

    public abstract void farawayClient();

    public abstract void rotateCamera(float rotation);

    public void onResume() {
        paused = false;
        check();
    }

    public void onPause() {
        paused = true;
    }

    public void setRules(RuleData rules) {
        nearbyDistance = rules.nearbyDistance == null ? 0 : rules.nearbyDistance.value;
        farawayDistance = rules.farawayDistance == null ? 0 : rules.farawayDistance.value;
    }

    public void setMaxDistance(double maxDistance) {
        this.maxDistance = maxDistance;
    }

    /** The route's points; null or empty: no route. A new end starts the near/far calls over. */
    public void setLocations(List<LatLng> locations) {
        LatLng oldEnd = this.locations == null ? null : this.locations.get(this.locations.size() - 1);
        this.locations = locations == null || locations.isEmpty() ? null : new ArrayList<>(locations);
        LatLng newEnd = this.locations == null ? null : this.locations.get(this.locations.size() - 1);
        if (newEnd == null || !newEnd.equals(oldEnd)) {
            nearby = false;
            faraway = false;
        }
        offRoute = false;
        check();
    }

    public void setCurrentLocation(Location location) {
        Location previous = currentLocation;
        currentLocation = location;
        if (!paused && location != null) {
            if (location.hasBearing())
                rotateCamera(location.getBearing());
            else if (previous != null && previous.distanceTo(location) > 0)
                rotateCamera((previous.bearingTo(location) + 360) % 360);
        }
        check();
    }

    private void check() {
        if (paused || currentLocation == null || locations == null)
            return;
        LatLng end = locations.get(locations.size() - 1);
        float toEnd = distance(currentLocation.getLatitude(), currentLocation.getLongitude(), end.latitude, end.longitude);

        if (nearbyDistance > 0) {
            boolean isNearby = toEnd <= nearbyDistance;
            if (isNearby && !nearby) {
                nearby = true;
                nearbyClient();
            }
            nearby = isNearby;
        }

        if (farawayDistance > 0) {
            boolean isFaraway = toEnd > farawayDistance;
            if (isFaraway && !faraway) {
                faraway = true;
                farawayClient();
            }
            faraway = isFaraway;
        }

        // A single point is a target waiting for its route, not a line to stay on.
        if (maxDistance > 0 && locations.size() > 1) {
            boolean isOffRoute = distanceToRoute() > maxDistance;
            if (isOffRoute && !offRoute) {
                offRoute = true;
                notNearToList();
            }
            offRoute = isOffRoute;
        }
    }

    /** Meters from the driver to the nearest point of the route's line. */
    private double distanceToRoute() {
        double lat = currentLocation.getLatitude();
        double lng = currentLocation.getLongitude();
        // Local flat coordinates in meters around the driver are exact enough for a few km.
        double metersPerDegreeLat = 111320.0;
        double metersPerDegreeLng = 111320.0 * Math.cos(Math.toRadians(lat));
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i + 1 < locations.size(); i++) {
            LatLng a = locations.get(i);
            LatLng b = locations.get(i + 1);
            double ax = (a.longitude - lng) * metersPerDegreeLng;
            double ay = (a.latitude - lat) * metersPerDegreeLat;
            double bx = (b.longitude - lng) * metersPerDegreeLng;
            double by = (b.latitude - lat) * metersPerDegreeLat;
            double dx = bx - ax;
            double dy = by - ay;
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSquared));
            nearest = Math.min(nearest, Math.hypot(ax + t * dx, ay + t * dy));
        }
        return nearest;
    }

    private static float distance(double lat1, double lng1, double lat2, double lng2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }
}
