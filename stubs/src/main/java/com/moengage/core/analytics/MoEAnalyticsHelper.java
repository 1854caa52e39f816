/*
 * Stand-in for the MoEngage Android SDK (com.moengage:moe-android-sdk, not served by Maven
 * Central): the events and user attributes helper. Only what the app calls.
 */
package com.moengage.core.analytics;

import android.content.Context;

import com.moengage.core.MoEngage;
import com.moengage.core.Properties;
import com.moengage.core.model.AppStatus;

public class MoEAnalyticsHelper {

    public static void trackEvent(Context context, String eventName, Properties properties) {
        MoEngage.record("event " + eventName + " " + properties);
    }

    public static void setAppStatus(Context context, AppStatus status) {
        MoEngage.record("app status " + status);
    }

    public static void setUniqueId(Context context, Object uniqueId) {
        MoEngage.record("unique id " + uniqueId);
    }

    public static void setAlias(Context context, Object alias) {
        MoEngage.record("alias " + alias);
    }

    public static void setFirstName(Context context, String value) {
        setUserAttribute(context, "first name", value);
    }

    public static void setLastName(Context context, String value) {
        setUserAttribute(context, "last name", value);
    }

    public static void setMobileNumber(Context context, String value) {
        setUserAttribute(context, "mobile number", value);
    }

    public static void setEmailId(Context context, String value) {
        setUserAttribute(context, "email", value);
    }

    public static void setUserAttribute(Context context, String name, Object value) {
        MoEngage.record("user attribute " + name + " = " + value);
    }
}
