/*
 * Wraps one private SharedPreferences file of driver values, plus a second file that holds only
 * the installation id. Every instance opens the file by the same name on the application context.
 * All instances therefore share one set of values, and so does PreferenceClient, through
 * PREFERENCES_NAME and COUNTRY. When a key is absent, getters fall back to a fixed default: null
 * for text, 0 for numbers, false for flags, and "en" for the language. Setters write through
 * apply(), so the next read sees a value at once while the disk write finishes in the background.
 */
package com.ixlanex.common.config.preferences;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.util.UUID;

/**
 * The driver's stored state (session, profile, vehicle, duty state, tracking settings, sign-up
 * file paths), kept in SharedPreferences. Every value has one key, whatever name its setter and
 * getter carry.
 */
public class PreferenceDriver {

    /**
     * Package-visible because PreferenceClient opens the same file with it. Changing the name
     * would leave the values PreferenceClient reads behind in the old file.
     */
    static final String PREFERENCES_NAME = "ixlanex_driver_preferences";
    /**
     * Kept in a file of its own so that the clear() in clearPref, which only touches
     * PREFERENCES_NAME, never removes the installation id.
     */
    private static final String INSTALLATION_PREFERENCES_NAME = "ixlanex_installation";

    private static final String ACCESS_TOKEN = "access_token";
    private static final String ACCESS_TOKEN_EXPIRY = "access_token_expiry";
    private static final String USER_ID = "user_id";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_DIAL_CODE = "user_dial_code";
    /**
     * Package-visible so that PreferenceClient.getCountry reads the value setCountry stores.
     */
    static final String COUNTRY = "country";
    private static final String CURRENCY = "currency";
    private static final String DEFAULT_LANGUAGE = "default_language";
    private static final String DEVICE_ID = "device_id";
    private static final String REFERRED_CODE = "referred_code";
    private static final String ONESIGNAL_PLAYER_ID = "onesignal_player_id";
    private static final String BRANCHIO_LINK_PROPERTIES = "branchio_link_properties";
    private static final String APP_VERSION = "app_version";
    private static final String VEHICLE_ID = "vehicle_id";
    private static final String CURRENT_VEHICLE_ID = "current_vehicle_id";
    private static final String IS_OWNER = "is_owner";
    private static final String DRIVER_ONLINE = "driver_online";
    private static final String OFFLINE_DUE_TO_GPS_DISABLED = "offline_due_to_gps_disabled";
    private static final String LAST_RIDE_AT = "last_ride_at";
    /**
     * setLastLocation writes and removes the four location keys together. Latitude and longitude
     * are stored as the raw bits of the double in a long, since SharedPreferences has no double
     * type and putFloat would drop precision.
     */
    private static final String LAST_LOCATION_LATITUDE = "last_location_latitude";
    private static final String LAST_LOCATION_LONGITUDE = "last_location_longitude";
    private static final String LAST_LOCATION_PROVIDER = "last_location_provider";
    private static final String LAST_LOCATION_TIME = "last_location_time";
    private static final String NOTIFICATION_STREAM_ID = "notification_stream_id";
    private static final String MIN_LOCATION_INTERVAL_ON_DUTY = "min_location_interval_on_duty";
    private static final String MIN_LOCATION_INTERVAL_ON_RIDE = "min_location_interval_on_ride";
    private static final String PUBNUB_INTERVAL_DISTANCE = "pubnub_interval_distance";
    private static final String PUBNUB_INTERVAL_DURATION_IN_SECONDS = "pubnub_interval_duration_in_seconds";
    private static final String PUBNUB_MAX_POINTS = "pubnub_max_points";
    private static final String PROFILE_FILE = "profile_file";
    /**
     * The key is ssn_file although its accessors are getSnnFile and setSnnFile. The stored value
     * is found by this string, not by the method names.
     */
    private static final String SSN_FILE = "ssn_file";
    private static final String LICENCE_FILE = "licence_file";
    private static final String VEHICLE_FILE = "vehicle_file";
    private static final String REGISTRATION_FILE = "registration_file";
    private static final String INSURANCE_FILE = "insurance_file";
    private static final String DELEGATION_FILE = "delegation_file";
    /**
     * driverPhoto joins this with the document type, so each type gets its own key; for example,
     * type "x" is stored under "driver_photo_x".
     */
    private static final String DRIVER_PHOTO_PREFIX = "driver_photo_";
    private static final String INSTALLATION_ID = "installation_id";

    private final SharedPreferences preferences;

    private PreferenceDriver(Context context) {
        // Through the application context this object keeps no Activity alive, and MODE_PRIVATE
        // limits the file to this app.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceDriver open(Context context) {
        // Making a new wrapper on each call is cheap. The platform returns the same cached
        // SharedPreferences object for the same name, so every wrapper sees the same values.
        return new PreferenceDriver(context);
    }

    /**
     * An id made once per installation; it is kept apart from the driver's data, so clearPref
     * (log out) does not change it.
     */
    public static String getInstallationId(Application application) {
        // Static and based on the given Application, so it works without opening the driver file.
        SharedPreferences installation = application.getSharedPreferences(INSTALLATION_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String id = installation.getString(INSTALLATION_ID, null);
        // Only the first call after install, or after the app's data is wiped, makes a UUID.
        // apply() updates memory at once, so a call right after returns the same id before the
        // disk write ends.
        if (id == null) {
            id = UUID.randomUUID().toString();
            installation.edit().putString(INSTALLATION_ID, id).apply();
        }
        return id;
    }

    /**
     * Forgets everything stored for the driver (log out).
     */
    public void clearPref() {
        // Removes every driver key. Afterwards the language reads "en", the tracking settings read
        // 0, flags read false and the last location is null. The installation file is left
        // untouched.
        preferences.edit().clear().apply();
    }

    private String getString(String key) {
        // Null when the key is absent.
        return preferences.getString(key, null);
    }

    private void putString(String key, String value) {
        // Each call is its own edit and apply, so two setters in a row are two separate writes,
        // not one change. Passing null removes the key in SharedPreferences, so the matching
        // getter returns null again.
        preferences.edit().putString(key, value).apply();
    }

    // ---------------- session and user ----------------

    public String getAccessToken() {
        return getString(ACCESS_TOKEN);
    }

    public void setAccessToken(String accessToken) {
        putString(ACCESS_TOKEN, accessToken);
    }

    public long getAccessTokenExpiry() {
        // 0 when no expiry has been stored, including after clearPref.
        return preferences.getLong(ACCESS_TOKEN_EXPIRY, 0L);
    }

    public void setAccessTokenExpiry(long accessTokenExpiry) {
        preferences.edit().putLong(ACCESS_TOKEN_EXPIRY, accessTokenExpiry).apply();
    }

    public String getUserId() {
        return getString(USER_ID);
    }

    public void setUserId(String userId) {
        putString(USER_ID, userId);
    }

    public String getUserPhone() {
        return getString(USER_PHONE);
    }

    public void setUserPhone(String userPhone) {
        putString(USER_PHONE, userPhone);
    }

    public String getUserDialCode() {
        return getString(USER_DIAL_CODE);
    }

    public void setUserDialCode(String userDialCode) {
        putString(USER_DIAL_CODE, userDialCode);
    }

    public String getCountry() {
        return getString(COUNTRY);
    }

    public void setCountry(String country) {
        putString(COUNTRY, country);
    }

    public String getCurrency() {
        return getString(CURRENCY);
    }

    public void setCurrency(String currency) {
        putString(CURRENCY, currency);
    }

    /**
     * The language code the app talks in ("en" or "ar"); "en" until one is chosen.
     */
    public String getDefaultLanguage() {
        // The default applies whenever the key is absent. So setDefaultLanguage(null), which
        // removes the key, or clearPref brings back "en".
        return preferences.getString(DEFAULT_LANGUAGE, "en");
    }

    public void setDefaultLanguage(String defaultLanguage) {
        putString(DEFAULT_LANGUAGE, defaultLanguage);
    }

    /**
     * The device's push token, sent to the server as the device id.
     */
    public String getDeviceId() {
        return getString(DEVICE_ID);
    }

    public void setDeviceId(String deviceId) {
        putString(DEVICE_ID, deviceId);
    }

    public String getReferredCode() {
        return getString(REFERRED_CODE);
    }

    public void setReferredCode(String referredCode) {
        putString(REFERRED_CODE, referredCode);
    }

    public String getOnesignalPlayerId() {
        return getString(ONESIGNAL_PLAYER_ID);
    }

    public void setOnesignalPlayerId(String onesignalPlayerId) {
        putString(ONESIGNAL_PLAYER_ID, onesignalPlayerId);
    }

    /**
     * The attribution link data, as JSON text.
     */
    public String getBranchioLinkProperties() {
        return getString(BRANCHIO_LINK_PROPERTIES);
    }

    /**
     * The app version sent with every request; stored by setVersionCode.
     */
    public String getAppVersion() {
        return getString(APP_VERSION);
    }

    public void setVersionCode(String versionCode) {
        putString(APP_VERSION, versionCode);
    }

    // ---------------- vehicle and duty state ----------------

    public String getVehicleId() {
        return getString(VEHICLE_ID);
    }

    public void setVehicleId(String vehicleId) {
        putString(VEHICLE_ID, vehicleId);
    }

    public String getCurrentVehicleId() {
        return getString(CURRENT_VEHICLE_ID);
    }

    public void setCurrentVehicleId(String currentVehicleId) {
        putString(CURRENT_VEHICLE_ID, currentVehicleId);
    }

    public boolean isOwner() {
        return preferences.getBoolean(IS_OWNER, false);
    }

    public void setIsOwner(boolean isOwner) {
        preferences.edit().putBoolean(IS_OWNER, isOwner).apply();
    }

    public boolean isDriverOnline() {
        // False until set, and false again after clearPref, so a fresh session reads as not
        // online.
        return preferences.getBoolean(DRIVER_ONLINE, false);
    }

    public void setDriverOnline(boolean driverOnline) {
        preferences.edit().putBoolean(DRIVER_ONLINE, driverOnline).apply();
    }

    /**
     * Whether the driver was taken off duty because the GPS was turned off; read back by
     * isOfflineDueToGPSDisabled.
     */
    public void setDriverOfflineBecauseOfGPS(boolean offline) {
        preferences.edit().putBoolean(OFFLINE_DUE_TO_GPS_DISABLED, offline).apply();
    }

    public boolean isOfflineDueToGPSDisabled() {
        return preferences.getBoolean(OFFLINE_DUE_TO_GPS_DISABLED, false);
    }

    /**
     * When (milliseconds) the last ride offer arrived.
     */
    public void setLastRideAt(long lastRideAt) {
        preferences.edit().putLong(LAST_RIDE_AT, lastRideAt).apply();
    }

    /**
     * The last known location, or null when none was stored.
     */
    public Location getLastLocation() {
        // Latitude and longitude must both be present. Provider and time are not checked: a
        // missing provider gives a null provider and a missing time gives 0.
        if (!preferences.contains(LAST_LOCATION_LATITUDE) || !preferences.contains(LAST_LOCATION_LONGITUDE))
            return null;
        Location location = new Location(preferences.getString(LAST_LOCATION_PROVIDER, null));
        // longBitsToDouble undoes the doubleToRawLongBits of setLastLocation and gives back the
        // exact stored double. The 0L default is never used here, because the keys were checked
        // above.
        location.setLatitude(Double.longBitsToDouble(preferences.getLong(LAST_LOCATION_LATITUDE, 0L)));
        location.setLongitude(Double.longBitsToDouble(preferences.getLong(LAST_LOCATION_LONGITUDE, 0L)));
        location.setTime(preferences.getLong(LAST_LOCATION_TIME, 0L));
        return location;
    }

    /**
     * Stores the location; null forgets it.
     */
    public void setLastLocation(Location location) {
        SharedPreferences.Editor editor = preferences.edit();
        // Removing all four keys in one editor makes getLastLocation return null afterwards.
        if (location == null) {
            editor.remove(LAST_LOCATION_LATITUDE).remove(LAST_LOCATION_LONGITUDE)
                    .remove(LAST_LOCATION_PROVIDER).remove(LAST_LOCATION_TIME);
        } else {
            // Only latitude, longitude, provider and time are kept. Bearing, speed, accuracy and
            // the rest are not, so the Location read back has none of them.
            editor.putLong(LAST_LOCATION_LATITUDE, Double.doubleToRawLongBits(location.getLatitude()))
                    .putLong(LAST_LOCATION_LONGITUDE, Double.doubleToRawLongBits(location.getLongitude()))
                    .putString(LAST_LOCATION_PROVIDER, location.getProvider())
                    .putLong(LAST_LOCATION_TIME, location.getTime());
        }
        // One apply for the whole editor, so the four values change together in memory.
        editor.apply();
    }

    /**
     * The sound stream of the ride offer being played, 0 when none.
     */
    public int getNotificationStreamId() {
        return preferences.getInt(NOTIFICATION_STREAM_ID, 0);
    }

    // ---------------- tracking settings (from the rules) ----------------

    public float getMinLocationIntervalOnDuty() {
        // Reads 0 until a value is stored, and 0 again after clearPref.
        return preferences.getFloat(MIN_LOCATION_INTERVAL_ON_DUTY, 0f);
    }

    public void setMinLocationIntervalOnDuty(float seconds) {
        preferences.edit().putFloat(MIN_LOCATION_INTERVAL_ON_DUTY, seconds).apply();
    }

    public float getMinLocationIntervalOnRide() {
        return preferences.getFloat(MIN_LOCATION_INTERVAL_ON_RIDE, 0f);
    }

    public void setMinLocationIntervalOnRide(float seconds) {
        preferences.edit().putFloat(MIN_LOCATION_INTERVAL_ON_RIDE, seconds).apply();
    }

    public float getPubNubIntervalDistance() {
        return preferences.getFloat(PUBNUB_INTERVAL_DISTANCE, 0f);
    }

    public void setPubNubIntervalDistance(float distance) {
        preferences.edit().putFloat(PUBNUB_INTERVAL_DISTANCE, distance).apply();
    }

    public float getPubNubIntervalDurationInSeconds() {
        return preferences.getFloat(PUBNUB_INTERVAL_DURATION_IN_SECONDS, 0f);
    }

    public void setPubNubIntervalDurationInSeconds(float seconds) {
        preferences.edit().putFloat(PUBNUB_INTERVAL_DURATION_IN_SECONDS, seconds).apply();
    }

    public float getPubNubMaxPoints() {
        // Kept as a float although it counts points. PubNubLocationUtility truncates it to an int
        // with a floor of 1, so 0 (unset) gives a trail of 1 point and 5.7 gives 5.
        return preferences.getFloat(PUBNUB_MAX_POINTS, 0f);
    }

    public void setPubNubMaxPoints(float points) {
        preferences.edit().putFloat(PUBNUB_MAX_POINTS, points).apply();
    }

    // ---------------- sign-up file paths ----------------

    public String getProfileFile() {
        return getString(PROFILE_FILE);
    }

    public void setProfileFile(String path) {
        putString(PROFILE_FILE, path);
    }

    public String getSnnFile() {
        return getString(SSN_FILE);
    }

    public void setSnnFile(String path) {
        putString(SSN_FILE, path);
    }

    public String getLicenceFile() {
        return getString(LICENCE_FILE);
    }

    public void setLicenceFile(String path) {
        putString(LICENCE_FILE, path);
    }

    public String getVehicleFile() {
        return getString(VEHICLE_FILE);
    }

    public void setVehicleFile(String path) {
        putString(VEHICLE_FILE, path);
    }

    public String getRegistrationFile() {
        return getString(REGISTRATION_FILE);
    }

    public void setRegistrationFile(String path) {
        putString(REGISTRATION_FILE, path);
    }

    public String getInsuranceFile() {
        return getString(INSURANCE_FILE);
    }

    public void setInsuranceFile(String path) {
        putString(INSURANCE_FILE, path);
    }

    public String getDelegationFile() {
        return getString(DELEGATION_FILE);
    }

    public void setDelegationFile(String path) {
        putString(DELEGATION_FILE, path);
    }

    /**
     * The photo (url or path) kept for a document type: with a null url it reads the stored one,
     * otherwise it stores url. Returns the value now stored.
     */
    public String driverPhoto(String type, String url) {
        // A null url means a read: it returns the value stored for the type, or null when there is
        // none.
        if (url == null)
            return getString(DRIVER_PHOTO_PREFIX + type);
        // Any non-null url, even an empty string, is stored and returned as given.
        putString(DRIVER_PHOTO_PREFIX + type, url);
        return url;
    }
}
