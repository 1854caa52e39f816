/*
 * Stand-in for com.akexorcist:google-direction-library: a route request. See GoogleDirection.
 */
package com.akexorcist.googledirection.request;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Info;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;

public class DirectionRequest {

    /** Average city driving speed used for the duration, in km/h. */
    private static final double DRIVING_SPEED_KMH = 30;

    private LatLng origin;
    private LatLng destination;

    public DirectionRequest() {
    }

    public DirectionRequest from(LatLng origin) {
        this.origin = origin;
        return this;
    }

    public DirectionRequest to(LatLng destination) {
        this.destination = destination;
        return this;
    }

    /** Routes are worked out for driving, the only mode the app asks for. */
    public DirectionRequest transportMode(String transportMode) {
        return this;
    }

    /** A straight line has no alternatives: one route comes back either way. */
    public DirectionRequest alternativeRoute(boolean alternatives) {
        return this;
    }

    /** The callback runs later on the main thread, as the library's network answer would. */
    public void execute(DirectionCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (origin == null || destination == null) {
            main.post(() -> callback.onDirectionFailure(new IllegalArgumentException("origin and destination are required")));
            return;
        }
        float[] meters = new float[1];
        Location.distanceBetween(origin.latitude, origin.longitude, destination.latitude, destination.longitude, meters);
        long seconds = Math.round(meters[0] / (DRIVING_SPEED_KMH / 3.6));
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        Info durationInfo = new Info(minutes == 1 ? "1 min" : minutes + " mins");
        ArrayList<LatLng> points = new ArrayList<>();
        points.add(origin);
        points.add(destination);
        Leg leg = new Leg(durationInfo, points);
        Direction direction = new Direction("OK", Collections.singletonList(new Route(Collections.singletonList(leg))));
        main.post(() -> callback.onDirectionSuccess(direction, null));
    }
}
