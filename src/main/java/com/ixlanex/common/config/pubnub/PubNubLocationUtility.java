package com.ixlanex.common.config.pubnub;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;

import ego.now.driver.service.pubnub.PubNubDriverMessagesService;

import java.util.ArrayDeque;

/**
 * Publishes the driver's position during a ride on the ride's PubNub channel "rides-<rideId>", so
 * the rider sees the car move. Each message holds the ride id, the last points of this ride
 * (at most maxPoints, the rules' pubnub.pointsCount; oldest first) as [lat, lng] pairs, and the
 * newest point's bearing, speed and time. The client is the driver's, configured as the ride
 * channel's (PubNubDriverMessagesService.initPnConfiguration). Without a device id nothing is
 * published.
 */
public class PubNubLocationUtility {

    private static final String TAG = "PubNubLocationUtility";

    private final Context context;
    private final int maxPoints;
    private final ArrayDeque<Location> points = new ArrayDeque<>();
    private String pointsRideId;
    private PubNub pubnub;

    public PubNubLocationUtility(Context context, float maxPoints) {
        this.context = context;
        this.maxPoints = Math.max(1, (int) maxPoints);
    }

    public void publishDriverTracking(String rideId, Location location) {
        if (rideId == null || location == null) return;
        if (!rideId.equals(pointsRideId)) {
            points.clear();
            pointsRideId = rideId;
        }
        points.addLast(location);
        while (points.size() > maxPoints) points.removeFirst();

        PubNub client = client();
        if (client == null) return;
        JsonArray trail = new JsonArray();
        for (Location point : points) {
            JsonArray latLng = new JsonArray();
            latLng.add(point.getLatitude());
            latLng.add(point.getLongitude());
            trail.add(latLng);
        }
        JsonObject message = new JsonObject();
        message.addProperty("rideId", rideId);
        message.add("points", trail);
        message.addProperty("bearing", location.getBearing());
        message.addProperty("speed", location.getSpeed());
        message.addProperty("time", location.getTime());
        client.publish()
                .channel("rides-" + rideId)
                .message(message)
                .async((result, status) -> {
                    if (status.isError())
                        Log.w(TAG, "Tracking of ride " + rideId + " not published: " + status.getErrorData());
                });
    }

    private PubNub client() {
        if (pubnub != null) return pubnub;
        String uuid = PreferenceDriver.open(context).getDeviceId();
        if (uuid == null || uuid.isEmpty()) return null;
        PNConfiguration configuration = PubNubDriverMessagesService.initPnConfiguration(context);
        if (configuration != null)
            pubnub = new PubNub(configuration);
        return pubnub;
    }
}
