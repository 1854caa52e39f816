/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): the Firebase push add-on that takes the app's FCM token. Only what the app calls.
 */
package com.moengage.firebase;

import android.content.Context;

import com.moengage.core.MoEngage;

public class MoEFireBaseHelper {

    private static final MoEFireBaseHelper INSTANCE = new MoEFireBaseHelper();

    public static MoEFireBaseHelper getInstance() {
        return INSTANCE;
    }

    public void passPushToken(Context context, String token) {
        MoEngage.record("push token " + token);
    }
}
