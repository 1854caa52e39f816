/*
 * Stand-in for play-services-maps: an image at the end of a polyline, scaled by the line width
 * over refWidth (the stand-in draws no caps).
 */
package com.google.android.gms.maps.model;

public final class CustomCap extends Cap {

    public CustomCap(BitmapDescriptor bitmapDescriptor, float refWidth) {
        if (refWidth <= 0)
            throw new IllegalArgumentException("refWidth must be positive");
    }
}
