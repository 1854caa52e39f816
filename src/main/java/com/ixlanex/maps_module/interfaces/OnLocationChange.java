/*
 * Callback contract a map component uses to report location fixes, permission grant, GPS state,
 * camera-idle position, my-location visibility and map readiness.
 */
package com.ixlanex.maps_module.interfaces;

import android.location.Location;

public interface OnLocationChange {
    void onLocationChange(Location location);

    void onPermissionGranted();

    void onGpsStateChange(boolean gpsEnabled);

    void onCameraIdleListener(Location location);

    void onMyLocationVisibility(boolean visible);

    void onMapReady();
}
