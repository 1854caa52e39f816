/*
 * Runs the driver's screen for a single active ride. It shows a Google map with a route from the
 * driver to the pickup or drop-off point, a swipe button that moves the ride to its next phase,
 * and chat, call, navigation and cancel controls. Ride data comes from the intent or from saved
 * state, and missing rules or ride details are fetched through the presenter, whose callbacks lead
 * back into loadRules and loadRide. Startup runs in a fixed chain: onCreate, then initMaps, then
 * the permission grant, then the map callback, then loadRules, then loadRide, then
 * inflateRideInfo. Location fixes and server push messages arrive over MPEventBus from onStart
 * until onDestroy, and the cancel, expiry and payment paths all leave through openHomeActivity or
 * openSplashActivity.
 */
package ego.now.driver.ui.activities.ride;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.chat.ui.DialogChat;
import com.ixlanex.chat.ui.DialogChatListener;
import com.ixlanex.common.ResourcesUtil;
import com.ixlanex.common.config.pubnub.message.PubNubEvents;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.enums.PaymentMethod;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.chat.UnreadMessagesResponse;
import com.ixlanex.common.pojo.driver_files.driver.RidePhase;
import com.ixlanex.common.pojo.driver_files.response.CancelRideResponseData;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.notification.RideMessage;
import com.ixlanex.common.pojo.ride.RideLocation;
import com.ixlanex.common.pojo.ride.calls.CallLogResponse;
import com.ixlanex.common.pojo.rule2.MapData;
import com.ixlanex.common.pojo.rule2.RuleData;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.ui.connectivity.InternetConnectivityDialogsActivity;
import com.ixlanex.roundedbutton.RoundedButtonView;
import com.ixlanex.session.methods.AuthSession;
import com.ixlanex.views.swipebtn.SwipeButton;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import ego.now.driver.DistanceChecker;
import ego.now.driver.GPSState;
import ego.now.driver.R;
import ego.now.driver.Utility;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.config.Sound;
import ego.now.driver.interfaces.OnDismissDialog;
import ego.now.driver.service.location.AppServiceCurrentLocation;
import ego.now.driver.ui.activities.home.ActivityHome;
import ego.now.driver.ui.activities.splash.ActivitySplash;
import ego.now.driver.ui.dialogs.cancelride.DialogCancelRide;
import ego.now.driver.ui.dialogs.ridepayment.DialogRidePayment;

import io.reactivex.Observable;

import java.io.Serializable;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's View, and receives map load, camera move start and Maps SDK renderer
 * callbacks from the map library.
 */
public class ActivityRide extends InternetConnectivityDialogsActivity implements View, GoogleMap.OnMapLoadedCallback, GoogleMap.OnCameraMoveStartedListener, OnMapsSdkInitializedCallback {
    /**
     * Request code for which onActivityResult only re-posts a location update request to the
     * location service.
     */
    public static final int REQUEST_LOCATION = 30;
    /**
     * Request code for which onActivityResult restarts the whole permission and map setup through
     * setupGoogleService.
     */
    public static final int INTENT_CODE = 10;
    /**
     * Intent extra holding a serialized RideResponseData; getIntentData copies it into the
     * existing rideResponseData object.
     */
    public static final String TAG_RIDE_DETAILS = "TAG_RIDE_DETAILS";
    /**
     * Intent extra holding the ride id; loadRide uses it to fetch details when no ride data came
     * with the intent.
     */
    public static final String TAG_RIDE_ID = "TAG_RIDE_ID";
    /**
     * Set true in onResume and false in onPause. Because it is static, it reflects the last
     * instance of this screen that passed through those callbacks.
     */
    public static boolean isActivityRideActive;
    /**
     * Created lazily by getPresenter, so other code should always go through that method rather
     * than this field.
     */
    private Presenter presenter;
    /**
     * Holds the polylines currently drawn. drawOneColor adds to it and removeRoute removes every
     * line from the map and clears it.
     */
    private final List<Polyline> routeLines = new LinkedList<>();

    /**
     * Views below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.rootFrame)
    FrameLayout rootFrame;
    @BindView(R.id.rootll)
    RelativeLayout rootll;
    @BindView(R.id.front)
    LinearLayout frontl;

    @BindView(R.id.progress_layout)
    RelativeLayout progress;

    @BindView(R.id.unread_count_layout)
    RelativeLayout unreadMessagesCountLayout;
    @BindView(R.id.unread_count_textview)
    TextView unreadMessagesCountTextview;
    @BindView(R.id.phone_chat_image)
    ImageView phoneChatImage;

    @BindView(R.id.navigation_layout)
    LinearLayout navigationLayout;
    @BindView(R.id.tvNavigation)
    TextView tvNavigation;
    @BindView(R.id.cancel_layout)
    LinearLayout cancelLayout;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    /**
     * Hidden (INVISIBLE) once a start_ride response arrives, and never shown again by this class.
     */
    @BindView(R.id.tv_remain_cancellation)
    TextView tvRemainCancel;

    @BindView(R.id.profile_layout)
    LinearLayout profileLayout;
    @BindView(R.id.client_image)
    CircleImageView clientImage;
    @BindView(R.id.client_name)
    TextView clientName;
    @BindView(R.id.address_text)
    TextView addressTextView;
    /**
     * Its text and background follow the ride phase via changeSwipeButton; setResult(true/false)
     * reports the outcome of the action a swipe triggered.
     */
    @BindView(R.id.swipe_button_view)
    SwipeButton swipeButton;
    /**
     * Carries the current GPS on/off state as a Boolean tag under R.id.isGpsEnable, which
     * changeGpsStateButtonIcon reads.
     */
    @BindView(R.id.gps_button)
    FloatingActionButton gpsButton;
    @BindView(R.id.luggage)
    RoundedButtonView luggageButton;
    @BindView(R.id.quite_ride)
    RoundedButtonView quiteRideButton;


    /**
     * Last cancellation message received. It is kept so onResume can replay it and so it survives
     * a save and restore of state.
     */
    private PubNubMessage pubNubMessage;
    /**
     * Built on first use in confirmCallSheet and reused for every later call prompt.
     */
    private BottomSheet callAlert;
    /**
     * Last payment dialog shown. Its isAdded state decides whether a finish event only skips its
     * payment page or a new dialog is opened.
     */
    private DialogRidePayment dialogRidePayment;
    /**
     * Exists only once ride data with a non-null data part is available; setupDialogChat leaves it
     * null otherwise.
     */
    private DialogChat dialogChat;

    /**
     * Assigned in initMaps and null until then.
     */
    protected MapView mMapView;
    protected GoogleMap map;
    protected Marker toPinMarker;
    private String rideId;
    /**
     * Destination of the current route. DistanceChecker reroutes to it, and getRoute falls back to
     * it when no route is returned.
     */
    private LatLng lastNavigationPosition;
    /**
     * Zoom limits and route tolerance taken from the rules. showMyLocation and zoomCamera do
     * nothing while it is null.
     */
    private MapData mapData;
    /**
     * Map view height, measured after the first layout and saved with instance state.
     */
    private int mapHeight = 0;
    /**
     * Driver's last location as known to the server. initZoomData jumps the camera here once both
     * the map and mapData exist.
     */
    private LatLng zoominLocation;

    /**
     * String resource currently on the swipe button, reapplied in onResume. 0 means no ride phase
     * has been applied yet.
     */
    private int textRes;

    /**
     * Compares each location fix with the route points and rules, and calls back into the activity
     * through the four hooks below.
     */
    private final DistanceChecker distanceChecker = new DistanceChecker() {
        @Override
        public void notNearToList() {
            // Requests a fresh route from the current position to the same destination, without
            // fitting the camera to it (showAllPoints is false).
            getRoute(lastNavigationPosition, false);
        }

        @Override
        public void nearbyClient() {
            // loadNearby sends the nearby request only the first time, because it checks and then
            // sets nearToLocation.
            loadNearby();
        }

        @Override
        public void farawayClient() {
            // Produces a warning only while the ride is in the arrived phase.
            driverFaraway();
        }

        @Override
        public void rotateCamera(float rotation) {
            // Rotation is ignored after the driver pans the map by hand, so their view is not
            // pulled back until following is switched on again.
            if (autoFollow) {
                updateCameraBearing(rotation);
            }
        }
    };
    /**
     * Starts as an empty object so getIntentData can inflate into it. onRestoreInstanceState may
     * replace it with a whole new instance.
     */
    private RideResponseData rideResponseData = new RideResponseData();
    /**
     * Becomes true once the ride has reached nearby or any later phase. While true, an
     * accepted-phase swipe sends arrival at once and loadNearby does nothing.
     */
    private boolean nearToLocation = false;

    /**
     * Cleared by a user map gesture. Set again by the GPS button or by any camera animation
     * started from code.
     */
    private boolean autoFollow = true;

    /**
     * Builds the Model with this activity as both the context and the view that receives the
     * responses.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(this, this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mMapView != null) {
            mMapView.onCreate(savedInstanceState);
        }

        // Keeps the screen on for the whole time this window is shown during the ride.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ride);

        // Stops the location service first. loadRide and onPermissionGranted start it again with
        // the ride id and phase.
        AppServiceCurrentLocation.stop(this);
        ButterKnife.bind(this);
        // Saved state wins over intent extras. Restoring here, before initMaps and setupViews,
        // means those steps see the restored fields; the framework calls onRestoreInstanceState
        // again after onStart.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        } else {
            getIntentData();
        }

        // The map must be set up before setupViews, because the GPS button's click handler moves
        // the camera.
        initMaps(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // Returns early without ride data; inflateRideInfo tries again once the data has loaded.
        setupDialogChat();

        // Seeds the tag before changeGpsStateButtonIcon runs, because that method casts the tag to
        // boolean.
        gpsButton.setTag(R.id.isGpsEnable, Utility.isGPSEnabled(this));
        changeGpsStateButtonIcon();
        // With location permission and GPS on, a click centres the map on the last known fix at
        // maximum zoom, turns following back on and hides the button. In every other case it asks
        // for permission again.
        gpsButton.setOnClickListener(view -> {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (Utility.isGPSEnabled(this)) {
                    Location location = getCurrentLocation();
                    // No fix stored yet means the click does nothing, and the button stays
                    // visible.
                    if (location != null) {
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        zoomCamera(latLng);
                        autoFollow = true;
                        gpsButton.setVisibility(android.view.View.GONE);
                    }
                } else {
                    requestPermissionAndEnableGps();
                }
            } else {
                requestPermissionAndEnableGps();
            }
        });
    }

    /**
     * Returns early before the views are bound. The activated state and icon both mirror the
     * Boolean stored in the tag.
     */
    private void changeGpsStateButtonIcon() {
        if (gpsButton == null) {
            return;
        }
        boolean isEnabled = (boolean) gpsButton.getTag(R.id.isGpsEnable);
        gpsButton.setActivated(isEnabled);
        if (isEnabled) {
            gpsButton.setImageResource(R.mipmap.ic_gps_on);
        } else {
            gpsButton.setImageResource(R.mipmap.ic_gps_off);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityRideActive = true;

        if (mMapView != null) {
            mMapView.onResume();
        }

        if (distanceChecker != null) {
            distanceChecker.onResume();
        }

        // Shows again the outcome of a cancellation stored earlier; a null message makes this a
        // no-op.
        showRideCanceledDialog(pubNubMessage);

        // Labels are read again from resources on every resume rather than only once at creation.
        tvNavigation.setText(getString(R.string.navigation));
        tvCancel.setText(getString(R.string.cancel));


        luggageButton.setText(R.string.luggage);
        quiteRideButton.setText(R.string.quite);
        // Skips the 0 (unset) and -1 values so getString is never called with them.
        if (textRes != 0 && textRes != -1) {
            swipeButton.setText(getString(textRes));
        }
    }

    /**
     * Uses the app-wide cached rules when rules, data and map data are all present. Otherwise it
     * shows progress and asks the presenter; onRulesResponse calls this method again, which reads
     * ProDriverApplication.rules rather than the response.
     */
    private void loadRules() {
        if (ProDriverApplication.rules != null && ProDriverApplication.rules.data != null && ProDriverApplication.rules.data.map != null) {
            setDistanceChecker(ProDriverApplication.rules.data);
            setZoomData(ProDriverApplication.rules.data.map);
            loadRide();
        } else {
            playProgress(true);
            getPresenter().loadRules();
        }
    }

    /**
     * With ride data present it starts the ride UI. Without it, it fetches details by rideId, and
     * onRideResponse inflates them and calls back here.
     */
    private void loadRide() {
        if (rideResponseData != null && rideResponseData.data != null) {
            rideId = rideResponseData.data.id;

            //-- init zoom in zoom location
            if (rideResponseData.driver != null && rideResponseData.driver.lastLocation != null && rideResponseData.driver.lastLocation.coordinates != null && rideResponseData.driver.lastLocation.coordinates.length > 1) {
                setZoominLocation(new LatLng(rideResponseData.driver.lastLocation.coordinates[0], rideResponseData.driver.lastLocation.coordinates[1]));
            }

            // Restarts the location service with the ride id and the phase name, for example
            // "on_ride".
            AppServiceCurrentLocation.start(this, rideId, rideResponseData.data.status.name());
            inflateRideInfo();
        } else {
            playProgress(true);
            getPresenter().loadLastRideDetails(rideId);
        }
    }

    /**
     * Runs once the GoogleMap exists, so loadRules and everything after it can draw on the map.
     */
    protected void onMapReady() {
        loadRules();
        startRevealAnimation();
    }

    /**
     * The centre is taken from rootFrame's measured size at call time. The listener waits for
     * rootll's next layout and removes itself, so the reveal runs once.
     */
    void startRevealAnimation() {
        // get the center for the clipping circle
        int cx = rootFrame.getMeasuredWidth() / 2;
        int cy = rootFrame.getMeasuredHeight() / 2;
        rootll.addOnLayoutChangeListener(new android.view.View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(android.view.View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                try {
                    // create the animator for this view (the start radius is 50)
                    Animator anim = ViewAnimationUtils.createCircularReveal(rootll, cx, cy, 50, rootFrame.getWidth());
                    anim.setDuration(500);
                    anim.setInterpolator(new AccelerateInterpolator(2.0f));
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The cover layer is hidden as soon as the reveal starts, so the map
                            // shows through the growing circle.
                            frontl.setVisibility(android.view.View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    // start the animation
                    anim.start();
                } catch (Exception e) { // if the animation fails, just hide the front layer
                    frontl.setVisibility(android.view.View.GONE);
                }
            }
        });
    }

    /**
     * Called with GPS state events; stores the new state on the button, then refreshes its icon.
     */
    protected void isGpsEnabledToChild(boolean isGpsEnabled) {
        if (gpsButton != null) {
            gpsButton.setTag(R.id.isGpsEnable, isGpsEnabled);
        }
        changeGpsStateButtonIcon();
    }

    /**
     * The ride id and ride details are read separately, so an intent may carry only the id, and
     * loadRide then fetches the details.
     */
    private void getIntentData() {
        this.rideId = getIntent().getStringExtra(TAG_RIDE_ID);

        Serializable serializable = getIntent().getSerializableExtra(TAG_RIDE_DETAILS);
        if (serializable instanceof RideResponseData) {
            this.rideResponseData.inflateData((RideResponseData) serializable);
        }
    }

    /**
     * Order matters: chat is set up first so the client title and photos can be applied, and the
     * click handlers and flags are set before the phase checks. The unread count is fetched last.
     */
    private void inflateRideInfo() {
        if (dialogChat == null) {
            setupDialogChat();
        }
        if (rideResponseData.client != null) {
            clientName.setText(rideResponseData.client.firstName);
            if (!TextUtils.isEmpty(rideResponseData.client.photoUrl)) {
                Picasso.with(this).load(rideResponseData.client.photoUrl).error(R.drawable.ic_user).into(clientImage);
            }

            profileLayout.setOnClickListener(v -> {
                // Passing -1 resets the badge to zero before the chat opens, because opening the
                // chat counts as reading it.
                addUnreadMessage(-1);
                toggleRideChatLayout(true);
            });

            // Overrides the driver-based title and photo that setupDialogChat set, using the
            // client's values.
            setDialogChatTitle(rideResponseData.client.firstName);
            setUserPhotoToChatPage(rideResponseData.client.photoUrl);

            setMyPhotoToChatPage((rideResponseData != null && rideResponseData.driver != null) ? rideResponseData.driver.photoUrl : null);
        }

        cancelLayout.setOnClickListener(v -> showCancellationDialog());
        navigationLayout.setOnClickListener(v -> {
            if (rideResponseData != null && rideResponseData.data != null) {
                startNavigation(rideResponseData.data.status);
            }
        });
        if (rideResponseData.data != null) {
            // Each preference button is visible only when the ride carries that flag.
            quiteRideButton.setVisibility(rideResponseData.data.isQuiet ? android.view.View.VISIBLE : android.view.View.GONE);
            luggageButton.setVisibility(rideResponseData.data.isLuggage ? android.view.View.VISIBLE : android.view.View.GONE);
        }

        initSwipeButton();
        checkRideState();
        checkNavigationState();
        checkCancelState();
        getUnreadMessages();
    }

    /**
     * Navigation is enabled only when the phase has a target with at least two coordinates: pickup
     * for accepted and nearby, drop-off for on_ride. Every other phase disables it.
     */
    private void checkNavigationState() {
        if (rideResponseData != null && rideResponseData.data != null) {
            switch (rideResponseData.data.status) {
                case accepted:
                case nearby:
                    enableNavigationView(rideResponseData.data.pickupLocation != null && rideResponseData.data.pickupLocation.coordinates.length > 1);
                    break;
                case on_ride:
                    enableNavigationView(rideResponseData.data.dropoffLocation != null && rideResponseData.data.dropoffLocation.coordinates.length > 1);
                    break;
                default:
                    enableNavigationView(false);
                    break;
            }
        }
    }

    /**
     * Cancelling is allowed up to and including arrived, and disabled once the trip has started or
     * ended.
     */
    private void checkCancelState() {
        if (rideResponseData != null && rideResponseData.data != null) {
            switch (rideResponseData.data.status) {
                case accepted:
                case nearby:
                case arrived:
                    enableCancelView(true);
                    break;
                default:
                    enableCancelView(false);
                    break;
            }
        }
    }

    /**
     * In nearby the case falls through into accepted after setting nearToLocation, so arrival is
     * sent with no confirmation. Phases with no swipe action reset the button through
     * setResult(false).
     */
    private void initSwipeButton() {
        swipeButton.setOnActiveListener(() -> {
            if (rideResponseData != null && rideResponseData.data != null) {
                switch (rideResponseData.data.status) {
                    case nearby:
                        nearToLocation = true;
                    case accepted:
                        handleArriveRide();
                        break;
                    case arrived:
                        startThisRide();
                        break;
                    case on_ride:
                        // Ending the ride sends the current location; cancel and navigation are
                        // locked at once, without waiting for the response.
                        getPresenter().endRide(rideResponseData.data.id, getCurrentLocation());
                        enableCancelView(false);
                        enableNavigationView(false);
                        break;
                    default:
                        swipeButton.setResult(false);
                }
            } else {
                swipeButton.setResult(false);
            }
        });
    }

    /**
     * After one second the button is toggled back if it is still active, so it is ready for the
     * next phase. The start request then goes out, and cancel and navigation are locked.
     */
    private void startThisRide() {
        swipeButton.postDelayed(() -> {
            if (swipeButton.isActive()) {
                swipeButton.toggleState();
            }
        }, 1000);
        getPresenter().startRide(rideResponseData.data.id, getCurrentLocation());
        enableCancelView(false);
        enableNavigationView(false);
    }

    /**
     * Example: in accepted with nearToLocation false, the driver has not been reported nearby yet,
     * so the swipe only shows an alert and the button resets.
     */
    private void handleArriveRide() {
        if (nearToLocation) {
            getPresenter().arriveRide(rideResponseData.data.id, getCurrentLocation());
            enableCancelView(false);
            enableNavigationView(false);
        } else {
            confirmArriveSheet();
        }
    }

    /**
     * The flag is set before the request is sent, so repeated nearby callbacks from the distance
     * checker send one request only.
     */
    protected void loadNearby() {
        if (nearToLocation) {
            return;
        }
        nearToLocation = true;
        getPresenter().nearbyRide(rideResponseData.data.id, getCurrentLocation());
    }

    protected void driverFaraway() {
        // Returns once the activity is destroyed, because a dialog cannot be shown on a destroyed
        // activity.
        if (isDestroyed())
            return;

        if (rideResponseData != null && rideResponseData.data != null && rideResponseData.data.status != null && rideResponseData.data.status.equals(RidePhase.arrived)) {
            showDriverFarawayErrorMessageDialog(getString(R.string.swipe_start_trip), getString(R.string.please_make_sure_you_start_trip));
        }
    }

    /**
     * The alert's button closes the message and resets the swipe button, leaving the phase
     * unchanged.
     */
    private void confirmArriveSheet() {
        showErrorMessageDialog(null, getString(R.string.arrive_alert), view -> {
            dismiss();
            swipeButton.setResult(false);
        });
    }

    /**
     * The sheet calls the client only when the chosen label equals the call text. Both choices
     * close the sheet.
     */
    private void confirmCallSheet() {
        if (callAlert == null) {
            callAlert = BottomSheetBuilder.getQuestionBottomSheet(this, null, R.string.call_alert, android.R.color.white, R.string.call, android.R.color.white, R.string.cancel, android.R.color.white, R.color.bottom_sheet_question_background, choice -> {
                if (choice.equals(getString(R.string.call))) {
                    callClient();
                }
                if (callAlert != null && callAlert.isShowing()) {
                    callAlert.dismiss();
                }
            });
        }
        if (callAlert != null && !callAlert.isShowing()) {
            callAlert.show();
        }
    }

    //==============================================================================================
    //---------------------------------Start of Chat case --------------------------------
    //==============================================================================================
    private void setupDialogChat() {
        if (rideResponseData == null || rideResponseData.data == null) {
            return;
        }
        dialogChat = DialogChat.instance(rideResponseData.data.id, AuthSession.Role.driver, new DialogChatListener() {
            @Override
            public void callUser() {
                confirmCallSheet();
            }

            @Override
            public void onDismiss() {

            }
        });

        setDialogChatTitle((rideResponseData != null && rideResponseData.driver != null) ? rideResponseData.driver.firstName : "");
        setUserPhotoToChatPage((rideResponseData != null && rideResponseData.driver != null) ? rideResponseData.driver.photoUrl : null);
    }

    /**
     * Shows the dialog only if it is not already visible or attached. If show throws, for example
     * after state has been saved, it adds the dialog with commitAllowingStateLoss.
     */
    private void toggleRideChatLayout(boolean isEnable) {
        if (dialogChat != null) {
            if (isEnable) {
                if (!dialogChat.isVisible() && !dialogChat.isAdded()) {
                    try {
                        dialogChat.show(getSupportFragmentManager(), "DialogChat");
                    } catch (Exception e) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.add(dialogChat, DialogRidePayment.class.getName());
                        ft.commitAllowingStateLoss();
                    }
                }
            } else {
                dialogChat.dismiss();
            }
        }
    }

    private void setDialogChatTitle(String title) {
        if (dialogChat == null) {
            return;
        }
        dialogChat.setTitle(title);
    }

    private void setUserPhotoToChatPage(String userPhotoToChatPage) {
        if (dialogChat != null) {
            dialogChat.setUserPhotoToChatPage(userPhotoToChatPage);
        }
    }

    private void setMyPhotoToChatPage(String myPhotoToChatPage) {
        if (dialogChat != null) {
            dialogChat.setMyPhotoToChatPage(myPhotoToChatPage);
        }
    }

    /**
     * With no dialog the message only raises the badge. Otherwise the dialog receives it, and the
     * badge rises only while the dialog is hidden.
     */
    private void onRideChatReceived(PubNubMessage pubNubMessage) {
        if (dialogChat == null) {
            addUnreadMessage(1);
            return;
        }
        dialogChat.onRideChatReceived(pubNubMessage);

        if (!dialogChat.isVisible()) {
            addUnreadMessage(1);
        }
    }

    private void setMyMessagesAsRead() {
        if (dialogChat != null) {
            dialogChat.setMyMessagesAsRead();
        }
    }

    /**
     * The badge text is the only store of the count, and empty text counts as 0. Example: text "2"
     * and count 1 gives "3", showing the badge and hiding the phone icon. Count -1 gives "0" and
     * hides the badge.
     */
    private void addUnreadMessage(int count) {
        String currentCount = unreadMessagesCountTextview.getText().toString();
        int num = 0;
        if (currentCount.length() > 0) {
            num = Integer.parseInt(currentCount);
        }

        if (count == -1) {
            num = 0;
        } else {
            num += count;
        }

        phoneChatImage.setVisibility(num > 0 ? android.view.View.GONE : android.view.View.VISIBLE);
        unreadMessagesCountLayout.setVisibility(num > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        unreadMessagesCountTextview.setText(String.valueOf(num));
    }

    /**
     * Requires rideResponseData.data to be present; inflateRideInfo calls it only after loadRide
     * has checked that.
     */
    private void getUnreadMessages() {
        getPresenter().getUnreadMessagesRideChat(rideResponseData.data.id);
    }

    /**
     * Resets the badge before adding the server count, so repeated responses set the number rather
     * than add up. A count of zero leaves the badge as it is.
     */
    @Override
    public void onGetUnreadMessagesRideChatResponse(UnreadMessagesResponse myResponse) {
        if (myResponse != null && myResponse.getCount() > 0) {
            addUnreadMessage(-1);
            addUnreadMessage(myResponse.getCount());
        }
    }

    //==============================================================================================
    //---------------------------------End of Chat case --------------------------------
    //==============================================================================================
    private void callClient() {
        if (rideResponseData == null || rideResponseData.client == null) {
            return;
        }
        try {
            String phoneNumber = rideResponseData.client.phone;
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(callIntent);

            // The call is logged only after the dialer opened; a missing dialer app jumps to the
            // error dialog and skips the log.
            getPresenter().callLog(rideResponseData.data.id);
        } catch (ActivityNotFoundException activityException) {
            showErrorMessageDialog(null, getString(R.string.no_application_perform_this_action), view -> dismiss());
        }
    }

    /**
     * Only a result with code 200 leaves the screen. A fee charged to the client shows the
     * commission notice first; otherwise the app goes home with the deduction alert.
     */
    private void showCancellationDialog() {
        if (rideResponseData == null || rideResponseData.data == null) {
            return;
        }
        DialogCancelRide dialogCancelRide = new DialogCancelRide();
        dialogCancelRide.addData(rideResponseData.data.id, new DialogCancelRide.OnCancelResponse() {
            @Override
            public void onCancelSuccess(CancelRideResponseData data, String deductionAlert) {
                if (data != null && data.code == 200) {
                    if (data.data != null && data.data.cancellationFeeApplied && "client".equals(data.data.cancellationFeeAppliedTo)) {
                        showRideCancellationFeeDialog(data.data.driverCommission, data.deductionAlert);
                    } else {
                        openHomeActivity(data.deductionAlert);
                    }
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        dialogCancelRide.show(getSupportFragmentManager(), DialogCancelRide.class.getSimpleName());
    }

    /**
     * Expects rideResponseData.data to be non-null. For each phase it sets the button and address,
     * then draws a route and marker to the right target. Only accepted, on_ride and arrived fit
     * the camera to the whole route.
     */
    private void checkRideState() {
        if (rideResponseData.data.status != null) {
            changeSwipeButton(rideResponseData.data.status);
            changeAddress(rideResponseData.data.status);
            switch (rideResponseData.data.status) {
                case accepted:
                    if (rideResponseData.data.pickupLocation != null && rideResponseData.data.pickupLocation.coordinates != null && rideResponseData.data.pickupLocation.coordinates.length > 1) {
                        LatLng latLng = new LatLng(rideResponseData.data.pickupLocation.coordinates[0], rideResponseData.data.pickupLocation.coordinates[1]);
                        getRoute(latLng, true);
                        setToMarker(R.drawable.ic_pin_marker, latLng);
                    }
                    break;
                case nearby:
                    nearToLocation = true;
                    if (rideResponseData.data.pickupLocation != null && rideResponseData.data.pickupLocation.coordinates != null && rideResponseData.data.pickupLocation.coordinates.length > 1) {
                        LatLng latLng = new LatLng(rideResponseData.data.pickupLocation.coordinates[0], rideResponseData.data.pickupLocation.coordinates[1]);
                        getRoute(latLng, false);
                        setToMarker(R.drawable.ic_pin_marker, latLng);
                    }
                    break;
                case on_ride:
                    nearToLocation = true;
                    if (rideResponseData.data.dropoffLocation != null && rideResponseData.data.dropoffLocation.coordinates != null && rideResponseData.data.dropoffLocation.coordinates.length > 1) {
                        LatLng latLng = new LatLng(rideResponseData.data.dropoffLocation.coordinates[0], rideResponseData.data.dropoffLocation.coordinates[1]);
                        getRoute(latLng, true);
                        setToMarker(R.drawable.ic_marker_drop_off_blue, latLng);
                    } else {
                        // On a trip with no usable drop-off, any old route is cleared rather than
                        // left pointing at the pickup.
                        removeRoute();
                    }
                    break;
                case arrived:
                    nearToLocation = true;
                    // The old route is removed before a new one to the pickup is requested, so the
                    // two never overlap.
                    removeRoute();
                    if (rideResponseData.data.pickupLocation != null && rideResponseData.data.pickupLocation.coordinates != null && rideResponseData.data.pickupLocation.coordinates.length > 1) {
                        LatLng latLng = new LatLng(rideResponseData.data.pickupLocation.coordinates[0], rideResponseData.data.pickupLocation.coordinates[1]);
                        getRoute(latLng, true);
                        setToMarker(R.drawable.ic_pin_marker, latLng);
                    }
                    break;
                case clearance:
                    nearToLocation = true;
                    removeRoute();
                    // Clearance means the trip has ended and payment is due.
                    startPayment();
                    break;
                case finished:
                    nearToLocation = true;
                    removeRoute();
                    // The payment or rating view opens only when the driver's last ride message is
                    // not_rated. If a payment dialog is already attached, it only skips to the
                    // page after payment.
                    if (rideResponseData.driver != null && RideMessage.not_rated.equals(rideResponseData.driver.lastRideMessage)) {
                        if (dialogRidePayment != null && dialogRidePayment.isAdded()) {
                            dialogRidePayment.skipPaymentFragment();
                        } else {
                            showPaymentView();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The Arabic address wins whenever it is non-empty, with English as the fallback. Pre-trip
     * phases show the pickup and later phases the drop-off; any other phase shows empty text.
     */
    private void changeAddress(RidePhase status) {
        if (addressTextView != null && status != null) {
            String address = "";
            switch (status) {
                case nearby:
                case accepted:
                case arrived:
                    if (!TextUtils.isEmpty(rideResponseData.data.arabicPickupAddress)) {
                        address = rideResponseData.data.arabicPickupAddress;
                    } else if (!TextUtils.isEmpty(rideResponseData.data.englishPickupAddress)) {
                        address = rideResponseData.data.englishPickupAddress;
                    }
                    break;
                case on_ride:
                case clearance:
                case finished:
                    if (!TextUtils.isEmpty(rideResponseData.data.arabicDropoffAddress)) {
                        address = rideResponseData.data.arabicDropoffAddress;
                    } else if (!TextUtils.isEmpty(rideResponseData.data.englishDropoffAddress)) {
                        address = rideResponseData.data.englishDropoffAddress;
                    }
                    break;
            }
            addressTextView.setText(address);
        }
    }

    /**
     * Defaults to confirm_arrival on green, so finished and any phase not listed keep those
     * values. The chosen textRes is stored for onResume.
     */
    private void changeSwipeButton(RidePhase status) {
        if (swipeButton == null || status == null) {
            return;
        }
        textRes = R.string.confirm_arrival;
        int res = R.drawable.bg_sb_rounded_green;
        switch (status) {
            case nearby:
            case accepted:
                textRes = R.string.confirm_arrival;
                break;
            case arrived:
                textRes = R.string.swipe_start_trip;
                res = R.drawable.bg_sb_rounded_blue;
                break;
            case on_ride:
            case clearance:
                textRes = R.string.end_trip;
                res = R.drawable.bg_sb_rounded_red;
                break;
        }

        swipeButton.setText(getString(textRes));
        Drawable drawable = ContextCompat.getDrawable(this, res);
        swipeButton.setBackground(drawable);
    }

    /**
     * A disabled control stays visible at 20% opacity and ignores clicks.
     */
    private void enableNavigationView(boolean isEnable) {
        navigationLayout.setAlpha(isEnable ? 1f : 0.2f);
        navigationLayout.setEnabled(isEnable);
        navigationLayout.setClickable(isEnable);
    }

    private void enableCancelView(boolean isEnable) {
        cancelLayout.setAlpha(isEnable ? 1f : 0.2f);
        cancelLayout.setEnabled(isEnable);
        cancelLayout.setClickable(isEnable);
    }

    private void playProgress(boolean isEnable) {
        if (progress != null) {
            progress.setVisibility(isEnable ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    //---------------------------------------------------------------------
    //-------------------------- Payment View -----------------------------
    //---------------------------------------------------------------------
    private void startPayment() {
        if (rideResponseData == null || rideResponseData.data == null) {
            return;
        }
        if (!PaymentMethod.cash.equals(rideResponseData.data.paymentMethod)) {
            showPaymentView();
        } else {
            showCashDialog(view -> {
                dismiss();
                showPaymentView();
            });
        }
    }

    /**
     * Tells the dialog whether the ride was paid in cash. Only a dismissal the user clicked sends
     * the driver home; the show fallback matches toggleRideChatLayout.
     */
    private void showPaymentView() {
        dialogRidePayment = DialogRidePayment.instance(rideResponseData, PaymentMethod.cash.equals(rideResponseData.data.paymentMethod), new OnDismissDialog() {
            @Override
            public void onDismiss(boolean isUserClicked) {
                if (isUserClicked) {
                    openHomeActivity(null);
                }
            }
        });
        try {
            dialogRidePayment.show(getSupportFragmentManager(), DialogRidePayment.class.getName());
        } catch (Exception e) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialogRidePayment, DialogRidePayment.class.getName());
            ft.commitAllowingStateLoss();
        }
    }

    //---------------------------------------------------------------------
    //---------------------------- Navigation -----------------------------
    //---------------------------------------------------------------------
    private void startNavigation(RidePhase status) {
        if (status == null) {
            return;
        }
        RideLocation rideLocation = null;
        switch (status) {
            case accepted:
            case nearby:
                rideLocation = rideResponseData.data.pickupLocation;
                break;
            case on_ride:
                rideLocation = rideResponseData.data.dropoffLocation;
                break;
        }
        if (rideLocation == null || rideLocation.coordinates == null || rideLocation.coordinates.length < 2) {
            return;
        }
        openGoogleMap(this, rideLocation.coordinates[0], rideLocation.coordinates[1]);
    }

    /**
     * Builds a Google Maps directions URL to the given point in driving mode. resolveActivity
     * checks that some app can open it before starting; otherwise a toast is shown.
     */
    private void openGoogleMap(Context context, double latitude, double longitude) {
        if (context == null) {
            return;
        }
        String url = "https://www.google.com/maps/dir/?api=1&destination=" + latitude + ", " + longitude + "&travelmode=driving";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "Can't Find Maps Application", Toast.LENGTH_LONG).show();
        }
    }

    //===========================================================================
    //------------------------------Receive data from server--------------------------
    //===========================================================================
    @Override
    public void onRulesResponse(RuleResponse rules) {
        playProgress(false);
        loadRules();
    }

    @Override
    public void onRideResponse(Type type, RideResponseData rideResponseData) {
        playProgress(false);
        if (!Type.nearby_ride.equals(type)) {
            swipeButton.setResult(true);
        }
        if (Type.start_ride.equals(type)) {
            tvRemainCancel.setVisibility(android.view.View.INVISIBLE);
            RidePhase ridePhase = RidePhase.on_ride;
        }
        if (Type.end_ride.equals(type)) {
            RidePhase ridePhase = RidePhase.clearance;
        }
        if (Type.nearby_ride.equals(type)) {
            RidePhase ridePhase = RidePhase.nearby;
        } else if (Type.arrive_ride.equals(type)) {
            Sound.playRideStatusSound(this, RidePhase.arrived);
            RidePhase ridePhase = RidePhase.arrived;

        }
        // Merges the response into the existing object rather than replacing the reference.
        this.rideResponseData.inflateData(rideResponseData);
        // A plain ride response with no data skips loadRide, which would otherwise send the same
        // details request again.
        if (!Type.ride.equals(type) || rideResponseData.data != null)
            loadRide();
    }

    @Override
    public void onCallLogResponse(CallLogResponse callLogResponse) {
        if (callLogResponse == null) {
            return;
        }
        Log.e("TAG_RIDE", "call code : " + callLogResponse.code);
    }

    @Override
    public void onError(Type type, ErrorResponse errorResponse) {
        playProgress(false);
        swipeButton.setResult(false);
        if (errorResponse == null) {
            return;
        }
        if (Type.update_ride.equals(type)) {
        } else {
            if (!TextUtils.isEmpty(errorResponse.message)) {
                showErrorMessageDialog(null, errorResponse.message, view -> {
                    dismiss();
                    if (Type.rules.equals(type)) {
                        loadRules();
                    }
                });
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
        outState.putBoolean("autoFollow", autoFollow);
        outState.putInt("mapHeight", mapHeight);
        outState.putSerializable("mapData", mapData);
        outState.putParcelable("lastNavigationPosition", lastNavigationPosition);

        outState.putSerializable("rideResponseData", rideResponseData);
        outState.putSerializable("pubNubMessage", pubNubMessage);
        outState.putSerializable("rideId", rideId);
        outState.putBoolean("nearToLocation", nearToLocation);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        this.mapHeight = savedInstanceState.getInt("mapHeight");
        autoFollow = savedInstanceState.getBoolean("autoFollow", autoFollow);
        Serializable serializableMapData = savedInstanceState.getSerializable("mapData");
        if (serializableMapData instanceof MapData) {
            mapData = (MapData) serializableMapData;
        }
        Parcelable parcelable = savedInstanceState.getParcelable("lastNavigationPosition");
        if (parcelable instanceof LatLng) {
            lastNavigationPosition = (LatLng) parcelable;
        }

        rideId = savedInstanceState.getString("rideId", rideId);
        Serializable serializable = savedInstanceState.getSerializable("rideResponseData");
        if (serializable instanceof RideResponseData) {
            rideResponseData = (RideResponseData) serializable;
        }

        Serializable serializableExtra = savedInstanceState.getSerializable("pubNubMessage");
        if (serializableExtra instanceof PubNubMessage) {
            pubNubMessage = (PubNubMessage) serializableExtra;
        }

        nearToLocation = savedInstanceState.getBoolean("nearToLocation", nearToLocation);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mMapView != null) {
            mMapView.onStart();
        }
        MPEventBus.getDefault().register(this);
    }

    /**
     * Unbinds the presenter so its responses no longer reach this view, then stops bus delivery.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }

        getPresenter().unbind();
        MPEventBus.getDefault().unregister(this);
    }

    /**
     * Unregisters from the bus and stops the location service before navigating away, so no ride
     * events or fixes reach this screen afterwards.
     */
    private void clearServices() {
        MPEventBus.getDefault().unregister(this);
        AppServiceCurrentLocation.stop(this);
    }

    //==========================================================================================
    //-----------------------------PubNub Message Received --------------------------------------
    //==========================================================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubNubMessagesReceived(PubNubMessage pubNubMessage) {
        if (pubNubMessage == null || pubNubMessage.event == null) {
            return;
        }
        switch (pubNubMessage.event) {
            case ride_canceled:
            case ride_auto_canceled:
                this.showRideCanceledDialog(pubNubMessage);
                break;

            case arrived_too_long:
            case nearby_too_long:
            case ride_still_not_started:
                // These phase timeout notices appear only when the message carries text.
                if (!TextUtils.isEmpty(pubNubMessage.data != null ? pubNubMessage.data.message : null)) {
                    showErrorMessageDialog(pubNubMessage.data.title, pubNubMessage.data.message, view -> dismiss());
                }
                break;

            case ride_finished:
                // If no payment dialog is attached, a finish message changes nothing here.
                if (dialogRidePayment != null && dialogRidePayment.isAdded()) {
                    dialogRidePayment.skipPaymentFragment();
                }
                break;

            case session_expired:
                // With a message the driver must close the dialog before being sent to splash;
                // with none the move happens at once.
                String message = pubNubMessage.data == null ? null : pubNubMessage.data.message;
                if (!TextUtils.isEmpty(message)) {
                    showErrorMessageDialog(null, pubNubMessage.data.message, view -> {
                        dismiss();
                        openSplashActivity();
                    });
                } else {
                    openSplashActivity();
                }
                break;

            case chat_message:
                onRideChatReceived(pubNubMessage);
                break;

            case chat_read:
                setMyMessagesAsRead();
                break;

            case ride_pickup_location_changed:
            case ride_dropoff_location_changed:
                // The new point is applied only after the driver closes the notice. With an empty
                // message, no dialog is shown and the change is not applied.
                if (!TextUtils.isEmpty(pubNubMessage.data != null ? pubNubMessage.data.message : null)) {
                    showErrorMessageDialog(pubNubMessage.data.title, pubNubMessage.data.message, view -> {
                        dismiss();
                        onLocationChanged(pubNubMessage);
                    });
                }
                break;
        }
    }

    /**
     * Accepts only arrays of exactly two coordinates. It replaces the location object, then reruns
     * checkRideState to redraw the route and marker.
     */
    private void onLocationChanged(PubNubMessage pubNubMessage) {
        if (pubNubMessage.event == PubNubEvents.ride_dropoff_location_changed) {
            if (pubNubMessage.data != null && pubNubMessage.data.dropoffLocation != null && pubNubMessage.data.dropoffLocation.length == 2) {
                if (rideResponseData != null && rideResponseData.data != null) {
                    rideResponseData.data.dropoffLocation = new RideLocation();
                    rideResponseData.data.dropoffLocation.coordinates = pubNubMessage.data.dropoffLocation;
                    checkRideState();
                }
            }
        } else if (pubNubMessage.event == PubNubEvents.ride_pickup_location_changed) {
            if (pubNubMessage.data != null && pubNubMessage.data.pickupLocation != null && pubNubMessage.data.pickupLocation.length == 2) {
                if (rideResponseData != null && rideResponseData.data != null) {
                    rideResponseData.data.pickupLocation = new RideLocation();
                    rideResponseData.data.pickupLocation.coordinates = pubNubMessage.data.pickupLocation;
                    checkRideState();
                }
            }
        }
    }

    /**
     * Stores the message for onResume and saved state. A manual cancel with a fee charged to the
     * client shows the commission notice; otherwise a message dialog or a direct move home
     * follows.
     */
    private void showRideCanceledDialog(PubNubMessage pubNubMessage) {
        if (pubNubMessage == null) {
            return;
        }
        if (PubNubEvents.ride_canceled.equals(pubNubMessage.event) || PubNubEvents.ride_auto_canceled.equals(pubNubMessage.event)) {
            this.pubNubMessage = pubNubMessage;
            if (PubNubEvents.ride_canceled.equals(pubNubMessage.event) && pubNubMessage.data != null && pubNubMessage.data.cancellationFeeApplied && "client".equals(pubNubMessage.data.cancellationFeeAppliedTo)) {
                showRideCancellationFeeDialog(pubNubMessage.data.driverCommission, null);
            } else if (!TextUtils.isEmpty(pubNubMessage.data == null ? null : pubNubMessage.data.message)) {
                showErrorMessageDialog(pubNubMessage.data.title, pubNubMessage.data.message, view -> {
                    dismiss();
                    openHomeActivity(null);
                });
            } else {
                openHomeActivity(null);
            }
        }
    }

    /**
     * Inserts the commission into the message text, and goes home with the given alert, which may
     * be null, once it is closed.
     */
    private void showRideCancellationFeeDialog(String driverCommission, String deductionAlert) {
        showCancellationFeeMessageDialog(getString(R.string.driver_commission_message, driverCommission), view -> {
            dismiss();
            openHomeActivity(deductionAlert);
        });
    }


    /**
     * Finishes every activity in this task before starting splash, so back cannot return to the
     * ride.
     */
    private void openSplashActivity() {
        clearServices();
        Intent intent = new Intent(this, ActivitySplash.class);
        finishAffinity();
        startActivity(intent);
    }

    /**
     * The cancellationAlert extra may be null when there is nothing to report.
     */
    private void openHomeActivity(String deductionAlert) {
        clearServices();
        Intent intent = new Intent(this, ActivityHome.class);
        intent.putExtra("cancellationAlert", deductionAlert);
        finishAffinity();
        startActivity(intent);
    }

    /**
     * The phase name is null when no ride data has loaded yet, and the service is started with it
     * anyway.
     */
    protected void onPermissionGranted() {
        String tripState = null;
        if (this.rideResponseData != null && this.rideResponseData.data != null && this.rideResponseData.data.status != null) {
            tripState = this.rideResponseData.data.status.name();
        }
        AppServiceCurrentLocation.start(this, rideId, tripState);
    }

    @Override
    protected void onPause() {
        // Only the map and the distance checker pause; bus registration stays active.
        super.onPause();
        isActivityRideActive = false;

        if (mMapView != null) {
            mMapView.onPause();
        }

        if (distanceChecker != null) {
            distanceChecker.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    /**
     * Null rules leave the checker's current rules unchanged.
     */
    protected void setDistanceChecker(RuleData rules) {
        if (rules == null)
            return;

        distanceChecker.setRules(rules);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReceive(Location location) {
        if (this.map == null || location == null) {
            return;
        }
        ProDriverApplication.setCurrentLocation(location);
        if (autoFollow) {
            showMyLocation();
        }
        distanceChecker.setCurrentLocation(location);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGPSStateReceive(GPSState gpsState) {
        if (gpsState == null) {
            return;
        }
        isGpsEnabledToChild(gpsState.isEnable);
    }

    /**
     * Keeps a single destination marker. The pin resource is anchored at its bottom centre so the
     * tip marks the point; any other value is centred. Example: getRoute passes 0, so the icon
     * stays, the marker moves to the route's last point and is centred.
     */
    protected void setToMarker(int vectorResourceId, LatLng to) {
        if (map == null) {
            return;
        }

        int type = 0;
        if (vectorResourceId == R.drawable.ic_pin_marker) {
            type = 1;
        }

        if (toPinMarker == null) {
            toPinMarker = map.addMarker(new MarkerOptions()
                    .flat(true)
                    .anchor(.5f, type == 0 ? 0.5f : 1)
                    .position(to)
                    .icon(BitmapDescriptorFactory.fromBitmap(ResourcesUtil.getBitmap(this, vectorResourceId))));
        } else {
            if (vectorResourceId != 0) {
                toPinMarker.setIcon(BitmapDescriptorFactory.fromBitmap(ResourcesUtil.getBitmap(this, vectorResourceId)));
            }
            if (to != null) {
                toPinMarker.setPosition(to);
            }
            toPinMarker.setAnchor(.5f, type == 0 ? 0.5f : 1);
        }
    }

    /**
     * Requests the latest renderer and reports it through onMapsSdkInitialized; init errors are
     * only printed. The height is read in a post so it is taken after layout.
     */
    protected void initMaps(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map_view);
        try {
            MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mMapView.onCreate(savedInstanceState);

        mMapView.post(() -> mapHeight = mMapView.getMeasuredHeight());

        // The map is requested only after location permission is granted.
        setupGoogleService();
    }

    /**
     * initZoomData acts only when both mapData and map exist, so whichever arrives last applies
     * the zoom settings.
     */
    protected void setZoomData(MapData map) {
        this.mapData = map;
        initZoomData();
    }

    protected void setZoominLocation(LatLng latLng) {
        this.zoominLocation = latLng;
        initZoomData();
    }

    /**
     * RxPermissions emits true only when every requested permission is granted. Then the location
     * service starts and the map is requested; on denial the map is never requested in this path.
     */
    public void setupGoogleService() {
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
            if (granted) {
                onPermissionGranted();
                initializeMap();
            } else {
                onPermissionDenied();
            }
        }, throwable -> Log.e("PERMISSION_ERROR", "error -> " + throwable.getMessage()));
    }

    private void initializeMap() {
        mMapView.getMapAsync(this::onMapReady);
    }

    /**
     * setUpMap needs the map field set first. loadRules runs last, so routes and markers are drawn
     * on a fully set up map.
     */
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        setUpMap();
        requestLocationUpdate();
        setMapStyle();
        requestPermissionAndEnableGps();
        this.onMapReady();
    }

    /**
     * The camera animates to the last fix at maximum zoom over 450 ms. It does nothing without a
     * fix, the map, mapData or the map view.
     */
    protected void showMyLocation() {
        Location location = getCurrentLocation();
        if (location == null || map == null || mapData == null || mMapView == null) {
            return;
        }

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapData.zoomMax), 450, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Applies the style from a raw JSON resource. A false result means the style could not be
     * parsed, and it is logged.
     */
    protected void setMapStyle() {
        if (map == null) {
            return;
        }
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = map.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.map_style));

            if (!success) {
                Log.e("setMapType", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("setMapType", "Can't find style. Error: ", e);
        }
    }

    /**
     * Enabling the my-location layer is reached only after the permission grant in
     * setupGoogleService. The marker listener returns true to suppress the default marker
     * behaviour of centring and showing an info window.
     */
    private void setUpMap() {
        map.setMyLocationEnabled(true);

        map.getUiSettings().setIndoorLevelPickerEnabled(true);
        map.getUiSettings().setAllGesturesEnabled(true);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);

        map.setOnMapLoadedCallback(this);
        map.setOnMarkerClickListener(marker -> true);
        map.setOnCameraMoveStartedListener(this);

        initZoomData();
    }

    /**
     * Applies the rules' zoom range and route tolerance, then jumps without animation to the
     * driver's last server location at maximum zoom, if one is known.
     */
    private void initZoomData() {
        if (mapData != null && map != null) {
            map.setMaxZoomPreference(mapData.zoomMax);
            map.setMinZoomPreference(mapData.zoomMin);
            distanceChecker.setMaxDistance(mapData.routeTolerance);
            if (zoominLocation != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(zoominLocation, mapData.zoomMax));
            }
        }
    }

    /**
     * On Android 10 and later, background location is requested too. A grant restarts the location
     * service; a denial does nothing.
     */
    public void requestPermissionAndEnableGps() {
        Observable<Boolean> permissionRequest;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionRequest = new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        } else {
            permissionRequest = new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        permissionRequest.subscribe(granted -> {
            if (granted) {
                onPermissionGranted();
            }
        }, throwable -> Log.e("PERMISSION_ERROR", "error -> " + throwable.getMessage()));
    }

    @Override
    public void onMapLoaded() {
        requestLocationUpdate();
    }

    //---------------------------------------------------------------------
    //----------------------------- Utilities -----------------------------
    //---------------------------------------------------------------------
    protected void moveCamera(LatLng latLng, float bearing) {
        if (latLng == null || map == null) {
            return;
        }
        CameraPosition position = new CameraPosition.Builder(map.getCameraPosition()).target(latLng).bearing(bearing).build();
        this.map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 450, null);
    }

    protected void zoomCamera(LatLng latLng) {
        if (latLng == null || map == null || mapData == null) {
            return;
        }
        this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapData.zoomMax), 450, null);
    }

    /**
     * Fits every route point inside a 15 dp margin, then after 5 seconds zooms back to the driver
     * at maximum zoom. If no fix exists at that time, the camera stays on the whole route.
     */
    protected void showAllPoints(LatLngBounds.Builder builder) {
        if (map == null) {
            return;
        }
        int padding = com.ixlanex.common.config.Utility.dpToPx(15);
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                Location location = getCurrentLocation();
                if (location == null) {
                    return;
                }
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                zoomCamera(latLng);
            }
        }.start();
    }

    /**
     * Turns the map to the given bearing around the driver's position, and only while auto-follow
     * is on.
     */
    protected void updateCameraBearing(float bearing) {
        if (map == null) {
            return;
        }
        Location location = getCurrentLocation();
        if (location == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (autoFollow) {
            moveCamera(latLng, bearing);
        }
    }

    /**
     * Without a current fix nothing happens. The target is stored and given to the checker as a
     * single point, so checks work before directions return.
     */
    protected void getRoute(LatLng waypoint, boolean showAllPoints) {
        Location location = getCurrentLocation();
        if (location == null) {
            return;
        }
        LatLng origin = new LatLng(location.getLatitude(), location.getLongitude());
        lastNavigationPosition = waypoint;
        if (distanceChecker != null) {
            distanceChecker.setLocations(Collections.singletonList(waypoint));
        }
        String key = getString(R.string.google_driver_server_key);
        // Asks for driving directions with alternatives; only the first route in the result is
        // used.
        GoogleDirection.withServerKey(key).from(origin).to(waypoint).transportMode("driving").alternativeRoute(true).execute(new DirectionCallback() {
            @Override
            public void onDirectionSuccess(Direction direction, String rawBody) {
                Log.e("TAG_GET_ROUTE", "success -> " + rawBody);
                if (direction.isOK()) {
                    List<LatLng> latLngList = new LinkedList<>();
                    if (!CollectionUtils.isEmpty(direction.getRouteList())) {
                        Route route = direction.getRouteList().get(0);
                        if (route != null) {
                            // Joins the points of all legs in order into one path; null legs are
                            // skipped.
                            for (Leg leg : route.getLegList()) {
                                if (leg == null) {
                                    continue;
                                }
                                Log.e("TAG_DIRECTION", "duration : " + (leg.getDuration() != null ? leg.getDuration().getText() : "null"));
                                latLngList.addAll(leg.getDirectionPoint());
                            }
                        }
                    } else {
                        // With no routes returned, the path becomes just the destination, so a
                        // single-point line is drawn there.
                        latLngList.add(lastNavigationPosition);
                    }

                    drawOneColor(latLngList);

                    if (distanceChecker != null) {
                        // Replaces the single-point list with the full route, so later distance
                        // checks compare against the road path.
                        distanceChecker.setLocations(latLngList);
                    }

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(origin);
                    builder.include(waypoint);
                    if (!CollectionUtils.isEmpty(latLngList)) {
                        for (LatLng latLng : latLngList) {
                            builder.include(latLng);
                        }
                        // Moves the destination marker to the route's last point, which may differ
                        // slightly from the requested point.
                        setToMarker(0, latLngList.get(latLngList.size() - 1));
                    }

                    if (showAllPoints) {
                        showAllPoints(builder);
                    }
                }
            }

            @Override
            public void onDirectionFailure(Throwable t) {
                Log.e("TAG_GET_ROUTE", "error -> ", t);
                // Timeouts and connection failures retry at once with the same arguments; every
                // other failure is only logged.
                if (t instanceof SocketTimeoutException || t instanceof TimeoutException || t instanceof ConnectException) {
                    getRoute(waypoint, showAllPoints);
                }
            }
        });
    }

    /**
     * An empty list leaves any current route in place. Otherwise it replaces the route with one 20
     * px geodesic line using round joints and a round end cap, and animates its points through
     * Utility.animatePolyLine.
     */
    private void drawOneColor(List<LatLng> latLngList) {
        if (latLngList.isEmpty()) {
            return;
        }
        removeRoute();
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.geodesic(true);
        lineOptions.width(20);
        lineOptions.color(ContextCompat.getColor(this, R.color.startRouteColor));
        lineOptions.startCap(getStartMarker());
        lineOptions.endCap(new RoundCap());
        lineOptions.jointType(JointType.ROUND);
        Polyline polyline = map.addPolyline(lineOptions);
        routeLines.add(polyline);
        Utility.animatePolyLine(latLngList, polyline);
    }

    /**
     * Uses the disabled-marker bitmap as the start cap, scaled against a reference line width of
     * 18.
     */
    private Cap getStartMarker() {
        return new CustomCap(BitmapDescriptorFactory.fromBitmap(ResourcesUtil.getBitmap(this, R.drawable.ic_marker_disabled)), 18f);
    }

    /**
     * Clears the checker's points only when lines were actually drawn, so calling it with no route
     * leaves the checker as it is.
     */
    protected void removeRoute() {
        if (!routeLines.isEmpty()) {
            for (Polyline line : routeLines) {
                line.remove();
            }
            routeLines.clear();
            if (distanceChecker != null) {
                distanceChecker.setLocations(null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_CODE) {
            setupGoogleService();
        } else if (requestCode == REQUEST_LOCATION) {
            requestLocationUpdate();
        }
    }

    /**
     * Broadcasts a location request to all subscribers on the bus; the location service answers
     * with a Location event.
     */
    private void requestLocationUpdate() {
        MPEventBus.getDefault().postToAll(new AppServiceCurrentLocation.DriverEventType(AppServiceCurrentLocation.RequestType.Location));
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        switch (reason) {
            case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
                autoFollow = false;
                if (gpsButton.getVisibility() == android.view.View.GONE) {
                    gpsButton.setVisibility(android.view.View.VISIBLE);
                }
                break;
            case GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION:
                break;
            case GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION:
                autoFollow = true;
                break;
        }
    }

    protected void onPermissionDenied() {

    }

    /**
     * Returns the app-wide last fix, which may be null before the first fix arrives.
     */
    public Location getCurrentLocation() {
        return ProDriverApplication.getCurrentLocation();
    }

    @Override
    public void onMapsSdkInitialized(@NonNull MapsInitializer.Renderer renderer) {
        switch (renderer) {
            case LATEST:
                break;
            case LEGACY:
                break;
        }
    }

    @Override
    public void onBackPressed() {

    }
}
