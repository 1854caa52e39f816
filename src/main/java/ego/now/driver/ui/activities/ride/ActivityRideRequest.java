/*
 * Full-screen ride offer that stays until the driver accepts it, the offer expires or a cancel
 * event arrives. The PubNubMessage comes from the launch intent or the saved state. Its distance,
 * ETA and category are shown, and a countdown drains the progress bar until the expiry time.
 * Tapping the layout asks the presenter to accept with the app's current location. Success clears
 * the task and opens ActivityRide, while an error puts the offer back on screen. An accept error
 * with no location yet makes the screen wait for a single GPS fix, which re-taps the layout.
 * Cancel events from the event bus close the screen.
 */
package ego.now.driver.ui.activities.ride;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.chat.UnreadMessagesResponse;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.ride.calls.CallLogResponse;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;

import ego.now.driver.R;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.receiver.RideActionReceiver;
import ego.now.driver.ui.activities.splash.ActivitySplash;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityRideRequest extends DialogsAttachedParentActivity implements View {
    /**
     * One key serves both the launch intent extra and the saved instance state, so both paths read
     * the same message.
     */
    public static final String TAG_RIDE_REQUEST = "TAG_RIDE_REQUEST";
    private PubNubMessage rideMessage;
    private Animation animation;
    /**
     * count down timer & remaining percentage
     **/
    private CountDownTimer downTimer;
    /**
     * Decimal Format: the formatter / ensure correct decimal places will be displayed.
     **/
    DecimalFormat format;
    /**
     * call the presenter to join ride
     **/
    Presenter presenter;
    /**
     * wait for location: to check if there is need to wait for receiving device location before perform accept ride
     **/
    private boolean waitForLocation;
    /**
     * listener of the pending single location request
     **/
    private LocationListener locationListener;

    /**
     * Lazily load the presenter instance if it is not loaded yet
     **/
    private Presenter getPresenter() {
        if (presenter == null)
            presenter = new Model(this, this);
        return presenter;
    }

    /**
     * Views
     **/
    @BindView(R.id.parent_layout)
    android.view.View parent;
    @BindView(R.id.distance)
    TextView disText;
    @BindView(R.id.distanceMeter)
    TextView disMeterText;
    @BindView(R.id.time)
    TextView timeText;
    @BindView(R.id.timeMeter)
    TextView timeMeterText;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.rideCategory)
    TextView catText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        format = new DecimalFormat();
        // Keeps the display on so the offer stays visible while the countdown runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.layout_ride_request);
        // Binding must come after setContentView, since the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);

        // On recreation the saved bundle is read here, so rideMessage is set before
        // handleOnRideRequest runs. The framework's own later call only assigns the same value
        // again.
        if (savedInstanceState == null)
            getIntentData();
        else
            onRestoreInstanceState(savedInstanceState);

        // setupViews must come first: it loads the bounce animation, and playViewAnimation skips
        // showing the layout while that animation is null.
        setupViews();
        handleOnRideRequest();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(TAG_RIDE_REQUEST, rideMessage);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Serializable serializable = savedInstanceState.getSerializable(TAG_RIDE_REQUEST);
        if (serializable instanceof PubNubMessage) {
            rideMessage = (PubNubMessage) serializable;
        }
    }

    private void getIntentData() {
        Serializable serializable = getIntent().getSerializableExtra(TAG_RIDE_REQUEST);
        if (serializable instanceof PubNubMessage) {
            rideMessage = (PubNubMessage) serializable;
        }
    }

    private void handleOnRideRequest() {
        // A missing message or payload closes the screen, because there is no offer to show.
        if (this.rideMessage != null && this.rideMessage.data != null) {
            Calendar current = Calendar.getInstance();
            Calendar expiredTime = Calendar.getInstance();
            // expiry is taken as epoch milliseconds.
            expiredTime.setTimeInMillis(rideMessage.data.expiry);
            // An offer already past its expiry closes at once. An expiry equal to now is not
            // before it and still gets shown.
            if (expiredTime.before(current)) {
                supportFinishAfterTransition();
            } else {
                // Resets click, loading and visibility state, because this method is also called
                // to show the offer again after a failed accept.
                enableClick(true);
                showAcceptLoading(false);
                playViewAnimation(true);
                if (format == null) {
                    format = new DecimalFormat();
                }
                disText.setText(format.format(rideMessage.data.distance));
                timeText.setText(format.format(rideMessage.data.eta));
                catText.setText(rideMessage.data.category);
                // Remaining time drives the countdown. For example, an expiry 30 seconds away
                // gives startTimer(30000).
                startTimer(expiredTime.getTimeInMillis() - current.getTimeInMillis());
            }
        } else {
            supportFinishAfterTransition();
        }
    }

    private void setupViews() {
        this.animation = AnimationUtils.loadAnimation(this, R.anim.bounce_sheet);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.ic_progress_sheet));
        this.parent.setOnClickListener(view -> {
            // With neither location permission granted, accepting is not attempted. The task is
            // cleared and the splash screen opened instead.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                openSplash();
                return;
            }
            if (rideMessage != null && rideMessage.data != null) {
                // The app-wide location may still be null here. onError handles that case by
                // waiting for a fix.
                getPresenter().acceptRide(rideMessage.data.rideId, ProDriverApplication.getCurrentLocation());
                playViewAnimation(false);
                enableClick(false);
                showAcceptLoading(true);
            }
            // The countdown stops on any tap, even when there is no message, so an accept in
            // progress is not closed by expiry.
            if (downTimer != null)
                downTimer.cancel();
        });
    }

    private void startTimer(final long cancelOnTime) {
        if (downTimer != null)
            downTimer.cancel();
        downTimer = new CountDownTimer(cancelOnTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Percent of time left, computed in long so millisUntilFinished times 100 cannot
                // overflow. For example, 15000 ms left of 30000 gives 50.
                final int progress = (int) ((millisUntilFinished * 100) / cancelOnTime);
                if (progressBar != null)
                    progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // Cleared first so later cancel calls skip a timer that has already finished.
                downTimer = null;
                dismiss();
                playViewAnimation(false);
                // The layout is hidden right away instead of waiting for the fade-out, because the
                // activity is finishing.
                parent.setVisibility(android.view.View.GONE);
                supportFinishAfterTransition();
            }
        }.start();
    }

    private void enableClick(boolean isEnabled) {
        if (this.parent != null) {
            this.parent.setClickable(isEnabled);
        }
    }

    private void showAcceptLoading(boolean isVisible) {
        if (loadingProgress != null)
            loadingProgress.setVisibility(isVisible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * Showing makes the layout visible and bounces it in. Hiding first cancels the notification
     * tagged with this class's simple name, then fades the layout out and sets it to GONE when the
     * fade ends.
     */
    private void playViewAnimation(boolean isToShow) {
        if (this.parent != null && this.animation != null) {
            if (isToShow) {
                parent.setVisibility(android.view.View.VISIBLE);
                parent.startAnimation(animation);
            } else {
                RideActionReceiver.cancelNotification(getApplicationContext(), ActivityRideRequest.class.getSimpleName());
                final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_fade_out_transaction);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parent.setVisibility(android.view.View.GONE);
                        // Clearing the finished fade lets a later show animation start cleanly on
                        // the same view.
                        parent.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                parent.startAnimation(animation);
            }
        }
    }

    /**
     * Called with the accept ride result:
     * goes to ActivityRide with the ride id and RideResponseData
     **/
    @Override
    public void onRideResponse(Type type, RideResponseData rideResponseData) {
        // type is not read. The ride id is null when the response or its data is missing, and it
        // is passed on anyway.
        Intent intent = new Intent(this, ActivityRide.class);
        String id = null;
        if (rideResponseData != null && rideResponseData.data != null)
            id = rideResponseData.data.id;
        intent.putExtra("TAG_RIDE_ID", id);
        intent.putExtra("TAG_RIDE_DETAILS", rideResponseData);
        // Clearing the task keeps the offer, and anything under it, off the back stack of the ride
        // screen.
        finishAffinity();
        startActivity(intent);
    }

    /**
     * This screen does not use rules, call log or chat results, so these callbacks are left empty.
     */
    @Override
    public void onRulesResponse(RuleResponse ruleResponse) {
    }

    @Override
    public void onCallLogResponse(CallLogResponse callPost) {
    }

    /**
     * @param type          the operation represent by {@link Type}
     * @param errorResponse error response
     */
    @Override
    public void onError(Type type, ErrorResponse errorResponse) {
        // An accept error with no response body while no location is known means the request
        // lacked a location. The screen then stays in its loading state until onLocationChanged
        // clicks the layout again.
        if (Type.accept_ride.equals(type) && errorResponse == null && ProDriverApplication.getCurrentLocation() == null) {
            waitForLocation = true;
        } else {
            // Other errors with no body re-show the offer only for accept_ride and are otherwise
            // ignored. handleOnRideRequest checks the expiry again, so an offer that ran out
            // during the request closes instead.
            if (errorResponse == null) {
                if (Type.accept_ride.equals(type))
                    handleOnRideRequest();
                return;
            }
            if (!TextUtils.isEmpty(errorResponse.message)) {
                // The offer comes back only after the driver dismisses the error dialog.
                showErrorMessageDialog(null, errorResponse.message, v -> {
                    dismiss();
                    handleOnRideRequest();
                });
            } else {
                handleOnRideRequest();
            }
        }
    }

    /**
     * Back is ignored, so the offer can only be accepted, expire or be cancelled.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onGetUnreadMessagesRideChatResponse(UnreadMessagesResponse unreadMessagesResponse) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        MPEventBus.getDefault().register(this);
        // Each start asks for a new fix so the accept request can carry a recent location.
        startSingleLocationRequest();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pending request is dropped on stop so its listener cannot fire while the screen is
        // not visible.
        if (locationListener != null) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null)
                locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    private void startSingleLocationRequest() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission no fix is requested, and the accept tap sends the
            // user to the splash screen instead.
            return;
        }
        // Any earlier listener is removed first, so only one single update is pending at a time.
        if (locationListener != null)
            locationManager.removeUpdates(locationListener);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The shared location is updated first, so the click below passes this fix to
                // acceptRide.
                ProDriverApplication.setCurrentLocation(location);
                if (waitForLocation && parent != null) {
                    // The flag is cleared before the click so this retry happens only once.
                    waitForLocation = false;
                    parent.performClick();
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };
        // GPS only. The callback runs on the main looper because it touches the layout.
        locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, Looper.getMainLooper());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubNubMessagesReceived(PubNubMessage pubNubMessage) {
        if (pubNubMessage == null || pubNubMessage.event == null)
            return;
        // Only the two cancel events matter here. Every other event is ignored.
        switch (pubNubMessage.event) {
            case ride_canceled:
            case ride_auto_canceled:
                playViewAnimation(false);
                // Stopping the timer keeps its onFinish from running again on a screen that is
                // already closing.
                if (downTimer != null)
                    downTimer.cancel();
                supportFinishAfterTransition();
                break;
        }
    }


    private void openSplash() {
        Intent intent = new Intent(this, ActivitySplash.class);
        // The whole task is cleared, so the splash screen starts fresh with nothing under it.
        finishAffinity();
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getPresenter builds a presenter if none exists, so unbind always has a target even when
        // nothing was accepted.
        getPresenter().unbind();
        MPEventBus.getDefault().unregister(this);
        if (downTimer != null)
            downTimer.cancel();
    }
}
