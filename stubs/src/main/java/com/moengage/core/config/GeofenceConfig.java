/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): whether geofences are on. Only what the app calls.
 */
package com.moengage.core.config;

public class GeofenceConfig {

    public final boolean isGeofenceEnabled;

    public GeofenceConfig(boolean isGeofenceEnabled) {
        this.isGeofenceEnabled = isGeofenceEnabled;
    }
}
