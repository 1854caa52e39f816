/*
 * Stand-in for play-services-maps: a marker on the map; it keeps what the app sets so the map
 * can draw it and a test can read it.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class Marker {

    private final ShapeOwner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;

    public Marker(MarkerOptions options, ShapeOwner owner) {
        if (options.position == null)
            throw new IllegalArgumentException("Position is required in MarkerOptions.");
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public void remove() {
        owner.shapeRemoved(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null)
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
        owner.shapeChanged();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        owner.shapeChanged();
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        owner.shapeChanged();
    }

    /** The image drawn for the marker (null: the map's default pin). */
    public Bitmap getIconBitmap() {
        return icon == null ? null : icon.bitmap;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
