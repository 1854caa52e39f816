/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): the SDK-internal logger that the vendored security module (AESHandler) calls.
 * Only what the app calls.
 */
package com.moengage.core.internal.logger;

import android.util.Log;

import kotlin.jvm.functions.Function0;

public class Logger {

    /** Logs the message the function builds (built only when it is logged). */
    public static void print(Function0<String> message) {
        Log.d("MoEngage", message.invoke());
    }
}
