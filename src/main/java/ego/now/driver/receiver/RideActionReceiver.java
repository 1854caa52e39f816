/*
 * Handles broadcasts that act on an incoming ride request: accepting it through the ride API, or
 * dismissing it when the expiry alarm fires. onReceive first clears the ride message held by both
 * messaging services, then branches on the action extra. acceptRide sends the accept call with the
 * stored token, language and current location, and opens the splash screen on success.
 * cancelNotification is also called from the Firebase messaging service to clear the ride-request
 * notification and stop its sound.
 */
package ego.now.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.rides.ApiService;

import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.config.Sound;
import ego.now.driver.service.firebase.DriverFirebaseMessagingService;
import ego.now.driver.service.pubnub.PubNubDriverMessagesService;
import ego.now.driver.service.request.RequestService;
import ego.now.driver.ui.activities.splash.ActivitySplash;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RideActionReceiver extends BroadcastReceiver {

    /**
     * Intent extra key holding an Action name; a missing or empty value is read as cancel_ride.
     */
    public final static String ACTION_TAG = "ACTION_TAG";
    /**
     * Intent extra key holding the serialized PubNubMessage that accept_ride needs.
     */
    public final static String RIDE_TAG = "RIDE_TAG";

    public RideActionReceiver() {
    }

    /**
     * Returns whatever Sound.stopRideNotificationSound reports, or false for a null context;
     * handleMessage plays its own sound only when this returns false.
     */
    public static boolean cancelNotification(Context context, String from) {
        Log.e("TAG_SOUND", "cancelNotification from : " + from + "\n Context : " + (context == null ? "null" : "notnull"));

        if (context != null) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.cancel(13);

            return Sound.stopRideNotificationSound(context, "cancelNotification");
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Action action = Action.value(intent.getStringExtra(ACTION_TAG));

        // Clearing both held messages here lets the next ride_initiated through, because each
        // service ignores new requests while one is held.
        DriverFirebaseMessagingService.setRideMessage(null);
        PubNubDriverMessagesService.setRideMessage(null);

        switch (action) {
            case accept_ride:
                // A missing or non-PubNubMessage extra makes accept a no-op, leaving the
                // notification and sound in place.
                if (intent.getSerializableExtra(RIDE_TAG) instanceof PubNubMessage) {
                    PubNubMessage rideNotificationMessage = (PubNubMessage) intent.getSerializableExtra(RIDE_TAG);
                    acceptRide(context, rideNotificationMessage);

                    cancelNotification(context, "RideActionReceiver -> accept_ride");
                }
                break;

            case cancel_ride:
                cancelNotification(context, "RideActionReceiver -> cancel_ride");
                // Unlike accept, cancel also stops RequestService; the expiry alarm set in
                // startTimer arrives here.
                RequestService.stopService(context);
                break;

        }
    }


    private void acceptRide(Context context, PubNubMessage rideNotificationMessage) {
        PreferenceDriver preferenceDriver = PreferenceDriver.open(context);
        String token = preferenceDriver.getAccessToken();
        String preferenceLanguage = preferenceDriver.getDefaultLanguage();
        String appId = String.valueOf(198);
        Location currentLocation = ProDriverApplication.getCurrentLocation();
        String rideId = rideNotificationMessage.data.rideId;
        // If the token, ride id or location is missing, the request is skipped silently and no
        // error is shown.
        if (token != null && rideId != null && currentLocation != null) {
            ApiService.getAcceptRideObservable(UtilPro.getCacheDir(context), rideId, token, preferenceLanguage, appId, currentLocation)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((jsonData, throwable) -> new HandleApiResponse(jsonData, throwable) {

                        @Override
                        protected void onSuccess(String rulesData) {
                            Log.i("ACCEPT_DATA", "rulesData : " + rulesData);
                            if (context != null) {
                                Intent intent = new Intent(context, ActivitySplash.class);
                                // NEW_TASK is needed because a receiver context is not an
                                // activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    });
        }
    }

    public enum Action {

        accept_ride,

        cancel_ride;

        /**
         * Null or empty maps to cancel_ride; any other string must match a constant name exactly,
         * or valueOf throws IllegalArgumentException.
         */
        public static Action value(String str) {

            if (TextUtils.isEmpty(str)) {
                return cancel_ride;
            } else {

                return Action.valueOf(str);
            }
        }

    }
}
