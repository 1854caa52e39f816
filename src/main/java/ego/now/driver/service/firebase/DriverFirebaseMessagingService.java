/*
 * Turns push messages into ride-flow actions and notifications. onMessageReceived parses either a
 * notification body or a data map into a PubNubMessage and passes it to handleMessage, which other
 * callers can also reach since it is public and static. handleMessage switches on the event to
 * start or stop the request service, post to the event bus through checkRide, show one of four
 * notification kinds and play sounds. The static rideMessage is shared state: a held
 * ride_initiated blocks further requests until RideActionReceiver or an expired check clears it,
 * and other ride events borrow the field briefly so checkRide can route them. onNewToken stores a
 * new push token and refreshes it on the server.
 */
package ego.now.driver.service.firebase;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.Utility;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.pubnub.message.PubNubData;
import com.ixlanex.common.config.pubnub.message.PubNubEvents;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.config.RefreshToken;
import com.ixlanex.session.methods.AuthSession;
import com.pubnub.api.PubNub;

import ego.now.driver.R;
import ego.now.driver.config.Sound;
import ego.now.driver.receiver.RideActionReceiver;
import ego.now.driver.service.location.AppServiceCurrentLocation;
import ego.now.driver.service.request.RequestService;
import ego.now.driver.ui.activities.ride.ActivityRide;
import ego.now.driver.ui.activities.splash.ActivitySplash;

import io.reactivex.subjects.BehaviorSubject;

import java.util.Calendar;
import java.util.Map;

public class DriverFirebaseMessagingService extends FirebaseMessagingService {


    private final static String TAG = "TAG_PubNub_Message";

    private static PubNub pubnub;
    /**
     * The message checkRide reads. Non-null means a ride request is in progress, and new
     * ride_initiated events are then ignored; it is set and cleared both here and by
     * RideActionReceiver.
     */
    private static PubNubMessage rideMessage;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;

        Log.e("TAG_PubNub_Message", "From: " + remoteMessage.getFrom() + "\nType: " + remoteMessage.getMessageType() + "\nId: " + remoteMessage.getMessageId());

        // Notification payloads carry the whole message as JSON in the body; a parse failure is
        // caught and leaves pubNubMessage null.
        if (remoteMessage.getNotification() != null) {
            PubNubMessage pubNubMessage = null;
            try {
                pubNubMessage = new GsonBuilder().create().fromJson(remoteMessage.getNotification().getBody(), PubNubMessage.class);
                Log.e("TAG_PubNub_Message", "Converted Notification body: " + new GsonBuilder().create().toJson(pubNubMessage));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pubNubMessage == null || pubNubMessage.data == null) {
                // Without usable data only the marketing channel is ensured; this code neither
                // shows nor routes anything for it.
                Utility.createNotificationChannel(this, "MARKETING_CHANNEL", "MARKETING_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
            } else {
                handleMessage(this, pubNubMessage, true);
            }

        } else if (remoteMessage.getData().size() > 0) {
            String messageType = remoteMessage.getMessageType();
            PubNubMessage pubNubMessage = new PubNubMessage();
            // Data payloads carry the event name under "event" and the data as a separate JSON
            // string under "data"; either key may be absent.
            Map<String, String> data = remoteMessage.getData();
            if (data.containsKey("event"))
                pubNubMessage.event = PubNubEvents.getValue(data.get("event"));

            if (data.containsKey("data")) {
                String json = data.get("data");

                // Unlike the notification path, this parse is not inside a try, so a parse
                // exception leaves onMessageReceived.
                PubNubData notificationData = new GsonBuilder().create().fromJson(json, PubNubData.class);
                pubNubMessage.data = notificationData;
            }
            Log.e("TAG_PubNub_Message", "Converted Notification Payload: " + new GsonBuilder().create().toJson(pubNubMessage));

            // An event missing with data present still reaches handleMessage, which then shows a
            // system notification.
            if (pubNubMessage.data == null) {
                Utility.createNotificationChannel(this, "MARKETING_CHANNEL", "MARKETING_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
            } else {
                handleMessage(this, pubNubMessage, true);
            }
        }
    }


    /**
     * Refreshes the device registration on the server for the driver role through
     * RefreshToken.update.
     */
    public static void updateServer(Context context) {
        BehaviorSubject<String> behaviorSubject = BehaviorSubject.create();
        behaviorSubject.subscribe(token -> {
            if (token != null)
                token.isEmpty();
        });
        String appId = String.valueOf(198);
        RefreshToken.update(context, AuthSession.Role.driver, appId, behaviorSubject);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // storeRegIdInPref saves the token as the driver's device id before the server refresh is
        // started.
        storeRegIdInPref(token);
        updateServer(this);
    }

    private void storeRegIdInPref(String token) {
        PreferenceDriver preferenceDriver = PreferenceDriver.open(getApplicationContext());
        preferenceDriver.setDeviceId(token);
    }


    /**
     * Callers pass null to release the hold on new ride requests.
     */
    public static void setRideMessage(PubNubMessage pubNubMessage) {
        DriverFirebaseMessagingService.rideMessage = pubNubMessage;
    }

    public static boolean haveRideMessage() {
        return rideMessage != null;
    }

    /**
     * fromFireBase is only logged. A null message, or one with neither event nor data, does
     * nothing.
     */
    public static void handleMessage(Context context, PubNubMessage pubNubMessage, Boolean fromFireBase) {
        Log.d(TAG, "handleMessage: fromFirebase: " + fromFireBase);
        if (pubNubMessage != null && pubNubMessage.event != null) {
            switch (pubNubMessage.event) {

                // These events never start a ride; they borrow rideMessage so checkRide can route
                // them, after saving the previous value in heldRideMessage.
                case ride_canceled:

                case ride_auto_canceled:

                case arrived_too_long:

                case ride_dropoff_location_changed:

                case ride_pickup_location_changed:

                case ride_still_not_started:

                case nearby_too_long:

                case chat_message:

                case chat_read:
                    PubNubMessage heldRideMessage = rideMessage;
                    setRideMessage(pubNubMessage);
                    // checkRide reads the static field, not a parameter, so the message must be
                    // set before this call.
                    checkRide(context);

                    if (pubNubMessage.event != PubNubEvents.chat_read) {
                        // A chat message while the ride screen is active gets no notification, and
                        // chat_read never gets one.
                        boolean isVisibleDriverChatActivityRide = (pubNubMessage.event == PubNubEvents.chat_message && ActivityRide.isActivityRideActive);
                        // At this point rideMessage is still the incoming event, so its own title
                        // and text are shown.
                        if (!isVisibleDriverChatActivityRide)
                            showCancelNotification(context, rideMessage);
                    }
                    // Restored right away so these events never block the next ride_initiated
                    // and a held ride request is kept; a cancel has closed it, so it is dropped.
                    setRideMessage(pubNubMessage.event == PubNubEvents.ride_canceled || pubNubMessage.event == PubNubEvents.ride_auto_canceled ? null : heldRideMessage);

                    // Short-circuiting means cancelNotification runs only for non-chat events; it
                    // also clears any ride-request notification and sound, and the main sound
                    // plays only when it returns false. Chat events stay silent here.
                    if (pubNubMessage.event != PubNubEvents.chat_message && pubNubMessage.event != PubNubEvents.chat_read && !RideActionReceiver.cancelNotification(context, "handleMessage -> ride_canceled,ride_auto_canceled,arrived_too_long,ride_pickup_location_changed,ride_dropoff_location_changed,ride_still_not_started")) {
                        Sound.playMainNotificationSound(context);
                    }
                    break;


                case ride_initiated:
                    // While a request is held, later ride_initiated events are dropped, not
                    // queued.
                    if (!haveRideMessage()) {
                        setRideMessage(pubNubMessage);
                        handleOnRideRequest(context, pubNubMessage);
                    }
                    break;


                case driver_accepted:
                    showDriverAcceptedNotification(context, pubNubMessage);
                    Sound.playMainNotificationSound(context);
                    break;

                case session_expired:

                    // The stored access token is cleared before the session notification is shown.
                    PreferenceDriver preferenceDriver = PreferenceDriver.open(context);
                    preferenceDriver.setAccessToken(null);

                    showSessionExpiredNotification(context, pubNubMessage);
                    Sound.playMainNotificationSound(context);
                    break;

                case forced_offline:
                    showSystemNotification(context, pubNubMessage);
                    Sound.playMainNotificationSound(context);
                    // After notifying, the driver is marked offline and the location service is
                    // stopped.
                    PreferenceDriver.open(context).setDriverOnline(false);
                    AppServiceCurrentLocation.stop(context);
                    break;

                default:
                    showSystemNotification(context, pubNubMessage);
                    Sound.playMainNotificationSound(context);
                    break;
            }
        } else if (pubNubMessage != null && pubNubMessage.data != null && pubNubMessage.event == null) {
            // Data without an event falls back to a plain system notification.
            showSystemNotification(context, pubNubMessage);
            Sound.playMainNotificationSound(context);
        }
    }


    /**
     * Routes the held rideMessage by event: ride_initiated starts RequestService, a cancel stops
     * it and posts the message on MPEventBus, chat and location changes are only posted. Any other
     * event, or a null message or context, does nothing.
     */
    public static void checkRide(Context context) {

        if (DriverFirebaseMessagingService.haveRideMessage() && context != null && rideMessage != null) {

            if ((PubNubEvents.ride_initiated).equals(rideMessage.event)) {

                RequestService.start(context, rideMessage);

            } else if ((PubNubEvents.ride_auto_canceled).equals(rideMessage.event) || (PubNubEvents.ride_canceled).equals(rideMessage.event)) {

                RequestService.stopService(context);
                MPEventBus.getDefault().post(rideMessage);

            } else if ((PubNubEvents.chat_message).equals(rideMessage.event) || (PubNubEvents.chat_read).equals(rideMessage.event)) {

                MPEventBus.getDefault().post(rideMessage);

            } else if ((PubNubEvents.ride_dropoff_location_changed).equals(rideMessage.event) || (PubNubEvents.ride_pickup_location_changed).equals(rideMessage.event)) {

                MPEventBus.getDefault().post(rideMessage);
            }
        }
    }


    private static void showDriverAcceptedNotification(Context currentContext, PubNubMessage pubNubMessage) {
        Intent intent = new Intent(currentContext, ActivitySplash.class);

        PendingIntent contentIntent;
        // From Android S on, a PendingIntent must declare mutability, so FLAG_IMMUTABLE is used
        // there; older versions use FLAG_UPDATE_CURRENT.
        int pendingFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        // The system and session builders use the same request code and splash intent, so the
        // platform hands back one shared PendingIntent for all three.
        contentIntent = PendingIntent.getActivity(currentContext, 3, intent, pendingFlags);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(currentContext);
        String channelID = Utility.createNotificationChannel(currentContext, "ACCEPT_DRIVER_NOTIFICATION_CHANNEL", "ACCEPT_DRIVER_NOTIFICATION_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(currentContext, channelID);

        String title = "";
        String message = "";

        if (pubNubMessage != null && pubNubMessage.data != null) {
            // An empty title or message in the payload falls back to a string resource; with no
            // data at all both stay empty strings.
            title = TextUtils.isEmpty(pubNubMessage.data.title) ? currentContext.getString(R.string.driver_accepted_notification_title) : pubNubMessage.data.title;
            message = TextUtils.isEmpty(pubNubMessage.data.message) ? currentContext.getString(R.string.driver_accepted_notification_content) : pubNubMessage.data.message;
        }

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.addLine(message);

        builder.setContentTitle(title)
                .setTicker(title)
                .setWhen(0)
                .setContentText(message)
                .setStyle(inboxStyle)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);


        // S and later use the monochrome icon tinted with the logo colour; older versions use the
        // launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSmallIcon(R.drawable.ic_logo_monochrome)
                    .setColor(ContextCompat.getColor(currentContext, R.color.logo_bg));
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        // The pattern starts with a delay: wait 200 ms, then vibrate 500 ms.
        long[] pattern = {200, 500};
        builder.setVibrate(pattern);

        // The fixed id means a newer accepted notification replaces the one before it.
        notificationManagerCompat.notify(15, builder.build());
    }

    /**
     * Used for forced_offline, unrecognised events and event-less data. Big text style lets long
     * messages show in full, and the fixed id 12 means each one replaces the last.
     */
    private static void showSystemNotification(Context currentContext, PubNubMessage pubNubMessage) {
        Intent intent = new Intent(currentContext, ActivitySplash.class);

        PendingIntent contentIntent;
        int pendingFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        contentIntent = PendingIntent.getActivity(currentContext, 3, intent, pendingFlags);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(currentContext);
        String channelID = Utility.createNotificationChannel(currentContext, "SYSTEM_NOTIFICATION_CHANNEL", "SYSTEM_NOTIFICATION_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(currentContext, channelID);

        String title = "";
        String message = "";

        if (pubNubMessage != null && pubNubMessage.data != null) {
            title = TextUtils.isEmpty(pubNubMessage.data.title) ? currentContext.getString(R.string.system_notification) : pubNubMessage.data.title;
            message = TextUtils.isEmpty(pubNubMessage.data.message) ? currentContext.getString(R.string.system_notification_message) : pubNubMessage.data.message;
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(message);


        builder.setContentTitle(title)
                .setTicker(title)
                .setWhen(0)
                .setContentText(message)
                .setStyle(bigTextStyle)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSmallIcon(R.drawable.ic_logo_monochrome)
                    .setColor(ContextCompat.getColor(currentContext, R.color.logo_bg));
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        long[] pattern = {200, 500};
        builder.setVibrate(pattern);

        notificationManagerCompat.notify(12, builder.build());
    }

    /**
     * There is no setAutoCancel here, so unlike the other notifications this one stays after being
     * tapped; the message is also repeated as sub text. Id 16 keeps only the latest.
     */
    private static void showSessionExpiredNotification(Context currentContext, PubNubMessage pubNubMessage) {
        Intent intent = new Intent(currentContext, ActivitySplash.class);


        PendingIntent contentIntent;
        int pendingFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        contentIntent = PendingIntent.getActivity(currentContext, 3, intent, pendingFlags);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(currentContext);
        String channelID = Utility.createNotificationChannel(currentContext, "SESSION_NOTIFICATION_CHANNEL", "SESSION_NOTIFICATION_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(currentContext, channelID);

        String title = "";
        String message = "";

        if (pubNubMessage != null && pubNubMessage.data != null) {
            title = TextUtils.isEmpty(pubNubMessage.data.title) ? currentContext.getString(R.string.login_expire) : pubNubMessage.data.title;
            message = TextUtils.isEmpty(pubNubMessage.data.message) ? currentContext.getString(R.string.login_expire_message) : pubNubMessage.data.message;
        }


        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.addLine(message);

        builder.setContentTitle(title)
                .setTicker(title)
                .setWhen(0)
                .setContentText(message)
                .setSubText(message)
                .setStyle(inboxStyle)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSmallIcon(R.drawable.ic_logo_monochrome)
                    .setColor(ContextCompat.getColor(currentContext, R.color.logo_bg));
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }


        long[] pattern = {200, 500};
        builder.setVibrate(pattern);
        notificationManagerCompat.notify(16, builder.build());
    }


    /**
     * Serves cancellations, location changes, delay warnings and chat messages, with fallback text
     * worded for a cancelled trip.
     */
    private static void showCancelNotification(Context currentContext, PubNubMessage pubNubMessage) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(currentContext);
        String channelID = Utility.createNotificationChannel(currentContext, "CANCEL_NOTIFICATION_CHANNEL", "CANCEL_NOTIFICATION_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(currentContext, channelID);

        String title = "";
        String message = "";

        if (pubNubMessage != null && pubNubMessage.data != null) {
            title = TextUtils.isEmpty(pubNubMessage.data.title) ? currentContext.getString(R.string.cancel_trips) : pubNubMessage.data.title;
            message = TextUtils.isEmpty(pubNubMessage.data.message) ? currentContext.getString(R.string.client_cancel_trip) : pubNubMessage.data.message;
        }

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.addLine(message);
        builder.setContentTitle(title)
                .setTicker(title)
                .setWhen(0)
                .setContentText(message)
                .setStyle(inboxStyle)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColorized(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSmallIcon(R.drawable.ic_logo_monochrome)
                    .setColor(ContextCompat.getColor(currentContext, R.color.logo_bg));
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        Intent oldIntent;
        Intent notificationIntent;

        // Tapping should resume the app's existing task through its launch intent; if none is
        // found, the splash screen opens instead.
        oldIntent = bringCurrentActivityToFront(currentContext);

        notificationIntent = (oldIntent != null ? oldIntent : new Intent(currentContext, ActivitySplash.class));

        PendingIntent contentIntent;
        int pendingFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        contentIntent = PendingIntent.getActivity(currentContext, 3, notificationIntent, pendingFlags);


        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);

        long[] pattern = {200, 500};
        builder.setVibrate(pattern);

        // Chat uses id 20 and every other event 14, so a chat notification never replaces a
        // cancellation and vice versa.
        notificationManagerCompat.notify((pubNubMessage != null && pubNubMessage.event == PubNubEvents.chat_message) ? 20 : 14, builder.build());
    }

    private static Intent bringCurrentActivityToFront(Context currentContext) {
        String packageName = currentContext.getPackageName();
        if (packageName == null || packageName.length() == 0)
            return null;
        Intent newIntent = currentContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (newIntent == null)
            return null;
        newIntent.setPackage(null);
        // With NEW_TASK and RESET_TASK_IF_NEEDED, a launch intent brings an existing task to the
        // front instead of stacking a new one.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return newIntent;
    }


    /**
     * Needs pubNubMessage.data to be non-null, with expiry in epoch milliseconds.
     */
    private static void handleOnRideRequest(Context context, PubNubMessage pubNubMessage) {
        Calendar currentDateTime = Calendar.getInstance();
        Calendar rideExpiry = Calendar.getInstance();

        rideExpiry.setTimeInMillis(pubNubMessage.data.expiry);

        // An already expired request releases the hold at once with no sound. Otherwise the ride
        // sound starts, the alarm is set and checkRide starts RequestService. Example: an expiry
        // 30000 ms after now arms an alarm that cancels the request 30 s later.
        if (rideExpiry.before(currentDateTime)) {
            setRideMessage(null);
        } else {
            Sound.playRideNotificationSound(context);
            startTimer(context, rideExpiry.getTimeInMillis());
            checkRide(context);
        }
    }

    /**
     * The alarm broadcasts cancel_ride to RideActionReceiver at expiry, which clears the held
     * message, removes the notification and sound, and stops RequestService.
     */
    private static void startTimer(Context context, long expiry) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, RideActionReceiver.class);
        intent.putExtra(RideActionReceiver.ACTION_TAG, RideActionReceiver.Action.cancel_ride.name());

        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }

        // Request code 2 with the same intent yields the same PendingIntent, so AlarmManager
        // replaces any alarm still pending from an earlier request.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent, flag);

        // RTC_WAKEUP takes wall-clock time and wakes the device if it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, expiry, pendingIntent);

        Log.i("ACCEPT_DATA", "expiry : " + expiry);
    }
}
