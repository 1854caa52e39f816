/*
 * Each factory builds a Retrofit proxy for one ride endpoint from Config.getRetrofit(false,
 * cache). It calls that proxy with the caller's token, language and app version, plus the fixed
 * device kind, the device model and the SDK level, and wraps the result with single. Request
 * bodies are fresh HashMaps: location-carrying calls start from locationBody and add their own
 * keys. Nothing goes out until a caller subscribes, and the call then runs on the io scheduler.
 * Parameter order differs between factories (rideId first, last, or after the token), so each call
 * site must match its own signature.
 */
package com.ixlanex.rides;

import android.location.Location;
import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.rides.methods.AcceptRide;
import com.ixlanex.rides.methods.ArrivedRide;
import com.ixlanex.rides.methods.CancelRide;
import com.ixlanex.rides.methods.EndRide;
import com.ixlanex.rides.methods.FinishRide;
import com.ixlanex.rides.methods.HeatMap;
import com.ixlanex.rides.methods.MessagesRideChat;
import com.ixlanex.rides.methods.NearbyRide;
import com.ixlanex.rides.methods.RateRide;
import com.ixlanex.rides.methods.ReadMessagesRideChat;
import com.ixlanex.rides.methods.RideCallLog;
import com.ixlanex.rides.methods.RideCurrentLocation;
import com.ixlanex.rides.methods.RideDetails;
import com.ixlanex.rides.methods.RideFare;
import com.ixlanex.rides.methods.RideInfo;
import com.ixlanex.rides.methods.SendMessageRideChat;
import com.ixlanex.rides.methods.StartRide;
import com.ixlanex.rides.methods.UnreadMessagesRideChat;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Static factories for the ride requests, wrapping each Retrofit Observable as a Single. A
 * location travels as {"location": {"coordinates": [lat, lng]}}, the shape the app reads back in
 * RideLocation.
 */
public class ApiService {

    /**
     * Sent as the device header on every request built here, next to the model and OS level, which
     * are read afresh on each call.
     */
    private static final String DEVICE = "android";

    /**
     * Here the token comes before rideId, unlike most factories below, which take rideId right
     * after the cache.
     */
    public static Single<Response<ResponseBody>> getRideObservable(Cache cache, String accessToken, String language,
                                                                   String version, String rideId) {
        // A new proxy is created on each call rather than kept in a field, so every request uses
        // what Config.getRetrofit returns for the given cache at that moment.
        return single(Config.getRetrofit(false, cache).create(RideInfo.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId));
    }

    /**
     * The driver's location, if known, travels in the body. With a null location the body is an
     * empty map and the request still goes out.
     */
    public static Single<Response<ResponseBody>> getAcceptRideObservable(Cache cache, String rideId, String accessToken,
                                                                         String language, String version, Location location) {
        return single(Config.getRetrofit(false, cache).create(AcceptRide.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId, locationBody(location)));
    }

    /**
     * Same shape as accept; only the interface and path differ, so the locationBody rules apply
     * unchanged.
     */
    public static Single<Response<ResponseBody>> getNearbyRideObservable(Cache cache, String rideId, String accessToken,
                                                                         String language, String version, Location location) {
        return single(Config.getRetrofit(false, cache).create(NearbyRide.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId, locationBody(location)));
    }

    public static Single<Response<ResponseBody>> getArrivedRideObservable(Cache cache, String rideId, String accessToken,
                                                                          String language, String version, Location location) {
        return single(Config.getRetrofit(false, cache).create(ArrivedRide.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId, locationBody(location)));
    }

    /**
     * Like the other status steps, this sends the location body, so a missing fix yields {} rather
     * than failing.
     */
    public static Single<Response<ResponseBody>> getStartRideObservable(Cache cache, String rideId, String accessToken,
                                                                        String language, String version, Location location) {
        return single(Config.getRetrofit(false, cache).create(StartRide.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId, locationBody(location)));
    }

    public static Single<Response<ResponseBody>> getEndRideObservable(Cache cache, String rideId, String accessToken,
                                                                      String language, String version, Location location) {
        return single(Config.getRetrofit(false, cache).create(EndRide.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId, locationBody(location)));
    }

    /**
     * Takes no location; the request carries only the headers and the ride id in the path.
     */
    public static Single<Response<ResponseBody>> getRideCallLogObservable(Cache cache, String rideId, String accessToken,
                                                                          String language, String version) {
        return single(Config.getRetrofit(false, cache).create(RideCallLog.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId));
    }

    /**
     * role comes before rideId in this signature, but the call below hands rideId over first and
     * role last.
     */
    public static Single<Response<ResponseBody>> getUnreadMessagesRideChatObservable(Cache cache, String accessToken,
                                                                                     String language, String version,
                                                                                     String role, String rideId) {
        return single(Config.getRetrofit(false, cache).create(UnreadMessagesRideChat.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId, role));
    }

    /**
     * Same argument order as the unread-messages factory: role is the fifth parameter here and the
     * last argument of the call.
     */
    public static Single<Response<ResponseBody>> getReadMessagesRideChatObservable(Cache cache, String accessToken,
                                                                                   String language, String version,
                                                                                   String role, String rideId) {
        return single(Config.getRetrofit(false, cache).create(ReadMessagesRideChat.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId, role));
    }

    /**
     * Unlike the unread and read chat factories, no role is sent.
     */
    public static Single<Response<ResponseBody>> getMessagesRideChatObservable(Cache cache, String accessToken,
                                                                               String language, String version,
                                                                               String rideId) {
        return single(Config.getRetrofit(false, cache).create(MessagesRideChat.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId));
    }

    public static Single<Response<ResponseBody>> getSendMessageRideChatObservable(Cache cache, String accessToken,
                                                                                  String language, String version,
                                                                                  String rideId, String message) {
        // The body holds only the text, e.g. {"message": "on my way"}. No location is added, and a
        // null message is still stored under its key, since HashMap accepts null values.
        Map<String, Object> body = new HashMap<>();
        body.put("message", message);
        return single(Config.getRetrofit(false, cache).create(SendMessageRideChat.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId, body));
    }

    /**
     * reasonCode is the code of one of the DRIVER_CANCELLATION_REASONS options.
     */
    public static Single<Response<ResponseBody>> getCancelRideObservable(Cache cache, String rideId, String accessToken,
                                                                         String language, String version,
                                                                         String reasonCode, Location location) {
        // Starting from locationBody puts the reason beside the location: {"location":
        // {"coordinates": [lat, lng]}, "reason": code}. When the location is null the body is just
        // {"reason": code}.
        Map<String, Object> body = locationBody(location);
        body.put("reason", reasonCode);
        return single(Config.getRetrofit(false, cache).create(CancelRide.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId, body));
    }

    /**
     * A bodiless request: only the headers and the ride id in the path.
     */
    public static Single<Response<ResponseBody>> getRideFareObservable(Cache cache, String rideId, String accessToken,
                                                                       String language, String version) {
        return single(Config.getRetrofit(false, cache).create(RideFare.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId));
    }

    /**
     * cashLessThanFareStrategy is "warn" (the server refuses cash below the fare) or "allow".
     */
    public static Single<Response<ResponseBody>> getFinishRideObservable(Cache cache, String rideId, String accessToken,
                                                                         String country, String language, String version,
                                                                         String cashLessThanFareStrategy,
                                                                         double cashCollected, Location location) {
        // The finish body merges the location with the payment keys. For 12.5 collected, it holds
        // cashCollected 12.5 as a boxed Double, next to country and the strategy string.
        Map<String, Object> body = locationBody(location);
        body.put("country", country);
        body.put("cashLessThanFareStrategy", cashLessThanFareStrategy);
        body.put("cashCollected", cashCollected);
        return single(Config.getRetrofit(false, cache).create(FinishRide.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId, body));
    }

    public static Single<Response<ResponseBody>> getRateRideObservable(Cache cache, String rideId, String accessToken,
                                                                       String language, String version, float rating) {
        // rating is boxed as a Float, e.g. {"rating": 4.5}; no location is sent with it.
        Map<String, Object> body = new HashMap<>();
        body.put("rating", rating);
        return single(Config.getRetrofit(false, cache).create(RateRide.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId, body));
    }

    public static Single<Response<ResponseBody>> getDetailsRideObservable(Cache cache, String rideId, String accessToken,
                                                                          String language, String version) {
        return single(Config.getRetrofit(false, cache).create(RideDetails.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId));
    }

    /**
     * Reports the current position for the ride. A null location sends an empty body, so no
     * coordinates reach the server.
     */
    public static Single<Response<ResponseBody>> getRideCurrentLocationObservable(Cache cache, String rideId,
                                                                                  String accessToken, String language,
                                                                                  String version, Location location) {
        return single(Config.getRetrofit(false, cache).create(RideCurrentLocation.class)
                .method(accessToken, language, version, DEVICE, model(), os(), rideId, locationBody(location)));
    }

    /**
     * Takes lng before lat and passes them in that order to the lng and lat queries, the reverse
     * of locationBody's [lat, lng]. For example, lng 26.1 and lat 44.4 give ?lng=26.1&lat=44.4.
     * The id here is a driver id, not a ride id.
     */
    public static Single<Response<ResponseBody>> loadHeatMap(Cache cache, String accessToken, String language,
                                                             String version, String driverId, double lng, double lat) {
        return single(Config.getRetrofit(false, cache).create(HeatMap.class)
                .method(accessToken, language, version, DEVICE, model(), os(), driverId, lng, lat));
    }

    /**
     * A body holding the location; without a location the key is left out.
     */
    private static Map<String, Object> locationBody(Location location) {
        // A new map is made on every call, so the cancel and finish factories can add their keys
        // without affecting other requests.
        Map<String, Object> body = new HashMap<>();
        // The key is left out rather than set to null, so a missing fix gives {} and the body
        // itself is never null.
        if (location != null) {
            Map<String, Object> point = new HashMap<>();
            // Latitude goes first: a fix at 44.43, 26.10 becomes {"coordinates": [44.43, 26.10]},
            // nested under "location".
            point.put("coordinates", new double[]{location.getLatitude(), location.getLongitude()});
            body.put("location", point);
        }
        return body;
    }

    private static Single<Response<ResponseBody>> single(Observable<Response<ResponseBody>> observable) {
        // Retrofit's Observable emits one response and completes, and singleOrError turns that
        // into a Single. It passes transport failures on as errors and fails with
        // NoSuchElementException if nothing is emitted. subscribeOn moves the network call onto
        // the io scheduler, and results are delivered there too, so UI callers need their own
        // observeOn.
        return observable.singleOrError().subscribeOn(Schedulers.io());
    }

    private static String model() {
        // Read on every factory call, so each request carries the name DeviceName reports at that
        // time.
        return DeviceName.getDeviceName();
    }

    private static String os() {
        // The SDK level as a decimal string; for example, 29 becomes "29".
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
