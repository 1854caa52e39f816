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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class DirectionRequest {

    /** Average city driving speed used for the duration, in km/h. */
    private static final double DRIVING_SPEED_KMH = 30;

    private LatLng origin;
    private LatLng destination;
    private String transportMode = "driving";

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

    /** Only "driving" routes are worked out. */
    public DirectionRequest transportMode(String transportMode) {
        this.transportMode = transportMode;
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
        if (!"driving".equals(transportMode)) {
            main.post(() -> callback.onDirectionFailure(new IllegalArgumentException("only driving routes: " + transportMode)));
            return;
        }
        float[] meters = new float[1];
        Location.distanceBetween(origin.latitude, origin.longitude, destination.latitude, destination.longitude, meters);
        long distance = Math.round(meters[0]);
        long seconds = Math.round(meters[0] / (DRIVING_SPEED_KMH / 3.6));
        Info distanceInfo = new Info(distance >= 1000 ? String.format(Locale.US, "%.1f km", distance / 1000.0) : distance + " m", distance);
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        Info durationInfo = new Info(minutes == 1 ? "1 min" : minutes + " mins", seconds);
        ArrayList<LatLng> points = new ArrayList<>();
        points.add(origin);
        points.add(destination);
        Leg leg = new Leg(distanceInfo, durationInfo, points);
        Direction direction = new Direction("OK", Collections.singletonList(new Route(Collections.singletonList(leg))));
        String rawBody = rawBody(leg);
        main.post(() -> callback.onDirectionSuccess(direction, rawBody));
    }

    /** The answer in the Directions API's JSON shape. */
    private String rawBody(Leg leg) {
        JsonObject json = new JsonObject();
        JsonObject legJson = new JsonObject();
        legJson.add("distance", info(leg.getDistance()));
        legJson.add("duration", info(leg.getDuration()));
        legJson.add("start_location", point(origin));
        legJson.add("end_location", point(destination));
        JsonArray legs = new JsonArray();
        legs.add(legJson);
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        JsonArray routes = new JsonArray();
        routes.add(route);
        json.add("routes", routes);
        json.addProperty("status", "OK");
        return json.toString();
    }

    private static JsonObject info(Info info) {
        JsonObject json = new JsonObject();
        json.addProperty("text", info.getText());
        json.addProperty("value", info.getValue());
        return json;
    }

    private static JsonObject point(LatLng point) {
        JsonObject json = new JsonObject();
        json.addProperty("lat", point.latitude);
        json.addProperty("lng", point.longitude);
        return json;
    }
}
