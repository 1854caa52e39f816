/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): the SDK's log level (the stand-in logs at one level, so it is not kept). Only what the
 * app calls.
 */
package com.moengage.core.config;

public class LogConfig {

    public LogConfig(int level, boolean isEnabledForReleaseBuild) {
    }
}
