/*
 * Stand-in for play-services-maps: where the camera looks.
 */
package com.google.android.gms.maps.model;

/**
 * Has no tilt and does not override equals, so two positions with the same values compare by
 * identity, unlike the SDK's CameraPosition.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    /** Kept for the caller; the stand-in's map draws north up. */
    public final float bearing;

    public CameraPosition(LatLng target, float zoom) {
        this(target, zoom, 0);
    }

    private CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float bearing;

        public Builder(CameraPosition previous) {
            target = previous.target;
            zoom = previous.zoom;
            bearing = previous.bearing;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing);
        }
    }
}
