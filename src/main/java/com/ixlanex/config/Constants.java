package com.ixlanex.config;

import android.content.Context;

import com.ixlanex.common.R;

/**
 * The backend base URL and the web-view URLs. They are settings: the base URL comes from the
 * system property "ego.backend.url" when it is set (a run can point the app at a local server
 * that way; it then wins over every other source), else from the feature flag
 * "backend-api-base-url" once the flags answer, else from the resource backend_api_base_url; the
 * web-view URLs come from resources until the feature flags replace them through the setters.
 */
public class Constants {

    public static final String BASE_URL_PROPERTY = "ego.backend.url";
    public static final String PUBNUB_ORIGIN_PROPERTY = "ego.pubnub.origin";

    /** The backend base URL; it ends with "/". */
    public static String BASE_URL = System.getProperty(BASE_URL_PROPERTY);
    public static boolean isProduction;

    private static String balanceChargeWebviewUrl;
    private static String driverEarningScreenWebviewUrl;
    private static String driverAccountScreenWebviewUrl;
    private static String driverLoginScreenWebviewUrl;

    /**
     * Reads the settings; runs once when the app starts.
     */
    public static void setRequirements(Context context) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        BASE_URL = baseUrl != null ? baseUrl : context.getString(R.string.backend_api_base_url);
        isProduction = context.getResources().getBoolean(R.bool.is_production);
        balanceChargeWebviewUrl = context.getString(R.string.balance_charge_webview_url);
        driverEarningScreenWebviewUrl = context.getString(R.string.driver_earning_screen_webview_url);
        driverAccountScreenWebviewUrl = context.getString(R.string.driver_account_screen_webview_url);
    }

    /**
     * The PubNub origin of the push channel and the ride tracking: a plain-HTTP host:port (such
     * as the backend stand-in's) from the system property ego.pubnub.origin when it is set, else
     * from the resource pub_nub_origin; empty means PubNub's own origin (over TLS).
     */
    public static String getPubNubOrigin(Context context) {
        String origin = System.getProperty(PUBNUB_ORIGIN_PROPERTY);
        return origin != null ? origin : context.getString(R.string.pub_nub_origin);
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * The feature flags' base URL; the system property ego.backend.url, when set, stays in force.
     */
    public static void setBackendApiBaseUrl(String backendApiBaseUrl) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        BASE_URL = baseUrl != null ? baseUrl : backendApiBaseUrl;
    }

    public static String getBalanceChargeWebviewUrl() {
        return balanceChargeWebviewUrl;
    }

    public static void setBalanceChargeWebviewUrl(String url) {
        balanceChargeWebviewUrl = url;
    }

    public static String getDriverEarningScreenWebviewUrl() {
        return driverEarningScreenWebviewUrl;
    }

    public static void setDriverEarningScreenWebviewUrl(String url) {
        driverEarningScreenWebviewUrl = url;
    }

    public static String getDriverAccountScreenWebviewUrl() {
        return driverAccountScreenWebviewUrl;
    }

    public static void setDriverAccountScreenWebviewUrl(String url) {
        driverAccountScreenWebviewUrl = url;
    }

    public static void setDriverLoginScreenWebviewUrl(String url) {
        driverLoginScreenWebviewUrl = url;
    }
}
