package com.ixlanex.common.config.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values the shared (client-side) code reads. It uses the driver's preferences file, so a
 * value such as the country is the one PreferenceDriver stored.
 */
public class PreferenceClient {

    private static final String MEDIA_SOURCE = "media_source";

    private final SharedPreferences preferences;

    private PreferenceClient(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PreferenceDriver.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceClient open(Context context) {
        return new PreferenceClient(context);
    }

    public String getCountry() {
        return preferences.getString(PreferenceDriver.COUNTRY, null);
    }

    /**
     * The install attribution source, until it has been reported.
     */
    public String getMediaSource() {
        return preferences.getString(MEDIA_SOURCE, null);
    }

    public void setMediaSource(String mediaSource) {
        preferences.edit().putString(MEDIA_SOURCE, mediaSource).apply();
    }
}
