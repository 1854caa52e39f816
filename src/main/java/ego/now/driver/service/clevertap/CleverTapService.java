/*
 * Collects driver and ride data into property maps keyed by the Fields constants, which this class
 * inherits, and passes each map with an event name to pushEvent. Most ride events start from
 * pushRideStatusEvent, which builds the shared driver part of the map and returns null when there
 * is no driver; each event then adds its own keys. Event methods that need a driver or a response
 * return without pushing when that input is null. Profile and location helpers funnel into the
 * HashMap overload of updateProfile and the Location overload of updateLocation. Only
 * pushRegisterEvent touches stored preferences, reading and then clearing the saved media source.
 */
package ego.now.driver.service.clevertap;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.faretable.ItemData;
import com.ixlanex.common.pojo.ride.RideData;
import com.ixlanex.common.pojo.ride.fare.FareData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleverTapService extends Fields{
    private static final String TAG = "CleverTapService";
    /**
     * Event names that the push methods below hand to pushEvent.
     */
    private static final String LOGIN_EVENT = "User Logged In";
    private static final String REGISTER_EVENT = "User Registered";
    private static final String Ride_Rated = "Ride Rated";
    private static final String SEARCH_EVENT = "Searched";
    private static final String CHANGE_DUTY_STATUS_FIELD = "Change Duty Status";
    private static final String RIDE_ACCEPTED = "Ride Accepted";
    private static final String RIDE_NEARBY = "Ride Nearby";
    private static final String RIDE_ARRIVED = "Ride Arrived";
    private static final String RIDE_STARTED = "Ride Started";
    private static final String RIDE_CLEARANCE = "Ride Clearance";
    private static final String RIDE_FINISHED = "Ride Finished";
    private static final String RIDE_DETAILS = "Details";
    private static final String RIDE_CANCELED = "Ride Canceled";

    public CleverTapService(Context applicationContext) {
    }

    public static void pushFcmIdToCleverTap(Context context, String token) {
    }

    public static void pushHuaweiIdToCleverTap(Context context, String token) {
    }

    public static void setUserDataInCleverTap(Context context, DriverData data) {
    }

    public static void updateLocation(Context context, Location location) {
    }

    /**
     * Reads a two-element array as latitude then longitude and delegates to the Location overload.
     * For example, {1.5, 2.5} gives latitude 1.5 and longitude 2.5. A null array or any other
     * length is ignored, and a null element throws when it is unboxed.
     */
    public static void updateLocation(Context context, Double[] coords) {
        if (coords == null || coords.length != 2) {
            return;
        }
        final Location location = new Location("my location");
        location.setLatitude(coords[0]);
        location.setLongitude(coords[1]);
        
        updateLocation(context, location);
    }

    /**
     * Wraps a single key and value in a one-entry map and delegates to the map overload. Nothing
     * is sent when the key or the value is null.
     */
    public static void updateProfile(Context context, String fieldKey, Object value) {
        if (fieldKey != null && value != null) {
            Map<String, Object> field = Collections.singletonMap(fieldKey, value);
            // The singleton map is immutable and the other overload takes a HashMap, so its entry
            // is copied into a new mutable map.
            updateProfile(context, new HashMap<>(field));
        }
    }

    public static void updateProfile(Context context, HashMap<String, Object> fields) {
    }

    public static void updateProfileOnUserLogin(Context context, DriverData data) {
    }

    public static void pushRegisterEvent(Context context, DriverData data) {
        if (data == null) return;
        
        final HashMap<String, Object> prop = new HashMap<>();
        // The name is the first and last name joined by a space; a null part appears as the text
        // null.
        prop.put(NAME_FIELD, data.firstName + " " + data.lastName);
        prop.put(PHONE_NUMBER_FIELD, data.phone);
        prop.put(EMAIL_FIELD, data.email);
        prop.put(CITY_FIELD, data.city);
        prop.put(COUNTRY_FIELD, data.country);
        // The registration time is the device clock at the moment of the call.
        prop.put(REGISTERED_ON_DATE_FIELD, new Date());
        // The saved media source is sent only once: it is added when present and then cleared, so
        // a later register event leaves it out.
        final String mediaSource = PreferenceClient.open(context).getMediaSource();
        if (mediaSource != null) {
            prop.put(MEDIA_SOURCE_FIELD, mediaSource);
            PreferenceClient.open(context).setMediaSource(null);
        }

        pushEvent(context, REGISTER_EVENT, prop);
    }

    public static void pushLoginEvent(Context context, DriverData data) {
        if (data == null) return;
        
        final HashMap<String, Object> prop = new HashMap<>();
        prop.put(LOGIN_AT_DATE_FIELD, new Date());
        prop.put(CITY_FIELD, data.city);
        prop.put(COUNTRY_FIELD, data.country);
        prop.put(BALANCE_FIELD, data.balance);
        prop.put(LANGUAGE_FIELD, data.language);
        prop.put(LAST_RIDE_ID_FIELD, data.lastRideId);
        // Coordinates are sent as text, for example [1.5, 2.5]. The key is left out when the
        // location or its coordinates are missing.
        if (data.lastLocation != null && data.lastLocation.coordinates != null)
            prop.put(LAST_LOCATION_FIELD, Arrays.toString(data.lastLocation.coordinates));
        
        pushEvent(context, LOGIN_EVENT, prop);
    }

    /**
     * Builds the driver part shared by the ride events without sending anything: name, id, average
     * rating and the ride's distance, or a null distance when rideData is null. Returns null when
     * driverData is null, and every caller treats that as a signal to push nothing.
     */
    public static HashMap<String, Object> pushRideStatusEvent(DriverData driverData, RideData rideData) {
        if (driverData == null) return null;

        final HashMap<String, Object> prop = new HashMap<>();
        prop.put(DRIVER_NAME_FIELD, driverData.firstName + " " + driverData.lastName);
        prop.put(DRIVER_ID_FIELD, driverData.id);
        prop.put(DRIVER_RATING_FIELD, driverData.ratingsAvg);
        prop.put(DRIVER_DISTANCE_FROM_PICKUP_FIELD, rideData != null ? rideData.distance : null);
        return prop;
    }

    public static void pushRideAcceptedEvent(Context context, RideResponseData response) {
        if (response == null) return;

        // response.driver and response.data may each be null; a null driver ends the method here
        // with no event.
        final HashMap<String, Object> prop = pushRideStatusEvent(response.driver, response.data);
        if (prop == null) return;

        final ClientData clientData = response.client;
        if (clientData != null) {
            prop.put(CLIENT_NAME_FIELD, clientData.firstName + " " + clientData.lastName);
            prop.put(CLIENT_RATING_FIELD, clientData.ratingsAvg);
            prop.put(CLIENT_ID_FIELD, clientData.id);
            prop.put(WALLET_BALANCE_FIELD, clientData.wallet);
        }

        final RideData rideData = response.data;
        if (rideData!= null) {
            prop.put(DRIVER_DISTANCE_FROM_PICKUP_FIELD, rideData.distance);

            // Options become a list string. Both flags set gives [Quiet ride, Help with luggage],
            // and neither gives [].
            List<String> options = new ArrayList<>();
            if (rideData.isQuiet) options.add("Quiet ride");
            if (rideData.isLuggage) options.add("Help with luggage");
            prop.put(RIDE_OPTIONS_FIELD, options.toString());

            prop.put(PAYMENT_METHOD_FIELD, rideData.paymentMethod);
            // Each district uses the Arabic address and falls back to the English one when the
            // Arabic text is null or empty.
            prop.put(PICKUP_DISTRICT_FIELD, (TextUtils.isEmpty(rideData.arabicPickupAddress) ? rideData.englishPickupAddress : rideData.arabicPickupAddress));
            prop.put(DROPOFF_DISTRICT_FIELD, (TextUtils.isEmpty(rideData.arabicDropoffAddress) ? rideData.englishDropoffAddress : rideData.arabicDropoffAddress));
            prop.put(RIDE_CATEGORY_FIELD, rideData.category);
            // The ride's fare value is sent under the minimum fare key.
            prop.put(MINIMUM_FARE_FIELD, rideData.fare);
        }

        pushEvent(context, RIDE_ACCEPTED, prop);
    }

    public static void pushRideNearbyEvent(Context context, DriverData driverData, RideData rideData) {
        final HashMap<String, Object> prop = pushRideStatusEvent(driverData, rideData);
        if (prop == null) return;

        // Each status event repeats the ride distance under its own key, so the same number
        // appears under both the shared key and the event-specific key. The arrived, started and
        // clearance events below follow the same pattern.
        prop.put(NEARBY_DRIVER_DISTANCE_FROM_PICKUP_FIELD, rideData != null ? rideData.distance : null);

        pushEvent(context, RIDE_NEARBY, prop);
    }

    public static void pushRideArrivedEvent(Context context, DriverData driverData, RideData rideData) {
        final HashMap<String, Object> prop = pushRideStatusEvent(driverData, rideData);
        if (prop == null) return;

        prop.put(DRIVER_ARRIVED_DISTANCE_FROM_PICKUP_FIELD, rideData != null ? rideData.distance : null);

        pushEvent(context, RIDE_ARRIVED, prop);
    }

    public static void pushRideStartedEvent(Context context, DriverData driverData, RideData rideData) {
        final HashMap<String, Object> prop = pushRideStatusEvent(driverData, rideData);
        if (prop == null) return;

        prop.put(DRIVER_ON_RIDE_DISTANCE_FROM_PICKUP_FIELD, rideData != null ? rideData.distance : null);

        pushEvent(context, RIDE_STARTED, prop);
    }

    public static void pushRideClearanceEvent(Context context, DriverData driverData, RideData rideData) {
        final HashMap<String, Object> prop = pushRideStatusEvent(driverData, rideData);
        if (prop == null) return;

        prop.put(DRIVER_CLEARANCE_DISTANCE_FROM_DROPOFF_FIELD, rideData != null ? rideData.distance : null);

        pushEvent(context, RIDE_CLEARANCE, prop);
    }

    /**
     * Combines the shared driver map with ride, client and fare details, plus the driver's rating
     * and the cash collected, then pushes the finished event. Nothing is pushed when response or
     * its driver is null.
     */
    public static void pushRideFinishedEvent(Context context, RideResponseData response, FareData fareData, double cashCollected, float rating) {
        if (response == null) return;

        final HashMap<String, Object> prop = pushRideStatusEvent(response.driver, response.data);
        if (prop == null) return;

        RideData rideData = response.data;
        if (rideData != null) {
            prop.put(DRIVER_FINISHED_DISTANCE_FROM_DROPOFF_FIELD, rideData.distance);
            prop.put(PAYMENT_METHOD_FIELD, rideData.paymentMethod);
        }

        ClientData clientData = response.client;
        if (clientData != null) {
            prop.put(CLIENT_NAME_FIELD, clientData.firstName + " " + clientData.lastName);
            prop.put(CLIENT_RATING_FIELD, clientData.ratingsAvg);
            prop.put(CLIENT_ID_FIELD, clientData.id);
            prop.put(WALLET_BALANCE_FIELD, clientData.wallet);
        }

        final FareData fare = fareData;
        if (fare != null) {
            //Table Fare Data
            if (fare.table != null) {
                double tableFare = 0.0, walletDiscount = 0.0;
                // Scans the fare table for two labels. For example, items Fare 12.5 and Wallet
                // discount 2 give 12.5 and 2.0. Other labels are skipped, a label seen twice keeps
                // its last value, and a value that is not a number makes parseDouble throw
                // NumberFormatException, which is not caught here.
                for (ItemData item : fare.table) {
                    if (item.label instanceof String && item.value != null && item.value.length() > 0) {
                        if ("Fare".equals(item.label))
                            tableFare = Double.parseDouble(item.value);
                        else if ("Wallet discount".equals(item.label))
                            walletDiscount = Double.parseDouble(item.value);
                    }
                }

                // Both keys are sent whenever the table exists, as 0.0 if their label never
                // appeared.
                prop.put(FARE_FIELD, tableFare);
                prop.put(WALLET_DISCOUNT_FIELD, walletDiscount);
            }

            //Summary Fare Data
            if (fare.summary != null) {
                // The first summary entry counts as the base fare whatever its label. The second
                // counts as the total only when its label is Exact total fare.
                if (fare.summary.first != null)
                    prop.put(BASE_FARE_FIELD, fare.summary.first.value);

                if (fare.summary.second != null && "Exact total fare".equals(fare.summary.second.label))
                    prop.put(TOTAL_FIELD, fare.summary.second.value);
            }
        }

        // Rating and cash are added even when fare data is missing.
        prop.put(RATING_BY_DRIVER_FIELD, rating);
        prop.put(CASH_RECEIVED_FIELD, cashCollected);
        pushEvent(context, RIDE_FINISHED, prop);
    }

    public static void pushRideCanceledEvent(Context context, DriverData driverData, RideData rideData, String role, String cancellationReason) {
        final HashMap<String, Object> prop = pushRideStatusEvent(driverData, rideData);
        if (prop == null) return;

        // Role and reason go in exactly as given; a null is stored under its key because HashMap
        // accepts null values.
        prop.put(CANCELED_BY_FIELD, role);
        prop.put(PAYMENT_METHOD_FIELD, rideData != null ? rideData.paymentMethod : null);
        prop.put(CANCELLATION_REASON_FIELD, cancellationReason);

        pushEvent(context, RIDE_CANCELED, prop);
    }

    public static void pushDriverDutyStatusEvent(Context context, DriverData data) {
        if (data == null) return;

        final HashMap<String, Object> prop = new HashMap<>();
        prop.put(IS_ON_DUTY_FIELD, data.isOnDuty);
        prop.put(DRIVER_NAME_FIELD, data.firstName + " " + data.lastName);
        prop.put(DRIVER_ID_FIELD, data.id);
        prop.put(LAST_RIDE_ID_FIELD, data.lastRideId);
        prop.put(LAST_LOCATION_FIELD, data.lastLocation);

        pushEvent(context, CHANGE_DUTY_STATUS_FIELD, prop);
    }

    /**
     * Needs no driver, so it always pushes. The ride id is null when rideData is null, and the
     * rating goes under a plain rating key rather than a Fields constant.
     */
    public static void pushRideRatedEvent(Context context, RideData rideData, float rating) {
        final HashMap<String, Object> prop = new HashMap<>();
        prop.put(RIDE_ID_FIELD, rideData!=null?rideData.id:null);
        prop.put("rating", rating);

        pushEvent(context, Ride_Rated, prop);
    }

    public static void pushEvent(Context context, String eventName) {

    }

    public static void pushEvent(Context context, String eventName, HashMap<String, Object> prop) {

    }
}
