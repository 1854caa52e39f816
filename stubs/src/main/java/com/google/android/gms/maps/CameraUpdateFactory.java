/*
 * Stand-in for play-services-maps: makes camera moves.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, current.zoom));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((current, width, height, density) -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, zoom));
    }

    /**
     * The highest zoom that shows the whole box inside the map less padding pixels on each side.
     * As in the SDK, the map must have been laid out.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            if (width == 0 || height == 0)
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            double west = Projection.mercatorX(bounds.southwest);
            double east = Projection.mercatorX(bounds.northeast);
            if (east < west) east += 1;
            double north = Projection.mercatorY(bounds.northeast);
            double south = Projection.mercatorY(bounds.southwest);
            double spanX = east - west;
            double spanY = south - north;
            double base = Projection.worldSize(0, density);
            double zoomX = spanX > 0 ? log2(Math.max(1, width - 2 * padding) / (spanX * base)) : Double.MAX_VALUE;
            double zoomY = spanY > 0 ? log2(Math.max(1, height - 2 * padding) / (spanY * base)) : Double.MAX_VALUE;
            float zoom = (float) Math.min(zoomX, zoomY);
            LatLng center = Projection.fromMercator(((west + east) / 2) % 1, (north + south) / 2);
            return new CameraPosition(center, zoom);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
