/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): the user session helper. Only what the app calls.
 */
package com.moengage.core;

import android.content.Context;

public class MoECoreHelper {

    /** Ends the identified user's session: later data belongs to a new anonymous user. */
    public static void logoutUser(Context context) {
        MoEngage.record("logout");
    }
}
