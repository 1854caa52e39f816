/*
 * Stand-in for play-services-maps: what a new polyline looks like.
 */
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    float width = 10;
    int color = 0xff000000;
    boolean geodesic;
    Cap startCap;
    Cap endCap;
    int jointType;

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolylineOptions startCap(Cap startCap) {
        this.startCap = startCap;
        return this;
    }

    public PolylineOptions endCap(Cap endCap) {
        this.endCap = endCap;
        return this;
    }

    public PolylineOptions jointType(int jointType) {
        this.jointType = jointType;
        return this;
    }
}
