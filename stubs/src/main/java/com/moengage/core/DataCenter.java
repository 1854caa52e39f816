/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): the data centres an account lives in. Only what the app calls.
 */
package com.moengage.core;

public enum DataCenter {
    DATA_CENTER_1,
    DATA_CENTER_3
}
