/*
 * Stand-in for the Xiaomi GetApps install referrer client (com.miui.referrer.api, not served by
 * Maven Central), which the served AppsFlyer SDK looks for (without any class of that name the JVM
 * refuses to load the SDK class that refers to it, where Android defers the error). The listener of
 * GetAppsReferrerClient.startConnection.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {

    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
