/*
 * Stand-in for play-services-maps: a latitude/longitude rectangle, as in the SDK (a box that
 * crosses the 180th meridian has west > east).
 */
package com.google.android.gms.maps.model;

/**
 * Does not override equals or hashCode and has no including(), unlike the SDK's LatLngBounds, so
 * two boxes with the same corners compare by identity.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude)
            throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude)
            return false;
        double w = southwest.longitude;
        double e = northeast.longitude;
        return w <= e ? w <= point.longitude && point.longitude <= e
                : w <= point.longitude || point.longitude <= e;
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2;
        double w = southwest.longitude;
        double e = northeast.longitude;
        double lng = w <= e ? (w + e) / 2 : (w + e + 360) / 2;
        return new LatLng(lat, lng);
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        /** Grows the box by the smaller of the two ways round the earth. */
        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(west)) {
                west = lng;
                east = lng;
            } else if (!inside(lng)) {
                if (((west - lng) % 360 + 360) % 360 < ((lng - east) % 360 + 360) % 360)
                    west = lng;
                else
                    east = lng;
            }
            return this;
        }

        private boolean inside(double lng) {
            return west <= east ? west <= lng && lng <= east : west <= lng || lng <= east;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west))
                throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
