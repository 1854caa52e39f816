/*
 * Each driver-account request is built the same way. A new Retrofit comes from
 * Config.getRetrofit(false, cache), so every call uses the non-upload client. The service
 * interface's method then gets the access token, language, app version, device type, device model
 * and Android API level, plus the driver id and a map body where the endpoint needs one. Gson
 * turns each map into the JSON body. single() makes every result a Single that runs on the io
 * scheduler, and nothing is sent until it is subscribed.
 */
package com.ixlanex.driver.driveraccount;

import android.location.Location;
import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.driver.driveraccount.method.DriverChangePassword;
import com.ixlanex.driver.driveraccount.method.DriverChangePhone;
import com.ixlanex.driver.driveraccount.method.DriverCreditCard;
import com.ixlanex.driver.driveraccount.method.DriverCurrentLocation;
import com.ixlanex.driver.driveraccount.method.DriverCurrentVehicle;
import com.ixlanex.driver.driveraccount.method.DriverDocuments;
import com.ixlanex.driver.driveraccount.method.DriverInfo;
import com.ixlanex.driver.driveraccount.method.DriverOnDuty;
import com.ixlanex.driver.driveraccount.method.DriverPayout;
import com.ixlanex.driver.driveraccount.method.DriverSettings;
import com.ixlanex.driver.driveraccount.method.DriverVehicle;
import com.ixlanex.driver.driveraccount.method.DriverVehicles;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Static factories for the signed-in driver's account requests, wrapping each Retrofit Observable
 * as a Single. A location travels as {"location": {"coordinates": [lat, lng]}}.
 */
public class ApiService {

    /**
     * Passed as the device-type argument of every request in this class.
     */
    private static final String DEVICE = "android";

    /**
     * tag names the asking screen and goes in the From header.
     */
    public static Single<Response<ResponseBody>> getDriverInfoObservable(String tag, Cache cache, String driverId,
                                                                         String accessToken, String language,
                                                                         String version) {
        // Delegates to the seven-argument overload with a null AppsFlyer id, so both overloads
        // share one request path.
        return getDriverInfoObservable(tag, cache, driverId, accessToken, language, version, null);
    }

    /**
     * As above, also telling the server the AppsFlyer id of the install (left out when null).
     */
    public static Single<Response<ResponseBody>> getDriverInfoObservable(String tag, Cache cache, String driverId,
                                                                         String accessToken, String language,
                                                                         String version, String appsflyerId) {
        // The tag goes first, ahead of the access token, unlike the other factories; the driver id
        // and AppsFlyer id follow the common device arguments.
        return single(Config.getRetrofit(false, cache).create(DriverInfo.class)
                .method(tag, accessToken, language, version, DEVICE, model(), os(), driverId, appsflyerId));
    }

    /**
     * Takes no driver id and sends no body; the vehicle id is the only argument after the common
     * ones.
     */
    public static Single<Response<ResponseBody>> getVehicleObservable(Cache cache, String accessToken, String language,
                                                                      String version, String vehicleId) {
        return single(Config.getRetrofit(false, cache).create(DriverVehicle.class)
                .vehicleMethod(accessToken, language, version, DEVICE, model(), os(), vehicleId));
    }

    public static Single<Response<ResponseBody>> getOnDutyObservable(Cache cache, String driverId, String vehicleId,
                                                                     String accessToken, String language, String version,
                                                                     Location location, boolean isOnDuty) {
        // Starting from locationBody keeps the location shape shared with the location update; for
        // example a null location, vehicle v1 and going off duty gives
        // {"vehicleId":"v1","isOnDuty":false}.
        Map<String, Object> body = locationBody(location);
        body.put("vehicleId", vehicleId);
        body.put("isOnDuty", isOnDuty);
        return single(Config.getRetrofit(false, cache).create(DriverOnDuty.class)
                .method(accessToken, language, version, DEVICE, model(), os(), driverId, body));
    }

    public static Single<Response<ResponseBody>> getDriverDocumentsObservable(Cache cache, String driverId,
                                                                              String accessToken, String language,
                                                                              String version) {
        // Only the common arguments and the driver id; no body.
        return single(Config.getRetrofit(false, cache).create(DriverDocuments.class)
                .method(accessToken, language, version, DEVICE, model(), os(), driverId));
    }

    public static Single<Response<ResponseBody>> getDriverVehicleObservable(Cache cache, String accessToken,
                                                                            String language, String version) {
        // Takes neither a driver id nor a vehicle id, so the request carries only the common
        // arguments.
        return single(Config.getRetrofit(false, cache).create(DriverVehicles.class)
                .method(accessToken, language, version, DEVICE, model(), os()));
    }

    public static Single<Response<ResponseBody>> getDriverCurrentVehicleObservable(Cache cache, String accessToken,
                                                                                   String language, String version,
                                                                                   String driverId, String vehicleId) {
        // The body has one key, vehicleId; the driver id goes as its own argument.
        Map<String, Object> body = new HashMap<>();
        body.put("vehicleId", vehicleId);
        return single(Config.getRetrofit(false, cache).create(DriverCurrentVehicle.class)
                .method(accessToken, language, version, DEVICE, model(), os(), driverId, body));
    }

    /**
     * receiveAllTrips: whether the driver is offered every ride category.
     */
    public static Single<Response<ResponseBody>> getPostDriverSettingsObservable(Cache cache, String driverId,
                                                                                 String accessToken, String language,
                                                                                 String version, boolean receiveAllTrips) {
        Map<String, Object> body = new HashMap<>();
        // One boolean key in the body; for example true gives {"receiveAllTrips":true}.
        body.put("receiveAllTrips", receiveAllTrips);
        return single(Config.getRetrofit(false, cache).create(DriverSettings.class)
                .settingsMethod(accessToken, language, version, DEVICE, model(), os(), driverId, body));
    }

    public static Single<Response<ResponseBody>> getPostDriverChangePasswordObservable(Cache cache, String driverId,
                                                                                       String accessToken, String language,
                                                                                       String version, String oldPassword,
                                                                                       String password,
                                                                                       String passwordConfirmation) {
        // The old password, the new one and its confirmation all go in the body as given.
        Map<String, Object> body = new HashMap<>();
        body.put("oldPassword", oldPassword);
        body.put("password", password);
        body.put("passwordConfirmation", passwordConfirmation);
        return single(Config.getRetrofit(false, cache).create(DriverChangePassword.class)
                .method(accessToken, language, version, DEVICE, model(), os(), driverId, body));
    }

    /**
     * The expiry date travels as "MM/yy".
     */
    public static Single<Response<ResponseBody>> getPostDriverCreditCardObservable(Cache cache, String driverId,
                                                                                   String accessToken, String language,
                                                                                   String version, String number,
                                                                                   Date expiry, String cvv,
                                                                                   String holderName) {
        Map<String, Object> body = new HashMap<>();
        body.put("number", number);
        // A new formatter is made on each call because SimpleDateFormat isn't thread-safe and
        // these factories may be called from any thread; Locale.US keeps the digits ASCII whatever
        // the device language.
        body.put("expiry", new SimpleDateFormat("MM/yy", Locale.US).format(expiry));
        body.put("cvv", cvv);
        body.put("holderName", holderName);
        return single(Config.getRetrofit(false, cache).create(DriverCreditCard.class)
                .method(accessToken, language, version, DEVICE, model(), os(), driverId, body));
    }

    public static Single<Response<ResponseBody>> getPostDriverPayoutObservable(Cache cache, String driverId,
                                                                               String accessToken, String language,
                                                                               String version, String holderName,
                                                                               String address, String city, String iban,
                                                                               String bankName) {
        Map<String, Object> body = new HashMap<>();
        // The caller's names map to body keys with a payout prefix: holderName becomes
        // payoutHolderName, iban becomes payoutIban, and so on.
        body.put("payoutHolderName", holderName);
        body.put("payoutAddress", address);
        body.put("payoutCity", city);
        body.put("payoutIban", iban);
        body.put("payoutBankName", bankName);
        return single(Config.getRetrofit(false, cache).create(DriverPayout.class)
                .method(accessToken, language, version, DEVICE, model(), os(), driverId, body));
    }

    /**
     * phoneAccessToken is the token of the verified phone session of the new number; the version
     * comes before the language here, as the caller passes them.
     */
    public static Single<Response<ResponseBody>> changePhone(Cache cache, String driverId, String accessToken,
                                                             String phoneAccessToken, String version,
                                                             String language, String password) {
        // Only the password goes in the body. The phone session token travels as a separate
        // argument right after the driver's access token. Language is passed before version, the
        // same order as the other service calls.
        Map<String, Object> body = new HashMap<>();
        body.put("password", password);
        return single(Config.getRetrofit(false, cache).create(DriverChangePhone.class)
                .method(accessToken, phoneAccessToken, language, version, DEVICE, model(), os(), driverId, body));
    }

    public static Single<Response<ResponseBody>> getDriverCurrentLocationObservable(Cache cache, String driverId,
                                                                                    String accessToken, String language,
                                                                                    String version, Location location) {
        // Shares locationBody with the on-duty request; a null location sends an empty body {}.
        return single(Config.getRetrofit(false, cache).create(DriverCurrentLocation.class)
                .method(accessToken, language, version, DEVICE, model(), os(), driverId, locationBody(location)));
    }

    /**
     * A body holding the location; without a location the key is left out.
     */
    private static Map<String, Object> locationBody(Location location) {
        // A fresh map on every call, so a caller such as getOnDutyObservable can add its own keys
        // without touching another request's body.
        Map<String, Object> body = new HashMap<>();
        if (location != null) {
            Map<String, Object> point = new HashMap<>();
            // Latitude comes first, then longitude, as a double array that Gson writes as a JSON
            // array; for example 24.7 and 46.7 give {"location":{"coordinates":[24.7,46.7]}}.
            point.put("coordinates", new double[]{location.getLatitude(), location.getLongitude()});
            body.put("location", point);
        }
        return body;
    }

    private static Single<Response<ResponseBody>> single(Observable<Response<ResponseBody>> observable) {
        // singleOrError takes the one response the Retrofit Observable emits and errors if there
        // is none or more than one. subscribeOn(Schedulers.io()) runs the call on an io thread
        // once subscribed, so callers choose only where to observe the result.
        return observable.singleOrError().subscribeOn(Schedulers.io());
    }

    private static String model() {
        // Read on every request, so the model string is fetched again for each call.
        return DeviceName.getDeviceName();
    }

    private static String os() {
        // The API level as a decimal string; for example SDK_INT 33 gives "33".
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
