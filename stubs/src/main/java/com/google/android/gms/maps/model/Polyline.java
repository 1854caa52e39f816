/*
 * Stand-in for play-services-maps: a line on the map; it keeps its points, width and colour so the
 * map can draw it and a test can read it (caps are not drawn).
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final ShapeOwner owner;
    private final List<LatLng> points = new ArrayList<>();
    private final float width;
    private final int color;

    public Polyline(PolylineOptions options, ShapeOwner owner) {
        this.owner = owner;
        this.width = options.width;
        this.color = options.color;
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
}
