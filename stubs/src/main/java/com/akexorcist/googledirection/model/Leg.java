/*
 * Stand-in for com.akexorcist:google-direction-library: a stretch of a route with its time and
 * the points of its line.
 */
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class Leg {

    private final Info duration;
    private final ArrayList<LatLng> directionPoint;

    public Leg(Info duration, ArrayList<LatLng> directionPoint) {
        this.duration = duration;
        this.directionPoint = directionPoint;
    }

    public Info getDuration() {
        return duration;
    }

    public ArrayList<LatLng> getDirectionPoint() {
        return directionPoint;
    }
}
