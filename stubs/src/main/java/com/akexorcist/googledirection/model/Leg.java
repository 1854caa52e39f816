/*
 * Stand-in for com.akexorcist:google-direction-library: a stretch of a route with its length,
 * time and the points of its line.
 */
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class Leg {

    private final Info distance;
    private final Info duration;
    private final ArrayList<LatLng> directionPoint;

    public Leg(Info distance, Info duration, ArrayList<LatLng> directionPoint) {
        this.distance = distance;
        this.duration = duration;
        this.directionPoint = directionPoint;
    }

    public Info getDistance() {
        return distance;
    }

    public Info getDuration() {
        return duration;
    }

    public ArrayList<LatLng> getDirectionPoint() {
        return directionPoint;
    }
}
