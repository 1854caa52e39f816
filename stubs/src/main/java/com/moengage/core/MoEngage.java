/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): one configured SDK instance, built by MoEngage.Builder and made the default one by
 * initialiseDefaultInstance. There is no MoEngage server here: the helpers (MoEAnalyticsHelper,
 * MoECoreHelper, MoEFireBaseHelper) log what they would send to the default instance's account,
 * and drop it, as the SDK does, while no instance is initialised. Only what the app calls.
 */
package com.moengage.core;

import android.app.Application;
import android.util.Log;

import com.moengage.core.config.GeofenceConfig;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.NotificationConfig;

public class MoEngage {

    static final String TAG = "MoEngage";
    private static MoEngage defaultInstance;

    final String appId;
    final DataCenter dataCenter;
    final GeofenceConfig geofenceConfig;

    private MoEngage(Builder builder) {
        appId = builder.appId;
        dataCenter = builder.dataCenter;
        geofenceConfig = builder.geofenceConfig;
    }

    public static void initialiseDefaultInstance(MoEngage moEngage) {
        synchronized (MoEngage.class) {
            defaultInstance = moEngage;
        }
        Log.i(TAG, "Initialised app " + moEngage.appId + " in " + moEngage.dataCenter
                + (moEngage.geofenceConfig != null && moEngage.geofenceConfig.isGeofenceEnabled ? " with geofences" : ""));
    }

    /** Logs what the SDK would send for the default instance; false (dropped) without one. */
    public static boolean record(String what) {
        MoEngage instance;
        synchronized (MoEngage.class) {
            instance = defaultInstance;
        }
        if (instance == null) {
            Log.w(TAG, "Not initialised, dropped: " + what);
            return false;
        }
        Log.i(TAG, "[" + instance.appId + "] " + what);
        return true;
    }

    public static class Builder {

        private final String appId;
        private DataCenter dataCenter = DataCenter.DATA_CENTER_1;
        private GeofenceConfig geofenceConfig;

        public Builder(Application application, String appId) {
            this.appId = appId;
        }

        public Builder setDataCenter(DataCenter dataCenter) {
            this.dataCenter = dataCenter;
            return this;
        }

        /** No push is shown here (no MoEngage server), so the icons are not needed. */
        public Builder configureNotificationMetaData(NotificationConfig config) {
            return this;
        }

        /** The stand-in logs what it would send at one level, whatever the config. */
        public Builder configureLogs(LogConfig config) {
            return this;
        }

        public Builder configureGeofence(GeofenceConfig config) {
            this.geofenceConfig = config;
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
