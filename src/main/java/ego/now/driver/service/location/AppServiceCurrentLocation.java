/*
 * Runs a foreground location service for the driver, which drives two location feeds: one posts
 * fixes to the backend and the other publishes them to a ride tracking channel. The static start
 * and stop helpers build the intent that carries the ride id. onStartCommand copies that id into
 * the instance and restarts both FollowMeLocationSource feeds. Each fix is broadcast on MPEventBus
 * and stored in ProDriverApplication as the current location. It is then sent as a ride location
 * while rideId is set, or as a duty location otherwise. Server replies can clear rideId, mark the
 * driver offline, or stop the service on an expired session, and stopService tears everything
 * down.
 */
package ego.now.driver.service.location;

import android.Manifest;
import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.pubnub.PubNubLocationUtility;
import com.ixlanex.common.config.pubnub.message.PubNubEvents;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.common.enums.UserStatus;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.driver_files.driver.RidePhase;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.error.Field;
import com.ixlanex.common.pojo.location.updatelocation.UpdateRideLocationResponse;
import com.ixlanex.rides.ApiService;

import ego.now.driver.FollowMeLocationSource;
import ego.now.driver.GPSState;
import ego.now.driver.R;
import ego.now.driver.Utility;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.service.pubnub.PubNubDriverMessagesService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

public class AppServiceCurrentLocation extends IntentService {
    private static final String TAG = "TAG123456789";
    /**
     * The same id is passed to both startForeground calls, so the service keeps a single ongoing
     * notification.
     */
    private static final int NOTIFICATION_ID = 112;

    public static final String TAG_RIDE_ID = "TAG_RIDE_ID";
    public static final String TAG_RIDE_STATUS = "TAG_RIDE_STATUS";
    /**
     * Set by startService to the class name of the context that launched the service.
     */
    public static String runningByClass;
    /**
     * Two independent sources: the server feed is paced by the duty or ride interval, and the
     * PubNub feed by its own time and distance settings.
     */
    private FollowMeLocationSource followServerLocation, followPubNubLocation;
    /**
     * Holds the pending backend update, which is disposed before each new request so at most one
     * stays in flight.
     */
    private Disposable requestUpdate;
    private PubNubLocationUtility pubNubUtility;
    /**
     * A non-null value means the driver is on a ride. It selects the ride endpoint, the ride
     * interval and PubNub publishing. A reply saying the ride is finished or cancelled sets it
     * back to null.
     */
    private String rideId;
    /**
     * Last GPS state seen, returned to Gps requests in onEvent.
     */
    private boolean isGpsEnable;

    public AppServiceCurrentLocation() {
        super("AppServiceCurrentLocation");
    }

    /**
     * Starts without a ride id, so the service follows duty locations. Unlike the ride overload,
     * it neither checks whether the service already runs nor sets the online flag.
     */
    public static void start(Context context) {
        if(context == null) return;

        startService(context, null, null);
    }

    /**
     * Does nothing if the service already runs, so a running service keeps its current ride id.
     * Otherwise it marks the driver online before launching, which updateDriverServer needs before
     * it sends anything.
     */
    public static void start(Context context, String rideId, String rideCurrentStatus) {
        if(context == null || rideId == null) return;

        if(!isServiceRunning(context)) {
            PreferenceDriver.open(context).setDriverOnline(true);
            startService(context, rideId, rideCurrentStatus);
        }
    }

    /**
     * Both extras may be null; onHandleIntent reads only the ride id back, not the status.
     */
    public static void startService(Context context, String rideId, String rideCurrentStatus) {
        runningByClass = context.getClass().getName();
        Intent intent = new Intent(context, AppServiceCurrentLocation.class);
        intent.putExtra(TAG_RIDE_ID, rideId);
        intent.putExtra(TAG_RIDE_STATUS, rideCurrentStatus);
        // A foreground start means onCreate must call startForeground promptly, which
        // createNotificationIfNecessary does.
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Only a running service is stopped; its onDestroy then runs stopService to release the feeds
     * and requests.
     */
    public static void stop(Context context) {
        if(context == null || !isServiceRunning(context)) return;

        context.stopService(new Intent(context, AppServiceCurrentLocation.class));
    }

    /**
     * Scans ActivityManager's running-service list for this class name; a null context counts as
     * not running.
     */
    public static boolean isServiceRunning(Context context) {
        if(context == null) return false;

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (AppServiceCurrentLocation.class.getName().equals(service.service.getClassName()))
                return true;
        }

        return false;
    }

    /**
     * Binding also processes the intent and starts following, but returns no binder, so clients
     * cannot call into the service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        onHandleIntent(intent);
        return null;
    }

    /**
     * A null intent keeps the current rideId. Each call restarts both feeds, using intervals
     * chosen from the rideId in effect.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null) {
            rideId = intent.getStringExtra(TAG_RIDE_ID);
        }
        startFollow();
    }

    /**
     * Handles the intent directly and returns START_STICKY, so the system may recreate the service
     * after killing it and redeliver a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand ");
        onHandleIntent(intent);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopService();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Goes foreground first, as a foreground start requires, then registers for DriverEventType
     * events and starts the PubNub messages service, which stopService may later stop.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationIfNecessary();
        MPEventBus.getDefault().register(this);
        PubNubDriverMessagesService.start(this);
    }

    /**
     * Shared teardown, reached from onDestroy, from a fix arriving while the driver is offline,
     * and from an expired session.
     */
    private void stopService(){
        Log.d(TAG, "StopService" );

        MPEventBus.getDefault().unregister(this);

        if(followPubNubLocation != null)
            followPubNubLocation.stop();

        if(followServerLocation != null)
            followServerLocation.stop();

        if(requestUpdate != null)
            requestUpdate.dispose();

        // The ride channel stays subscribed while the driver is online or on a ride (the ride
        // screen restarts this service); it ends when he goes offline or signs out.
        if (!PreferenceDriver.open(this).isDriverOnline() || PreferenceDriver.open(this).getAccessToken() == null)
            stopService(new Intent(this, PubNubDriverMessagesService.class));
        // Removes the notification and ends the service.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Reads the GPS state before the feeds start, so a Gps request answered early already has a
     * value.
     */
    private void startFollow() {
        isGpsEnable = Utility.isGPSEnabled(this);
        startServerFollowLocation();
        startPubNubFollowLocation();
    }

    /**
     * An existing feed is stopped and re-initialised rather than recreated, so the anonymous
     * callbacks are built once per service instance.
     */
    private void startServerFollowLocation(){
        if(followServerLocation != null) followServerLocation.stop();
        else{
            followServerLocation = new FollowMeLocationSource(getApplicationContext()) {
                @Override
                public void setLocation(Location location, boolean isFallback) {
                    if (location != null) {
                        MPEventBus.getDefault().postToAll(location);

                        // A fallback fix only fills an empty current location. Once a location is
                        // stored, fallback fixes are broadcast but neither stored nor sent.
                        if(isFallback && ProDriverApplication.getCurrentLocation() != null) return;

                        ProDriverApplication.setCurrentLocation(location);

                        updateDriverServer();
                    }
                }

                @Override
                protected void isGpsEnabled(boolean isGpsEnable) {
                    super.isGpsEnabled(isGpsEnable);
                    // Keeps the service's copy in step, so later Gps requests report the latest
                    // state.
                    AppServiceCurrentLocation.this.isGpsEnable = isGpsEnable;

                    GPSState gpsState = new GPSState();
                    gpsState.isEnable = isGpsEnable;
                    MPEventBus.getDefault().postToAll(gpsState);
                }
            };
        }

        // Ride and duty use separate minimum intervals from preferences. The choice is made when
        // the feed starts, so clearing rideId keeps the ride interval until the next restart.
        float minInterval = (rideId != null)? PreferenceDriver.open(getContext()).getMinLocationIntervalOnRide()
                : PreferenceDriver.open(getContext()).getMinLocationIntervalOnDuty();
        followServerLocation.initValues(minInterval, 1, false, true);
    }

    /**
     * Sends only once a location exists. If the driver has gone offline, the next fix stops the
     * whole service instead of sending.
     */
    private void updateDriverServer(){
        if(ProDriverApplication.getCurrentLocation() == null) return;

        if(PreferenceDriver.open(this).isDriverOnline())
            updateDriverServer(rideId != null);
        else stopService();
    }

    /**
     * Credentials are read on every call. A ride update needs only the access token, while a duty
     * update also needs the user id; otherwise nothing is sent.
     */
    private void updateDriverServer(boolean isRideRequest){
        String accessToken = PreferenceDriver.open(this).getAccessToken();
        String language = PreferenceDriver.open(this).getDefaultLanguage();
        String userId = PreferenceDriver.open(this).getUserId();
        String version = String.valueOf(PreferenceDriver.open(this).getAppVersion());
        if(accessToken == null || (userId == null && !isRideRequest)) return;

        // Cancelling the previous request means a slow reply for an older fix is no longer
        // delivered once a newer fix is sent.
        if(requestUpdate != null) requestUpdate.dispose();

        Log.d(TAG, "updateDriverServer: " + new Date().toString());

        if(isRideRequest){
            // The call runs on the io scheduler, and results are handled on the main thread, where
            // rideId and the service state are changed.
            requestUpdate = ApiService.getRideCurrentLocationObservable(UtilPro.getCacheDir(getContext()), rideId, accessToken, language, version,
                            ProDriverApplication.getCurrentLocation())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response, t) ->
                            new HandleApiResponse(response, t) {
                                @Override
                                protected void onSuccess(String bodyResponse) {
                                    Gson gson = new GsonBuilder().create();
                                    UpdateRideLocationResponse updateLocationResponse = gson.fromJson(bodyResponse, UpdateRideLocationResponse.class);
                                    // rideId is cleared only for code 200 with partial data
                                    // showing the ride cancelled or finished. After that, fixes go
                                    // to the duty endpoint and PubNub publishing stops.
                                    if(updateLocationResponse.code == 200
                                            && updateLocationResponse.partialData != null
                                            && (updateLocationResponse.partialData.isCanceled || RidePhase.finished.equals(updateLocationResponse.partialData.status)))
                                        rideId = null;
                                }

                                @Override
                                protected void onError(ErrorResponse errorResponse, int code) {
                                    if (errorResponse == null) return;

                                    // An expired session is broadcast as a session_expired message
                                    // and then the service stops. Other errors are ignored, and
                                    // the next fix sends again.
                                    if (Field.session_not_found.equals(errorResponse.errCode)) {
                                        PubNubMessage pubNubMessage = new PubNubMessage(PubNubEvents.session_expired, errorResponse.message);
                                        MPEventBus.getDefault().postToAll(pubNubMessage);
                                        stopService();
                                    }
                                }

                                // Timeouts are ignored; the next fix triggers a fresh request.
                                @Override
                                protected void onTimeoutConnection() {

                                }
                            }
                    );
        } else {
            requestUpdate = com.ixlanex.driver.driveraccount.ApiService.getDriverCurrentLocationObservable(UtilPro.getCacheDir(getContext()), userId, accessToken, language, version,
                            ProDriverApplication.getCurrentLocation())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response, t) ->
                            new HandleApiResponse(response, t) {
                                @Override
                                protected void onSuccess(String bodyResponse) {
                                    Gson gson = new GsonBuilder().create();
                                    UpdateLocationResponse locationResponse = gson.fromJson(bodyResponse, UpdateLocationResponse.class);
                                    // Any status other than on_duty or on_ride marks the driver
                                    // offline. The next fix then reaches updateDriverServer, which
                                    // stops the service.
                                    if(locationResponse.partialData != null
                                            && locationResponse.partialData.currentStatus != UserStatus.on_duty
                                            && locationResponse.partialData.currentStatus != UserStatus.on_ride
                                            && getContext() != null) PreferenceDriver.open(getContext()).setDriverOnline(false);
                                }

                                @Override
                                protected void onError(ErrorResponse errorResponse, int code) {
                                    if (errorResponse == null) return;

                                    // Same session handling as in the ride branch.
                                    if (Field.session_not_found.equals(errorResponse.errCode)) {
                                        PubNubMessage pubNubMessage = new PubNubMessage(PubNubEvents.session_expired, errorResponse.message);
                                        MPEventBus.getDefault().postToAll(pubNubMessage);
                                        stopService();
                                    }
                                }

                                @Override
                                protected void onTimeoutConnection() {

                                }
                            }
                    );
        }
    }

    /**
     * Fixes from this feed also update the shared current location, so either feed can supply the
     * location the other sends.
     */
    private void startPubNubFollowLocation(){
        if(followPubNubLocation != null) followPubNubLocation.stop();
        else{
            followPubNubLocation = new FollowMeLocationSource(getApplicationContext()) {
                @Override
                public void setLocation(Location location, boolean isFallback) {
                    if (location != null) {
                        MPEventBus.getDefault().postToAll(location);

                        if(isFallback && ProDriverApplication.getCurrentLocation() != null) return;

                        ProDriverApplication.setCurrentLocation(location);

                        updateDriverPubNub();
                    }
                }

                @Override
                protected void isGpsEnabled(boolean isGpsEnable) {
                    super.isGpsEnabled(isGpsEnable);
                    AppServiceCurrentLocation.this.isGpsEnable = isGpsEnable;

                    GPSState gpsState = new GPSState();
                    gpsState.isEnable = isGpsEnable;
                    MPEventBus.getDefault().postToAll(gpsState);
                }
            };
        }

        // The PubNub feed passes its time in seconds and its distance to initValues, in the same
        // positions the server feed uses for its interval and 1.
        float pubNubDistance = PreferenceDriver.open(getContext()).getPubNubIntervalDistance();
        float pubNubTimeInSeconds = PreferenceDriver.open(getContext()).getPubNubIntervalDurationInSeconds();
        followPubNubLocation.initValues(pubNubTimeInSeconds, pubNubDistance, false, true);
    }

    /**
     * Publishes only while the driver is online and during a ride. The utility is built once, so a
     * later change to max points applies only after the service is recreated.
     */
    private void updateDriverPubNub(){
        if(!PreferenceDriver.open(this).isDriverOnline() || ProDriverApplication.getCurrentLocation() == null) return;

        float points = PreferenceDriver.open(getContext()).getPubNubMaxPoints();
        if(pubNubUtility == null){
            pubNubUtility = new PubNubLocationUtility(this, points) {

            };
        }

        if(rideId != null)  pubNubUtility.publishDriverTracking(rideId, ProDriverApplication.getCurrentLocation());
    }

    /**
     * Location gets the stored fix or, if there is none, a single request on the server feed whose
     * result arrives through setLocation. Gps gets the last known state.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(DriverEventType requestType) {
        // valueOf throws IllegalArgumentException if type is not a RequestType name; the
        // DriverEventType constructor stores a valid one.
        RequestType type = RequestType.valueOf(requestType.type);
        switch (type) {
            case Location:
                if(ProDriverApplication.getCurrentLocation() != null) MPEventBus.getDefault().postToAll(ProDriverApplication.getCurrentLocation());
                else if(followServerLocation != null) followServerLocation.startSingleLocationRequest();
                break;

            case Gps:
                GPSState gpsState = new GPSState();
                gpsState.isEnable = isGpsEnable;
                MPEventBus.getDefault().postToAll(gpsState);
                break;
        }
    }

    /**
     * Create notification channel and notification
     */
    private void createNotificationIfNecessary() {
        String channelName = "APP_SERVICE_NOTIFICATION_CHANNEL";
        String channelId = com.ixlanex.common.config.Utility.createServiceNotificationChannel(this, channelName, channelName, NotificationManager.IMPORTANCE_LOW);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(getString(R.string.app_name));
        bigTextStyle.bigText(getString(R.string.getting_current_location_driver));
        notificationBuilder.setStyle(bigTextStyle);

        notificationBuilder.setWhen(System.currentTimeMillis());
        // Android 12 and later get the monochrome logo tinted with logo_bg; older versions use the
        // launcher icon.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            notificationBuilder.setSmallIcon(R.drawable.ic_logo_monochrome)
                    .setColor(ContextCompat.getColor(this, R.color.logo_bg));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        notificationBuilder.setPriority(3);
        Notification notification = notificationBuilder.build();

        // The location foreground-service permission is checked only on Android 14 and later, and
        // earlier versions treat it as granted. When it is denied, the service stops without going
        // foreground.
        int permissionCheck = Build.VERSION_CODES.UPSIDE_DOWN_CAKE <= Build.VERSION.SDK_INT
                ? ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_LOCATION)
                : PermissionChecker.PERMISSION_GRANTED;

        if (permissionCheck == PermissionChecker.PERMISSION_DENIED) {
            stopSelf();
        } else {
            // On Android 13 and later the location service type is declared when going foreground.
            if(Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
                startForeground(NOTIFICATION_ID,notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(NOTIFICATION_ID,notification);
            }
        }
    }

    public Context getContext(){
        return this;
    }

    /**
     * Event sent on MPEventBus to request the location or GPS state. It carries the enum name as a
     * string, which onEvent maps back with valueOf.
     */
    public static class DriverEventType implements Serializable {
        public String type;

        public DriverEventType(RequestType type){
            this.type = type.name();
        }
    }

    public enum RequestType{
        Location,
        Gps
    }

}
