/*
 * Stand-in for play-services-maps: turns points on the earth into screen pixels and back, by the
 * Web Mercator projection of the camera (bearing and tilt are not drawn). The world is
 * 256 dp wide at zoom 0 and doubles with each zoom level.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = worldSize(camera.zoom, density);
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2, zoom);
    }

    /** x in [0, 1) from west to east. */
    static double mercatorX(LatLng point) {
        return (point.longitude + 180.0) / 360.0;
    }

    /** y in (0, 1) from north to south. */
    static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, point.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromMercator(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360.0 - 180.0);
    }

    public Point toScreenLocation(LatLng location) {
        double dx = mercatorX(location) - mercatorX(camera.target);
        if (dx > 0.5) dx -= 1;
        if (dx < -0.5) dx += 1;
        double dy = mercatorY(location) - mercatorY(camera.target);
        return new Point((int) Math.round(width / 2.0 + dx * worldSize),
                (int) Math.round(height / 2.0 + dy * worldSize));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = mercatorX(camera.target) + (point.x - width / 2.0) / worldSize;
        double y = mercatorY(camera.target) + (point.y - height / 2.0) / worldSize;
        return fromMercator(((x % 1) + 1) % 1, Math.max(0, Math.min(1, y)));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng northwest = fromScreenLocation(new Point(0, 0));
        LatLng southeast = fromScreenLocation(new Point(width, height));
        return new VisibleRegion(new LatLngBounds(new LatLng(southeast.latitude, northwest.longitude),
                new LatLng(northwest.latitude, southeast.longitude)));
    }
}
