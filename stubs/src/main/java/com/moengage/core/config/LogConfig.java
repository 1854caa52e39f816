/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): the SDK's log level. Only what the app calls.
 */
package com.moengage.core.config;

public class LogConfig {

    public final int level;
    public final boolean isEnabledForReleaseBuild;

    public LogConfig(int level, boolean isEnabledForReleaseBuild) {
        this.level = level;
        this.isEnabledForReleaseBuild = isEnabledForReleaseBuild;
    }
}
