/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): the SDK-internal helpers that the vendored security module (AESHandler) calls.
 * Only what the app calls.
 */
package com.moengage.core.internal.utils;

public class CoreUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
