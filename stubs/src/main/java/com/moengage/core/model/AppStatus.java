/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): whether the app was installed or updated. Only what the app calls.
 */
package com.moengage.core.model;

public enum AppStatus {
    INSTALL,
    UPDATE
}
