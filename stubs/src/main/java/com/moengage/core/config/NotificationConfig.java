/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): the push notification icons. Only what the app calls.
 */
package com.moengage.core.config;

public class NotificationConfig {

    public final int smallIcon;
    public final int largeIcon;

    public NotificationConfig(int smallIcon, int largeIcon) {
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
    }
}
