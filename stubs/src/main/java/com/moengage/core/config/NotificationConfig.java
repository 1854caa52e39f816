/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): the push notification icons (no push is shown here, so they are not kept). Only what
 * the app calls.
 */
package com.moengage.core.config;

public class NotificationConfig {

    public NotificationConfig(int smallIcon, int largeIcon) {
    }
}
