/*
 * Stand-in for AppsFlyer's license verification add-on (com.appsflyer:lvl, not served by Maven
 * Central), which the served AppsFlyer SDK calls when it is present (without any class of that
 * name the JVM refuses to load the SDK class that refers to it, where Android defers the error).
 * The add-on asks Google Play's licensing service about the app; there is none here, so every
 * check answers onLvlFailure, as the add-on does when the service can't be reached.
 */
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("No Google Play licensing service"));
    }
}
