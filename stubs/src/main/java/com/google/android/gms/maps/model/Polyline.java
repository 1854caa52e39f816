/*
 * Stand-in for play-services-maps: a line on the map; it keeps its points and look so the map can
 * draw it and a test can read it.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final ShapeOwner owner;
    private final List<LatLng> points = new ArrayList<>();
    private final float width;
    private final int color;
    private final Cap startCap;
    private final Cap endCap;

    public Polyline(PolylineOptions options, ShapeOwner owner) {
        this.owner = owner;
        this.width = options.width;
        this.color = options.color;
        this.startCap = options.startCap;
        this.endCap = options.endCap;
    }

    public void remove() {
        owner.shapeRemoved(this);
    }

    /** A copy: later changes to the list don't move the line. */
    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        owner.shapeChanged();
    }

    /** A copy of the line's points. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public Cap getStartCap() {
        return startCap;
    }

    public Cap getEndCap() {
        return endCap;
    }
}
