/*
 * Keeps one PubNub subscription on the driver's own channel and turns each incoming event into
 * ride handling, notifications and sounds. start schedules this JobService. onStartJob fetches the
 * FCM token, stores it as the device id, builds a configuration from it and subscribes to
 * "drivers-" plus the user id. onDestroy unsubscribes and destroys the client. Every parsed
 * message goes to the event bus and then to handleMessage, whose fromFirebase flag is only logged.
 * The static rideMessage slot holds at most one pending ride request, and checkRide reads it to
 * start or stop RequestService.
 */
package ego.now.driver.service.pubnub;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Trigger;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.Utility;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.pubnub.message.PubNubEvents;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.config.Constants;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.PubNubException;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;

import ego.now.driver.R;
import ego.now.driver.config.Sound;
import ego.now.driver.receiver.RideActionReceiver;
import ego.now.driver.service.firebase.DriverFirebaseMessagingService;
import ego.now.driver.service.location.AppServiceCurrentLocation;
import ego.now.driver.service.request.RequestService;
import ego.now.driver.ui.activities.ride.ActivityRide;
import ego.now.driver.ui.activities.splash.ActivitySplash;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * All state is static, so it outlives any one job instance and is shared with callers that reach
 * handleMessage or checkRide without a running job.
 */
public class PubNubDriverMessagesService extends JobService {

    private static final String TAG = "PubNubDriverMessagesSer";
    /**
     * The single client for the process; null means none is running, and startPubNub checks it
     * together with pubnubStarting so that only one client gets created.
     */
    private static PubNub pubnub;
    /**
     * Bumped by stopPubNub so a token callback started before it no longer creates a client.
     */
    private static int pubnubGeneration;
    /**
     * True while a token fetch is pending, so a second start does not create a second client.
     */
    private static boolean pubnubStarting;
    /**
     * The ride request currently being offered; while it is non-null, further ride_initiated
     * messages are dropped rather than queued. It is emptied by an expired request, by
     * ride_canceled or ride_auto_canceled in handleMessage, or by any caller of
     * setRideMessage(null).
     */
    private static PubNubMessage rideMessage;

    /**
     * Public and unconditional, so any caller can replace or clear the held request; it does not
     * notify anyone of the change.
     */
    public static void setRideMessage(PubNubMessage message) {
        rideMessage = message;
    }

    public static boolean haveRideMessage() {
        return rideMessage != null;
    }

    /**
     * A null context is ignored silently, so nothing is scheduled and no client starts.
     */
    public static void start(Context context) {
        if (context == null)
            return;

        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // setReplaceCurrent makes a second start with the same tag replace the pending job instead
        // of adding another, and Trigger.NOW asks for it to run at once.
        Job myJob = dispatcher.newJobBuilder()
                .setReplaceCurrent(true)
                .setTrigger(Trigger.NOW)
                .setLifetime(2)
                .setService(PubNubDriverMessagesService.class)
                .setTag("PubNubDriverMessagesService")
                .build();

        // mustSchedule throws when scheduling fails instead of returning a result code, so a
        // failure reaches the caller of start.
        dispatcher.mustSchedule(myJob);
    }

    /**
     * Dispatches on message.event. A null message does nothing. A message with no event but with
     * data gets a plain system notification, and one with neither is ignored. Each branch decides
     * for itself about notification, sound and stored preferences.
     */
    public static void handleMessage(Context context, PubNubMessage message, Boolean fromFirebase) {

        Log.d(TAG, "handleMessage: fromFirebase: " + fromFirebase);

        if (message != null && message.event != null) {
            switch (message.event) {
                case ride_initiated: {
                    // Only the first request fills the slot. For example, a second ride_initiated
                    // arriving while the first is still held is dropped here, although the
                    // listener has already posted it on the bus.
                    if (!haveRideMessage()) {
                        setRideMessage(message);
                        handleOnRideRequest(context, message);
                    }
                    break;
                }
                case driver_accepted: {
                    // No change to the ride slot; the notification opens the splash activity and
                    // the main sound plays after it.
                    showDriverAcceptedNotification(context, message);
                    Sound.playMainNotificationSound(context);
                    break;
                }
                case ride_canceled:
                case ride_auto_canceled:
                case arrived_too_long:
                case ride_dropoff_location_changed:
                case ride_pickup_location_changed:
                case ride_still_not_started:
                case nearby_too_long:
                case chat_message:
                case chat_read: {
                    // The slot is filled only so checkRide and the notification below can read
                    // this message, then the held ride request is put back; a cancel has closed
                    // it, so the next ride request is accepted again.
                    PubNubMessage heldRideMessage = rideMessage;
                    setRideMessage(message);
                    checkRide(context);
                    // chat_read never notifies, and chat_message notifies only when ActivityRide
                    // is not active; every other event in this group shows the cancel-style
                    // notification built from the message just stored in the slot.
                    if (!(message.event == PubNubEvents.chat_read) && !(message.event == PubNubEvents.chat_message && ActivityRide.isActivityRideActive))
                        showCancelNotification(context, rideMessage);
                    // For example, ride_canceled leaves the slot null, while chat_message restores
                    // whatever request was held before, including null.
                    setRideMessage(message.event == PubNubEvents.ride_canceled || message.event == PubNubEvents.ride_auto_canceled ? null : heldRideMessage);
                    // Chat events never play the sound; the other events play it only when
                    // RideActionReceiver.cancelNotification returns false.
                    if (!(message.event == PubNubEvents.chat_message) && !(message.event == PubNubEvents.chat_read) && !RideActionReceiver.cancelNotification(context, "handleMessage -> " + "ride_canceled,ride_auto_canceled,arrived_too_long,ride_pickup_location_changed,ride_dropoff_location_changed,ride_still_not_started"))
                        Sound.playMainNotificationSound(context);
                    break;
                }
                case session_expired: {
                    // The access token is cleared before the notification is built, so anything
                    // reading it afterwards sees null.
                    PreferenceDriver.open(context).setAccessToken(null);
                    showSessionExpiredNotification(context, message);
                    Sound.playMainNotificationSound(context);
                    break;
                }
                case forced_offline: {
                    showSystemNotification(context, message);
                    Sound.playMainNotificationSound(context);
                    // The driver is marked offline and the location service is stopped, so the app
                    // does not keep reporting position after the server forced it offline.
                    PreferenceDriver.open(context).setDriverOnline(false);
                    AppServiceCurrentLocation.stop(context);
                    break;
                }
                default: {
                    // Any other known event falls back to a plain system notification with the
                    // main sound.
                    showSystemNotification(context, message);
                    Sound.playMainNotificationSound(context);
                    break;
                }
            }
        } else if (message != null && message.data != null && message.event == null) {
            showSystemNotification(context, message);
            Sound.playMainNotificationSound(context);
        }
    }

    private static void saveEndRideTime(Context context) {
        Log.d("TAG123456789", "saveEndRideTime: ");
        // Stores the current wall-clock time in epoch milliseconds as the last ride end.
        PreferenceDriver.open(context).setLastRideAt(new Date().getTime());
    }

    private static void showSystemNotification(Context context, PubNubMessage message) {
        Intent intent = new Intent(context, ActivitySplash.class);
        PendingIntent contentIntent;

        // From Android S on, a PendingIntent must declare its mutability, so FLAG_MUTABLE is used
        // there; request code 3 is shared with the other notifications that open an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The helper returns the id to build with; the same string serves as channel id and name.
        String NOTIFICATION_CHANNEL_ID = Utility.createNotificationChannel(context, "SYSTEM_NOTIFICATION_CHANNEL", "SYSTEM_NOTIFICATION_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        String title = "", content = "";
        // If the message or its data is null, title and content stay empty strings; an empty field
        // in the data falls back to the app's own string.
        if (message != null && message.data != null) {
            if (TextUtils.isEmpty(message.data.title))
                title = context.getString(R.string.system_notification);
            else title = message.data.title;

            if (TextUtils.isEmpty(message.data.message))
                content = context.getString(R.string.system_notification_message);
            else content = message.data.message;
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(content);
        builder.setContentTitle(title)
                .setTicker(title)
                .setWhen(0)
                .setContentText(content)
                .setStyle(bigTextStyle)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // Android S and later get the monochrome logo tinted with the brand colour, and older
        // versions use the launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSmallIcon(R.drawable.ic_logo_monochrome).setColor(ContextCompat.getColor(context, R.color.logo_bg));
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        // The pattern waits 200 ms and then vibrates for 500 ms.
        builder.setVibrate(new long[]{200, 500});
        // Id 12 is fixed, so a newer system notification replaces the one still showing.
        notificationManager.notify(12, builder.build());
    }

    /**
     * Acts on whatever the slot holds. From handleOnRideRequest that is a ride_initiated request;
     * from the event group in handleMessage it is the incoming message itself. Other events fall
     * through with no action.
     */
    public static void checkRide(Context context) {
        if (!haveRideMessage() || context == null || rideMessage == null)
            return;

        if (PubNubEvents.ride_initiated.equals(rideMessage.event)) {
            // A live ride request hands the held message to RequestService.
            RequestService.start(context, rideMessage);

        } else if (PubNubEvents.ride_auto_canceled.equals(rideMessage.event) ||
                PubNubEvents.ride_canceled.equals(rideMessage.event)) {

            // The end time is saved before the request service is stopped, so both happen for
            // every cancel that reaches here.
            saveEndRideTime(context);
            RequestService.stopService(context);
            // (the listener has posted every message on the bus already: a second post doubled it)

        } else if (PubNubEvents.chat_message.equals(rideMessage.event) || PubNubEvents.chat_read.equals(rideMessage.event) ||
                PubNubEvents.ride_dropoff_location_changed.equals(rideMessage.event) ||
                PubNubEvents.ride_pickup_location_changed.equals(rideMessage.event)) {
            // (posted on the bus by the listener already)
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Starts the client creation, which completes later inside the token callback.
        startPubNub(this);
        // Returning true tells the dispatcher that work continues after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the dispatcher to retry the job when it is stopped early.
        return true;
    }

    @Override
    public void onDestroy() {

        // Tearing down the client here ties the subscription's lifetime to this service instance.
        stopPubNub();
        super.onDestroy();
    }

    /**
     * Returns null when PubNubException is thrown, and startPubNub then gives up without creating
     * a client.
     */
    public static PNConfiguration initPnConfiguration(Context context) {
        try {

            // The uuid is the stored device id, which startPubNub has just set to the FCM token,
            // so the PubNub identity follows the token.
            String uuid = PreferenceDriver.open(context).getDeviceId();
            PNConfiguration configuration = new PNConfiguration(uuid);
            configuration.setSubscribeKey(context.getString(R.string.pub_nub_driver_subscribe_Key));
            configuration.setPublishKey(context.getString(R.string.pub_nub_driver_publish_Key));
            // The driver's access token is sent as the PubNub auth key.
            configuration.setAuthKey(PreferenceDriver.open(context).getAccessToken());
            configuration.setUuid(uuid);
            // The origin setting (a local stand-in speaks plain HTTP); empty keeps PubNub's own.
            String origin = Constants.getPubNubOrigin(context);
            // A non-empty origin replaces the default host and turns TLS off, so requests to it go
            // over plain HTTP.
            if (!origin.isEmpty()) {
                configuration.setOrigin(origin);
                configuration.setSecure(false);
            }
            return configuration;
        } catch (PubNubException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Treats data.expiry as epoch milliseconds. For example, an expiry one second in the past
     * clears the slot with no sound, alarm or service start, so the next request is accepted. A
     * future expiry plays the ride sound, arms the expiry alarm and then starts the request
     * service through checkRide.
     */
    private static void handleOnRideRequest(Context context, PubNubMessage message) {
        Calendar now = Calendar.getInstance();
        Calendar expiryCalendar = Calendar.getInstance();
        expiryCalendar.setTimeInMillis(message.data.expiry);
        if (expiryCalendar.before(now)) {
            setRideMessage(null);
        } else {
            Sound.playRideNotificationSound(context);
            startTimer(context, expiryCalendar.getTimeInMillis());
            checkRide(context);
        }

    }

    /**
     * Builds the actionable ride request notification, with accept and cancel both delivered to
     * RideActionReceiver as broadcasts.
     */
    private static void showRideNotification(Context context, PubNubMessage message) {

        String NOTIFICATION_CHANNEL_ID;
        Intent accept_ride = new Intent(context, RideActionReceiver.class);
        accept_ride.putExtra("ACTION_TAG", RideActionReceiver.Action.accept_ride.name());
        // Only the accept intent carries the ride message; the cancel intent carries just its
        // action name.
        accept_ride.putExtra("RIDE_TAG", message);
        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request codes 1 and 2 keep the accept and cancel broadcasts distinct, since both
            // intents target the same receiver and extras do not make PendingIntents differ.
            contentIntent = PendingIntent.getBroadcast(context, 1, accept_ride, PendingIntent.FLAG_MUTABLE);
        } else {
            contentIntent = PendingIntent.getBroadcast(context, 1, accept_ride, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Intent cancel_ride = new Intent(context, RideActionReceiver.class);
        cancel_ride.putExtra("ACTION_TAG", RideActionReceiver.Action.cancel_ride.name());
        PendingIntent cancelIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            cancelIntent = PendingIntent.getBroadcast(context, 2, cancel_ride, PendingIntent.FLAG_MUTABLE);
        } else {
            cancelIntent = PendingIntent.getBroadcast(context, 2, cancel_ride, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        NOTIFICATION_CHANNEL_ID = Utility.createNotificationChannel(context, "RIDE_NOTIFICATION_CHANNEL", "RIDE_NOTIFICATION_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        String title = "", content = "";
        if (message != null && message.data != null) {
            if (TextUtils.isEmpty(message.data.title))
                title = context.getString(R.string.ride_request_notification_title);
            else title = message.data.title;

            if (TextUtils.isEmpty(message.data.message))
                content = context.getString(R.string.ride_request_notification_content, message.data.clientFirstName, message.data.address);
            else content = message.data.message;
        }

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.addLine(content);
        builder.setContentTitle(title)
                .setTicker(title)
                .setWhen(0)
                .setContentText(content)
                .setStyle(inboxStyle)
                .setContentIntent(contentIntent)
                .addAction(R.drawable.ic_accept_ride, context.getString(R.string.accept), contentIntent)
                .addAction(R.drawable.ic_notification_ride_canceled, context.getString(R.string.cancel), cancelIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSmallIcon(R.drawable.ic_logo_monochrome).setColor(ContextCompat.getColor(context, R.color.logo_bg));
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        builder.setVibrate(new long[]{200, 500});

        // Id 13 lets a newer ride request replace the one still showing.
        notificationManager.notify(13, builder.build());
    }

    /**
     * Used for cancels, location changes, reminders and chat messages; the text defaults to the
     * cancelled-trip strings when the data has no title or message.
     */
    private static void showCancelNotification(Context context, PubNubMessage message) {

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        String NOTIFICATION_CHANNEL_ID = Utility.createNotificationChannel(context, "CANCEL_NOTIFICATION_CHANNEL", "CANCEL_NOTIFICATION_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        String title = "", content = "";
        if (message != null && message.data != null) {
            if (TextUtils.isEmpty(message.data.title))
                title = context.getString(R.string.cancel_trips);
            else title = message.data.title;

            if (TextUtils.isEmpty(message.data.message))
                content = context.getString(R.string.client_cancel_trip);
            else content = message.data.message;
        }

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.addLine(content);
        builder.setContentTitle(title)
                .setTicker(title)
                .setWhen(0)
                .setContentText(content)
                .setStyle(inboxStyle)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColorized(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSmallIcon(R.drawable.ic_logo_monochrome).setColor(ContextCompat.getColor(context, R.color.logo_bg));
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        // Falls back to the splash screen when no launch intent can be built.
        Intent intent = bringCurrentActivityToFront(context);
        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, 3, intent == null ? new Intent(context, ActivitySplash.class) : intent, PendingIntent.FLAG_MUTABLE);

        } else {
            contentIntent = PendingIntent.getActivity(context, 3, intent == null ? new Intent(context, ActivitySplash.class) : intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setVibrate(new long[]{200, 500});

        // Chat messages use id 20 and everything else id 14, so a chat notification and a cancel
        // notification can be shown side by side without replacing each other.
        notificationManager.notify(message != null && message.event == PubNubEvents.chat_message ? 20 : 14, builder.build());
    }

    // Bring app activity to front
    private static Intent bringCurrentActivityToFront(Context context) {
        PackageManager pm;
        Intent launchIntent;
        String packageName = context.getPackageName();
        if (packageName == null || packageName.length() == 0) return null;
        pm = context.getPackageManager();
        launchIntent = pm.getLaunchIntentForPackage(packageName);
        if (launchIntent == null) return null;
        // The package is cleared so the intent resolves by its component alone.
        launchIntent.setPackage(null);
        // NEW_TASK is needed to start an activity from outside one; RESET_TASK_IF_NEEDED brings an
        // existing task forward the way the launcher does.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return launchIntent;
    }

    /**
     * Schedules the automatic cancel for an offered ride at its expiry time.
     */
    private static void startTimer(Context context, long expiry) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, RideActionReceiver.class);
        intent.putExtra("ACTION_TAG", RideActionReceiver.Action.cancel_ride.name());
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 2 and the same receiver match the notification's cancel button, so both
            // share one PendingIntent identity, and a later call to set replaces any earlier alarm
            // on it.
            pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_MUTABLE);

        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // RTC_WAKEUP takes wall-clock epoch milliseconds and wakes the device. For example, an
        // expiry 30 000 ms from now fires cancel_ride thirty seconds later.
        alarmManager.set(AlarmManager.RTC_WAKEUP, expiry, pendingIntent);
        Log.i("ACCEPT_DATA", "expiry : " + expiry);
    }

    /**
     * Id 15 is fixed, so a newer acceptance notice replaces the previous one; tapping opens the
     * splash activity.
     */
    private static void showDriverAcceptedNotification(Context context, PubNubMessage message) {

        String NOTIFICATION_CHANNEL_ID;
        Intent intent = new Intent(context, ActivitySplash.class);
        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_MUTABLE);

        } else {
            contentIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        NOTIFICATION_CHANNEL_ID = Utility.createNotificationChannel(context, "ACCEPT_DRIVER_NOTIFICATION_CHANNEL", "ACCEPT_DRIVER_NOTIFICATION_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        String title = "", content = "";
        if (message != null && message.data != null) {
            if (TextUtils.isEmpty(message.data.title))
                title = context.getString(R.string.driver_accepted_notification_title);
            else title = message.data.title;

            if (TextUtils.isEmpty(message.data.message))
                content = context.getString(R.string.driver_accepted_notification_content);
            else content = message.data.message;
        }

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.addLine(content);
        builder.setContentTitle(title)
                .setTicker(title)
                .setWhen(0)
                .setContentText(content)
                .setStyle(inboxStyle)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSmallIcon(R.drawable.ic_logo_monochrome).setColor(ContextCompat.getColor(context, R.color.logo_bg));
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        builder.setVibrate(new long[]{200, 500});
        notificationManager.notify(15, builder.build());
    }

    /**
     * Unlike the other notices this one is not auto-cancelled, and it repeats the content as
     * sub-text.
     */
    private static void showSessionExpiredNotification(Context context, PubNubMessage message) {
        Intent intent = new Intent(context, ActivitySplash.class);
        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_MUTABLE);

        } else {
            contentIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        String NOTIFICATION_CHANNEL_ID = Utility.createNotificationChannel(context, "SESSION_NOTIFICATION_CHANNEL", "SESSION_NOTIFICATION_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        String title = "", content = "";
        if (message != null && message.data != null) {
            if (TextUtils.isEmpty(message.data.title))
                title = context.getString(R.string.login_expire);
            else title = message.data.title;

            if (TextUtils.isEmpty(message.data.message))
                content = context.getString(R.string.login_expire_message);
            else content = message.data.message;
        }

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.addLine(content);
        builder.setContentTitle(title)
                .setTicker(title)
                .setWhen(0)
                .setContentText(content)
                .setSubText(content)
                .setStyle(inboxStyle)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSmallIcon(R.drawable.ic_logo_monochrome).setColor(ContextCompat.getColor(context, R.color.logo_bg));
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
        builder.setVibrate(new long[]{200, 500});
        // Id 16 is fixed, so repeated expiry messages show one notification.
        notificationManager.notify(16, builder.build());
    }

    /**
     * Runs asynchronously: the client appears only after the FCM token task completes, and the
     * guard below turns calls made in the meantime into no-ops.
     */
    public void startPubNub(Context context) {
        if (pubnub == null && !pubnubStarting) {

            Log.e(TAG, " START ");

            pubnubStarting = true;
            // Example: generation 3 is captured, stopPubNub raises the counter to 4 before the
            // token arrives, and the callback returns without touching any state.
            final int generation = pubnubGeneration;
            // Task listeners added without an executor run on the main thread, which is where the
            // static fields are read and written.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (generation != pubnubGeneration) return;
                // The flag is reset before the success check, so a failed token fetch allows a
                // later start to try again.
                pubnubStarting = false;
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                String newToken = task.getResult();
                Log.e("newToken", newToken);

                // The token must be stored before initPnConfiguration, which reads it back as the
                // PubNub uuid.
                PreferenceDriver.open(context).setDeviceId(newToken);
                DriverFirebaseMessagingService.updateServer(context);

                Log.e(TAG, "newToken: " + newToken);

                PNConfiguration pnConfiguration = initPnConfiguration(context);
                // With no configuration no client is created, and pubnub stays null so a later
                // start can retry.
                if (pnConfiguration == null) return;

                // The channel is named from the stored user id; stopPubNub rebuilds the same name
                // to unsubscribe.
                String driver_channel = "drivers-" + PreferenceDriver.open(context).getUserId();

                pubnub = new PubNub(pnConfiguration);
                pubnub.addListener(new SubscribeCallback() {

                    @Override
                    public void status(PubNub pubnub, PNStatus pnStatus) {
                        Log.e(TAG, "fitch status -> " + pnStatus.toString());
                    }

                    @Override
                    public void message(PubNub pubnub, PNMessageResult messages) {
                        if (messages != null) {
                            Log.e(TAG, "message: Publisher : " + messages.getPublisher() +
                                    "\nSubscription : " + messages.getSubscription() +
                                    "\nPubNub Body: " + messages.getMessage());

                            // Gson maps the JSON payload onto PubNubMessage; a JSON null becomes a
                            // null message, which handleMessage ignores.
                            PubNubMessage message = new GsonBuilder().create().fromJson(messages.getMessage(), PubNubMessage.class);
                            // The bus gets every message before handleMessage runs, including ride
                            // requests that handleMessage then drops.
                            MPEventBus.getDefault().post(message);
                            handleMessage(context, message, false);
                        }
                    }

                    @Override
                    public void presence(PubNub pubnub, PNPresenceEventResult pnPresenceEventResult) {

                    }

                    @Override
                    public void signal(PubNub pubnub, PNSignalResult pnSignalResult) {
                        if (pnSignalResult != null) {
                            Log.i(TAG, "fitch signal -> " + pnSignalResult.toString());
                        }
                    }

                    @Override
                    public void uuid(PubNub pubnub, PNUUIDMetadataResult pnUUIDMetadataResult) {
                        if (pnUUIDMetadataResult != null) {
                            Log.i(TAG, "fitch uuid -> " + pnUUIDMetadataResult.toString());
                        }
                    }

                    @Override
                    public void channel(PubNub pubnub, PNChannelMetadataResult pnChannelMetadataResult) {
                        if (pnChannelMetadataResult != null) {
                            Log.i(TAG, "fitch channel -> " + pnChannelMetadataResult.toString());
                        }
                    }

                    @Override
                    public void membership(PubNub pubnub, PNMembershipResult pnMembershipResult) {
                        if (pnMembershipResult != null) {
                            Log.i(TAG, "fitch membership -> " + pnMembershipResult.toString());
                        }
                    }

                    @Override
                    public void messageAction(PubNub pubnub, PNMessageActionResult pnMessageActionResult) {
                        if (pnMessageActionResult != null) {
                            Log.i(TAG, "fitch messageAction -> " + pnMessageActionResult.toString());
                        }
                    }

                    @Override
                    public void file(PubNub pubnub, PNFileEventResult pnFileEventResult) {
                        if (pnFileEventResult != null) {
                            Log.i(TAG, "fitch file -> " + pnFileEventResult.toString());
                        }
                    }

                });

                // Subscribing comes last, so the listener is already attached when the first
                // message is delivered.
                pubnub.subscribe()
                        .channels(Collections.singletonList(driver_channel))
                        .execute();
            });
        }
    }

    /**
     * Always stops the service, even when no client was running.
     */
    private void stopPubNub() {

        // The channel name must match the one subscribed in startPubNub for the unsubscribe to
        // apply to it.
        String driver_channel = "drivers-" + PreferenceDriver.open(this).getUserId();
        // Bumping the generation invalidates any token callback still pending, and clearing the
        // flag lets the next start begin again.
        pubnubGeneration++;
        pubnubStarting = false;
        if (pubnub != null) {
            pubnub.unsubscribe()
                    .channels(Collections.singletonList(driver_channel))
                    .execute();
            // The client is destroyed after unsubscribing and then set to null, so the next
            // startPubNub builds a fresh one.
            pubnub.destroy();
            pubnub = null;

        }
        // Stops this service instance once the client is gone.
        stopSelf();
    }
}
