/*
 * Stand-in for play-services-maps: what a new polyline looks like (its width and colour; the
 * stand-in draws straight segments with round ends, whatever the geodesic, cap and joint options).
 */
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    float width = 10;
    int color = 0xff000000;

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }

    public PolylineOptions startCap(Cap startCap) {
        return this;
    }

    public PolylineOptions endCap(Cap endCap) {
        return this;
    }

    public PolylineOptions jointType(int jointType) {
        return this;
    }
}
