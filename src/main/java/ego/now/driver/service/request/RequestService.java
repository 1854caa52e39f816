/*
 * Shows an incoming ride request as a full-screen overlay from a foreground service and lets the
 * driver accept it with a tap. start checks overlay permission and passes the PubNubMessage in the
 * intent. createNotification puts the service in the foreground, then handleIntent stores the
 * message, requests one GPS fix and adds the overlay. handleOnRideRequest fills in distance, ETA
 * and category and counts down to the message's expiry, while a tap sends acceptRide through
 * Model, which answers via onRideResponse or onError. Success opens ActivityRide; expiry, a 404 or
 * a missing message removes the overlay and stops the service.
 */
package ego.now.driver.service.request;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ixlanex.common.config.Utility;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

import ego.now.driver.R;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.receiver.RideActionReceiver;
import ego.now.driver.service.firebase.DriverFirebaseMessagingService;
import ego.now.driver.service.pubnub.PubNubDriverMessagesService;
import ego.now.driver.ui.activities.ride.ActivityRide;
import ego.now.driver.ui.activities.splash.ActivitySplash;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;

public class RequestService extends Service implements View {

    /**
     * Set in onCreate and cleared in onDestroy. The static stopService returns at once while it is
     * false.
     */
    private static boolean isRunning = false;

    Presenter presenter;
    private LocationListener locationListener;
    Button errorButton;
    TextView errorText, timeMeterText, timeText, disText, disMeterText, catText;
    private Animation animation;
    ProgressBar progressBar, loadingProgress;
    android.view.View errorLayout, parent;
    /**
     * Taken from the first intent that carries a message; while it is set, later intents are
     * ignored.
     */
    private PubNubMessage rideMessage;
    private Notification notification;
    DecimalFormat format;
    /**
     * At most one countdown runs. It is cancelled before being replaced, on a tap and in
     * onDestroy.
     */
    private CountDownTimer downTimer;


    /**
     * Static so that the static stopService can remove the overlay without a service instance. It
     * holds the most recently inflated layout.
     */
    static android.view.View view;

    /**
     * Removes the overlay from the window manager, then asks the system to stop the service, which
     * leads to onDestroy.
     */
    public static void stopService(Context context) {
        if (context == null || !isRunning) {
            return;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A window view has a parent only while attached, so a view already removed or never added
        // is skipped.
        if (windowManager != null && view != null && view.getParent() != null) {
            windowManager.removeView(view);
            view = null;
        }

        context.stopService(new Intent(context, RequestService.class));
    }

    /**
     * Without overlay permission the request is dropped: the system settings screen for this
     * package opens, the request notification is cancelled and any running instance stops.
     */
    public static void start(Context context, PubNubMessage message) {
        if (context == null) {
            return;
        }

        if (!Settings.canDrawOverlays(context)) {
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
            RideActionReceiver.cancelNotification(context, "ActivityRideRequest");
            stopService(context);
            return;
        }

        Intent intent = new Intent(context, RequestService.class);
        intent.putExtra("message", message);
        // A service started this way must call startForeground soon, which onCreate and
        // onStartCommand do through createNotification.
        ContextCompat.startForegroundService(context, intent);
    }

    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(this, this);
        }
        return presenter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        // May stop the service if location permissions are missing. The result is ignored here and
        // checked again in onStartCommand.
        createNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // Cancelling keeps onFinish from touching the overlay after the service is gone.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        // The listener exists only if startSingleLocationRequest registered it. Removing it drops
        // a fix that is still pending.
        if (locationListener != null) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command so each one is followed by startForeground. The notification
        // itself is built only once. A service that stopped itself shows no overlay.
        if (createNotification()) handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        handleIntent(intent);
        return null;
    }

    /**
     * Only the first intent with a message extra does anything. If the extra is not a
     * PubNubMessage, rideMessage stays null and the overlay is still inflated, and
     * handleOnRideRequest then stops the service.
     */
    private void handleIntent(Intent intent) {
        if (rideMessage == null) {
            if (intent != null && intent.hasExtra("message")) {
                Serializable serializable = intent.getSerializableExtra("message");
                if (serializable instanceof PubNubMessage) {
                    rideMessage = (PubNubMessage) serializable;
                }
                // The fix arrives asynchronously. Asking before the overlay shows gives it time to
                // arrive before the driver taps.
                startSingleLocationRequest();
                createOverLayMessage();
            }
        }
    }

    private void createOverLayMessage() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // A null root leaves sizing to the window layout params below.
        view = layoutInflater.inflate(R.layout.layout_ride_request, null, false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                PixelFormat.TRANSLUCENT);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // If this returns, view is set but never attached, so stopService's parent check skips it
        // and handleLayout never runs.
        if (windowManager == null) {
            return;
        }
        windowManager.addView(view, params);
        handleLayout(view);
    }


    /**
     * setupViews must come first because it loads the bounce animation that handleOnRideRequest
     * plays.
     */
    private void handleLayout(android.view.View view) {
        errorLayout = view.findViewById(R.id.error_layout);
        errorText = view.findViewById(R.id.error_text);
        errorButton = view.findViewById(R.id.error_button);
        parent = view.findViewById(R.id.parent_layout);
        disText = view.findViewById(R.id.distance);
        disMeterText = view.findViewById(R.id.distanceMeter);
        timeText = view.findViewById(R.id.time);
        timeMeterText = view.findViewById(R.id.timeMeter);
        catText = view.findViewById(R.id.rideCategory);
        progressBar = view.findViewById(R.id.progress);
        loadingProgress = view.findViewById(R.id.loading_progress);

        setupViews();
        handleOnRideRequest();
    }

    private void setupViews() {
        animation = AnimationUtils.loadAnimation(this, R.anim.bounce_sheet);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.ic_progress_sheet));
        // A tap anywhere on the card accepts. Without either location permission, the splash
        // screen opens and the service stops instead.
        parent.setOnClickListener(view -> {
            if (ActivityCompat.checkSelfPermission(RequestService.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(RequestService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
               openSplash();
                return;
            }

            if (rideMessage != null && rideMessage.data != null) {
                // The ride id is the request path. The location is whatever ProDriverApplication
                // holds, which the single GPS update may have refreshed.
                getPresenter().acceptRide(rideMessage.data.rideId, ProDriverApplication.getCurrentLocation());
                playViewAnimation(false);
                enableClick(false);
                showAcceptLoading(true);
            }
            // Cancelled so that expiry cannot close the overlay while the accept request runs;
            // onError can restart it through handleOnRideRequest.
            if (downTimer != null) {
                downTimer.cancel();
            }

        });
    }

    private void openSplash() {
        startActivity(new Intent(this, ActivitySplash.class));
        stopService(this);
    }

    /**
     * Also used to show the request again after an error. It stops the service when the message or
     * its data is missing or the expiry has passed.
     */
    private void handleOnRideRequest() {
        if (rideMessage == null || rideMessage.data == null) {
            stopService(this);
            return;
        }
        Calendar current = Calendar.getInstance();
        Calendar expire = Calendar.getInstance();
        // expiry is read as epoch milliseconds.
        expire.setTimeInMillis(rideMessage.data.expiry);

        // before is strict, so an expiry equal to now passes and gives startTimer(0). A
        // zero-length CountDownTimer calls onFinish at once, which closes the overlay.
        if (expire.before(current)) {
            stopService(this);
            return;
        }

        // Undoes what an error or an accept attempt left behind: the error panel is hidden, clicks
        // are on, the spinner is off and the card animates in.
        toggleErrorLayout(false);
        enableClick(true);
        showAcceptLoading(false);
        playViewAnimation(true);
        if (format == null) {
            format = new DecimalFormat();
        }
        // A default DecimalFormat groups digits and keeps up to three decimals, so 1234.5678 shows
        // as 1,234.568 in an English locale.
        disText.setText(format.format(rideMessage.data.distance));
        timeText.setText(format.format(rideMessage.data.eta));
        catText.setText(rideMessage.data.category);
        // Remaining time in milliseconds; an expiry 15000 ms ahead gives a 15-second countdown.
        startTimer(expire.getTimeInMillis() - current.getTimeInMillis());
    }

    private void startTimer(long time) {
        if (downTimer != null) {
            downTimer.cancel();
        }
        downTimer = new CountDownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining share of the starting time as a percentage: with time 15000 and
                // 7500 ms left, 7500 * 100 / 15000 = 50. The multiplication is done in long, so it
                // cannot overflow int.
                int progress = (int) (millisUntilFinished * 100 / time);
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
            }

            @Override
            public void onFinish() {
                // Nulled so that onDestroy does not cancel a finished timer.
                downTimer = null;
                playViewAnimation(false);
                // Hidden at once instead of waiting for the fade-out; stopService then removes the
                // window.
                parent.setVisibility(android.view.View.GONE);
                stopService(RequestService.this);
            }
        };
        downTimer.start();
    }

    private void enableClick(boolean enable) {
        if (parent != null) {
            parent.setClickable(enable);
        }
    }

    private void showAcceptLoading(boolean show) {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    private void toggleErrorLayout(boolean visible) {
        errorLayout.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * true shows the card with the bounce animation; false cancels the request notification and
     * fades the card out. Does nothing before setupViews has loaded the animation.
     */
    private void playViewAnimation(boolean toggle) {
        if (parent != null && animation != null) {
            if (toggle) {
                parent.setVisibility(android.view.View.VISIBLE);
                parent.startAnimation(animation);
            } else {
                RideActionReceiver.cancelNotification(getApplicationContext(), "ActivityRideRequest");
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_fade_out_transaction);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parent.setVisibility(android.view.View.GONE);
                        parent.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                parent.startAnimation(anim);
            }
        }
    }

    /**
     * Asks for one GPS fix and stores it app-wide. Returns without a request when there is no
     * location manager or neither location permission is granted.
     */
    private void startSingleLocationRequest() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        try {
            // Assigned inline so that onDestroy can remove it. Only the GPS provider is asked, and
            // callbacks run on the main looper.
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location location) {
                    ProDriverApplication.setCurrentLocation(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(@NonNull String provider) {

                }

                @Override
                public void onProviderDisabled(@NonNull String provider) {

                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
        }
    }

    /**
     * Success path: stored ride messages are cleared, ActivityRide opens with the ride id and the
     * full response, and then the overlay closes.
     */
    @Override
    public void onRideResponse(Type type, RideResponseData ride) {
        showAcceptLoading(false);
        // As RideActionReceiver's accept: a later ride_initiated passes the haveRideMessage guard again.
        DriverFirebaseMessagingService.setRideMessage(null);
        PubNubDriverMessagesService.setRideMessage(null);
        Intent rideIntent = new Intent(this, ActivityRide.class);
        // NEW_TASK is needed to start an activity from a service. CLEAR_TOP brings back an
        // existing ActivityRide and clears the activities above it.
        rideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        rideIntent.putExtra("TAG_RIDE_ID", ride != null && ride.data != null ? ride.data.id : null);
        rideIntent.putExtra("TAG_RIDE_DETAILS", ride);
        startActivity(rideIntent);
        stopService(this);
    }

    /**
     * Reached for API errors, timeouts and the not-logged-in case. The spinner is hidden first in
     * every case.
     */
    @Override
    public void onError(Type type, ErrorResponse error) {
        showAcceptLoading(false);
        // A null error comes from Model's not-logged-in or no-path check. The overlay is closed
        // and the service stops.
        if (error == null) {
            stopService(this);
            return;
        }
        // With a message, the error panel waits for the button; without one, the request is shown
        // again at once.
        if (!TextUtils.isEmpty(error.message)) {
            toggleErrorLayout(true);
            errorText.setText(error.message);
            // Replaced on each error, so the button acts on the latest error.
            errorButton.setOnClickListener(v -> {
                // 404 closes the overlay. Any other code shows the request again, which re-enables
                // the tap but sends nothing until the driver taps again. If the expiry has passed
                // in the meantime, handleOnRideRequest stops the service.
                if (error.code == 404) {
                    if (parent != null) {
                        parent.setVisibility(android.view.View.GONE);
                    }
                    stopService(this);

                } else {
                    handleOnRideRequest();
                }
            });
        } else {
            handleOnRideRequest();
        }
    }

    /**
     * Builds the notification once, checks permissions, then calls startForeground. Returns true
     * when the service went foreground and false when it stopped itself.
     */
    private boolean createNotification() {
        if (notification == null) {
            //CREATE NOTIFICATION CHANNEL AND SHOW
            String channel = Utility.createNotificationChannel(this, "APP_REQUEST_NOTIFICATION_CHANNEL", "APP_REQUEST_NOTIFICATION_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(getString(R.string.app_name));
            style.bigText(getString(R.string.new_request));
            builder.setStyle(style);
            builder.setWhen(System.currentTimeMillis());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            // From Android 12 a monochrome icon tinted with the logo color is used; earlier
            // versions use the launcher icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setSmallIcon(R.drawable.ic_logo_monochrome)
                        .setColor(ContextCompat.getColor(this, R.color.logo_bg));
            } else {
                builder.setSmallIcon(R.mipmap.ic_launcher);
            }
            notification = builder.build();
        }
        int checkResult;

        // From Android 14 a location foreground service needs FOREGROUND_SERVICE_LOCATION and the
        // fine or coarse location permission. Earlier versions count as granted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            checkResult = ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_LOCATION);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                checkResult = PackageManager.PERMISSION_DENIED;
            }
        }else{
            checkResult = PackageManager.PERMISSION_GRANTED;
        }

        // The service stops itself rather than calling startForeground
        // without the permission, and answers false.
        if(checkResult == PackageManager.PERMISSION_DENIED){
            stopSelf();
            return false;
        }
        // From Android 13 the location type is passed explicitly. The same id is used on each
        // call, so repeat calls update one notification.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            startForeground(18, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        }else
            startForeground(18, notification);
        return true;
    }
}
