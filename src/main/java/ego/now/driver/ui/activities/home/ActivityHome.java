/*
 * Runs the driver's home screen: three bottom-navigation tabs held by a FragNavController, a
 * toolbar switch that puts the driver on or off duty, and handlers for PubNub events, GPS state
 * and location updates delivered through EventBus. Driver account data comes either from the
 * launching intent or from the presenter, and both paths end in handleOnlineView, which wires the
 * switch and recolours the toolbar and status bar. The on-duty flag is written to PreferenceDriver
 * and read back to set the switch, the toolbar title, keep-screen-on and whether the location
 * service runs. Presenter callbacks onDriverDataLoaded, onChangeOnlineState and onError update
 * that state and hide the progress spinner. Logout, sign-out and language change leave by starting
 * the splash activity.
 */
package ego.now.driver.ui.activities.home;

import static android.Manifest.permission.POST_NOTIFICATIONS;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.ui.dialog.appreview.InAppReview;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;
import com.ixlanex.common.bottom_navigationbar.BottomNavigationViewHelper;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.pojo.driver_files.vehicle.online.OnLineResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.error.Field;
import com.ixlanex.common.pojo.message.GeofenceMessage;
import com.ixlanex.shared.base.data.model.LoginEvent;
import com.ixlanex.shared.base.view.webview.WebViewEventsListener;

import ego.now.driver.GPSState;
import ego.now.driver.R;
import ego.now.driver.Utility;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.service.location.AppServiceCurrentLocation;
import ego.now.driver.ui.activities.destination.ActivityDestination;
import ego.now.driver.ui.activities.splash.ActivitySplash;
import ego.now.driver.ui.dialogs.charge.DialogChargeBalanceOptions;
import ego.now.driver.ui.fragments.home.main.FragmentHome;
import ego.now.driver.ui.fragments.payment.rate.FragmentPaymentRate;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View so the Model presenter can report back through onDriverDataLoaded,
 * onChangeOnlineState and onError; driverAccountInfo and savedInstanceState are assigned here but
 * declared in Base.
 */
public class ActivityHome extends Base implements View,
        BottomNavigationView.OnNavigationItemSelectedListener,
        FragNavController.RootFragmentListener, WebViewEventsListener {
    /**
     * Passed to finishActivityFromChild when showReturnAppDialog opens the destination screen.
     */
    private static final int REQUEST_NAVIGATION = 120;

    /**
     * Intent extra key for a serialized DriverAccountInfo; restartActivity writes it and
     * getIntentData reads it back.
     */
    public static final String TAG_DRIVER_INFO = "TAG_DRIVER_INFO";

    /**
     * Request code checked in onActivityResult: RESULT_OK under this code sends an on-duty
     * request, any other result only hides the spinner.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Request code sent with the POST_NOTIFICATIONS runtime request in
     * checkNotificationPermission.
     */
    private final int REQUEST_PERMISSION_POST_NOTIFICATIONS = 11;


    /**
     * Takes the online or offline colour, and its size sets the centre and end radius of the
     * circular reveal.
     */
    @BindView(R.id.rootFrame)
    FrameLayout rootFrame;
    @BindView(R.id.bottomNavigationMenu)
    BottomNavigationView navigationView;

    /**
     * Starts disabled in onCreate and is enabled by handleOnlineView once driver data exists, or
     * again when an online-state call returns.
     */
    @BindView(R.id.onlineSwitchView)
    SwitchMaterial onlineSwitchView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The view uncovered by the circular reveal once the child map is ready.
     */
    @BindView(R.id.sliding_layout)
    CoordinatorLayout slidingLayout;
    /**
     * Cover view shown on first creation and hidden as soon as the reveal animation starts; its
     * background follows the online colour.
     */
    @BindView(R.id.front)
    LinearLayout front;
    /**
     * Shown in place of the switch while a presenter call is in flight; playProgress swaps the
     * two.
     */
    @BindView(R.id.toolbar_online_progress)
    ProgressBar onlineProgress;

    /**
     * Built in setupNavBarAndFragments; the null checks elsewhere guard calls that could come
     * before it exists.
     */
    private FragNavController controller;
    private Presenter presenter;

    /**
     * Creates the Model lazily on first use, passing this activity as both context and View;
     * onDestroy calls it too, so a presenter is created there if none was made earlier.
     */
    private Presenter getPresenter() {
        if (presenter == null)
            presenter = new Model(this, this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so setupNavBarAndFragments can pass it to controller.initialize, which restores the
        // tab stacks after recreation.
        this.savedInstanceState = savedInstanceState;

        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // The switch stays disabled until driver data is known, because toggleOnlineState needs
        // the last vehicle id from that data.
        onlineSwitchView.setEnabled(false);

        playProgress(false);

        // A first launch shows the cover view and reads the intent extras; a recreated activity
        // passes the saved bundle to onRestoreInstanceState itself.
        if (savedInstanceState == null) {
            front.setVisibility(android.view.View.VISIBLE);
            getIntentData();
        } else {
            onRestoreInstanceState(savedInstanceState);
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Must run after ButterKnife.bind, since it uses navigationView, and after
        // savedInstanceState is stored.
        setupNavBarAndFragments();

        checkNotificationPermission();

        // Passing false reuses intent data when present; without data it still fetches from the
        // presenter.
        loadDriverData(false);
        openInAppReview();
    }

    /**
     * With no data, or when fromServer is true, shows the spinner and asks the presenter;
     * onDriverDataLoaded then calls this again with false, which takes the else branch. Example: a
     * ride_canceled event calls it with true, the fetch returns data, and the second call runs
     * handleOnlineView and posts the data to the account fragment.
     */
    private void loadDriverData(boolean fromServer) {
        if (driverAccountInfo == null || driverAccountInfo.data == null || fromServer) {
            playProgress(true);
            getPresenter().loadDriverData();
        } else {
            handleOnlineView();
            checkDriverInfo();
        }
    }

    @Override
    protected void postDriverDataToFragmentAccount(DriverAccountInfo driverAccountInfo) {
        super.postDriverDataToFragmentAccount(driverAccountInfo);
    }

    /**
     * Enables the switch, paints the screen from the current data, and installs the tap handling;
     * it does nothing while data is missing.
     */
    private void handleOnlineView() {
        if (driverAccountInfo != null && driverAccountInfo.data != null) {
            onlineSwitchView.setEnabled(true);
            changeToolbarBackground(driverAccountInfo.data);
            onlineSwitchView.setOnClickListener(v -> {
                if (isLocationAvailable()) {
                    // Traced: an online driver tapping sets the GPS-offline mark to true and
                    // requests offline; an offline driver tapping clears the mark and requests
                    // online.
                    PreferenceDriver.open(this).setDriverOfflineBecauseOfGPS(!isDriverOnline());
                    toggleOnlineState(!isDriverOnline());
                } else if (PreferenceDriver.open(this).isDriverOnline())
                    toggleOnlineState(false);
                else {
                    // The tap has already flipped the switch, so flipping it back keeps it showing
                    // the unchanged offline state while the location dialog explains why.
                    onlineSwitchView.setChecked(!onlineSwitchView.isChecked());
                    showErrorMessageDialog(
                            getString(R.string.location_service_disabled_title),
                            getString(R.string.location_disabled_message),
                            v1 -> dismiss());
                }
            });
            // Consumes only ACTION_MOVE so dragging the thumb cannot toggle the switch; taps still
            // reach the click listener.
            onlineSwitchView.setOnTouchListener((v, event) -> event.getActionMasked() == MotionEvent.ACTION_MOVE);
            // Starts the location service if the stored state already says on duty.
            changeOnlineState();
        }
    }

    private boolean isDriverOnline() {
        return PreferenceDriver.open(this).isDriverOnline();
    }

    /**
     * Does nothing without driver data; otherwise shows the spinner and sends the current
     * location, the wanted state and the last vehicle id, with the answer arriving in
     * onChangeOnlineState or onError with onlineState.
     */
    private void toggleOnlineState(boolean isOnline) {
        if (driverAccountInfo == null || driverAccountInfo.data == null) return;
        playProgress(true);
        String vehicleId = driverAccountInfo.data != null ? driverAccountInfo.data.lastVehicleId : null;
        getPresenter().changeOnlineState(getCurrentLocation(), isOnline, vehicleId);
    }

    /**
     * Both the GPS provider and a known current location are needed; a null location counts as
     * unavailable even with GPS switched on.
     */
    private boolean isLocationAvailable() {
        return Utility.isGPSEnabled(this) && getCurrentLocation() != null;
    }

    private void setupNavBarAndFragments() {
        FragNavTransactionOptions transactionOptions = new FragNavTransactionOptions.Builder()
                .customAnimations(
                        R.anim.fade_in_transaction,
                        R.anim.fade_out_transaction
                ).build();
        // Creates eagerly all the root fragments that getRootFragment supplies for the three tabs,
        // with fade transitions between them.
        controller = new FragNavController(getSupportFragmentManager(), R.id.container);
        controller.setDefaultTransactionOptions(transactionOptions);
        controller.setFragmentHideStrategy(2);
        controller.setCreateEager(true);
        controller.setFragNavLogger((message, throwable) -> Log.e("LOG_NAV", "error -> " + message, throwable));
        // Keeps the bottom bar selection in step when the controller changes tab; an index outside
        // the three tabs falls back to the home item.
        controller.setTransactionListener(new FragNavController.TransactionListener() {
            @Override
            public void onTabTransaction(Fragment fragment, int index) {
                int menuId = R.id.action_home;
                switch (index) {
                    case FragNavController.TAB1:
                        menuId = R.id.action_home;
                        break;
                    case FragNavController.TAB2:
                        menuId = R.id.action_earning;
                        break;
                    case FragNavController.TAB3:
                        menuId = R.id.action_account;
                        break;
                }
                // Setting the selected item also fires onNavigationItemSelected, which sees the
                // tab already current for home and switches again for the other two.
                navigationView.setSelectedItemId(menuId);
            }

            @Override
            public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
            }
        });
        controller.setRootFragmentListener(this);
        // Starts on TAB1, or on the saved stacks when savedInstanceState is not null.
        controller.initialize(FragNavController.TAB1, savedInstanceState);
        controller.executePendingTransactions();
        BottomNavigationViewHelper.disableShiftMode(navigationView);
        navigationView.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        // On the home tab back closes the activity; on any other tab it selects the home item,
        // whose listener switches to TAB1.
        if (controller != null && controller.getCurrentFrag() instanceof FragmentHome)
            supportFinishAfterTransition();
        else
            navigationView.setSelectedItemId(R.id.action_home);
    }

    /**
     * Accepts the driver extra only if it deserializes to DriverAccountInfo, and shows the
     * cancellation alert only for a non-empty message.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra(TAG_DRIVER_INFO)) {
            Serializable serializable = getIntent().getSerializableExtra(TAG_DRIVER_INFO);
            if (serializable instanceof DriverAccountInfo)
                driverAccountInfo = (DriverAccountInfo) serializable;
        }
        if (getIntent() != null && getIntent().hasExtra("cancellationAlert")) {
            String cancelAlertMessage = getIntent().getStringExtra("cancellationAlert");
            if (cancelAlertMessage != null
                    && cancelAlertMessage.length() > 0)
                showCancellationAlertDialog(cancelAlertMessage);
        }
    }

    /**
     * Reuses the error message layout with OK relabelled to continue and the normally hidden
     * cancel button shown as go offline; go offline sends an offline request with no vehicle id
     * and without showing the spinner.
     */
    private void showCancellationAlertDialog(String cancelAlertMessage) {
        android.view.View dialogView = getLayoutInflater().inflate(R.layout.dialog_error_message, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        Button okBtn = dialogView.findViewById(R.id.ok);
        Button cancelBtn = dialogView.findViewById(R.id.cancel);
        TextView messageTxt = dialogView.findViewById(R.id.message);
        messageTxt.setText(cancelAlertMessage);
        alertDialog.setView(dialogView);
        okBtn.setText(R.string.contignue);
        okBtn.setBackgroundResource(R.drawable.button_background_not_filled);
        okBtn.setTextColor(Color.parseColor("#50e3c2"));
        cancelBtn.setText(R.string.go_offline);
        cancelBtn.setVisibility(android.view.View.VISIBLE);

        okBtn.setOnClickListener(v -> alertDialog.dismiss());
        cancelBtn.setOnClickListener(v -> {
            getPresenter().changeOnlineState(getCurrentLocation(), false, null);
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    private void checkDriverInfo() {
        if (driverAccountInfo != null && driverAccountInfo.data != null) {
            postDriverDataToFragmentAccount(driverAccountInfo);
        }
    }

    /**
     * Exactly one of spinner and switch is visible at any time.
     */
    private void playProgress(boolean play) {
        onlineProgress.setVisibility(play ? android.view.View.VISIBLE : android.view.View.GONE);
        onlineSwitchView.setVisibility(play ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The controller saves its tab stacks into the same bundle that later reaches
        // controller.initialize.
        if (controller != null)
            controller.onSaveInstanceState(outState);
        outState.putSerializable("driverAccountInfo", driverAccountInfo);
    }

    /**
     * Writes isOnDuty to preferences first and reads it back, so every visual below follows the
     * stored value. Example: isOnDuty true checks the switch, titles the toolbar online, uses the
     * online toolbar drawable and status bar colour, and keeps the screen on.
     */
    private void changeToolbarBackground(DriverData driverData) {
        if (driverData == null || onlineSwitchView == null || toolbar == null) return;
        PreferenceDriver.open(this).setDriverOnline(driverData.isOnDuty);
        boolean isOnline = PreferenceDriver.open(this).isDriverOnline();
        if (onlineSwitchView.isChecked() != isOnline)
            onlineSwitchView.setChecked(isOnline);
        changeToolbarTitle();
        toolbar.setBackgroundResource(isOnline ? R.drawable.ripple_toolbar_on : R.drawable.ripple_toolbar_off);
        int color = isOnline ? R.color.status_bar_online : R.color.status_bar_offline;
        front.setBackgroundColor(ContextCompat.getColor(this, color));
        rootFrame.setBackgroundColor(ContextCompat.getColor(this, color));
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, color));
        checkPhoneSleep();
    }

    /**
     * Keeps the screen awake only while the stored state is on duty.
     */
    private void checkPhoneSleep() {
        if (PreferenceDriver.open(this).isDriverOnline())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void checkNotificationPermission() {
        // Notifications need a runtime grant only from Android 13 on; from there the request is
        // made just when it is not yet granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // No need to ask for any runtime permission,
            // in case if notification permission is not granted already,
            // post notification action is just skipped and nothing happens
        } else if (ActivityCompat.checkSelfPermission(this, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{POST_NOTIFICATIONS}, REQUEST_PERMISSION_POST_NOTIFICATIONS);
    }

    /**
     * Account and earning hide the toolbar and home shows it, so the online switch is only
     * reachable on the home tab. Tab switches are skipped once state is saved, since a fragment
     * transaction after onSaveInstanceState would throw; returning true still marks the item
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (controller == null) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_account:
                showOnlineStatusBar(false);
                if (!controller.isStateSaved())
                    controller.switchTab(FragNavController.TAB3);
                break;
            case R.id.action_earning:
                showOnlineStatusBar(false);
                if (!controller.isStateSaved())
                    controller.switchTab(FragNavController.TAB2);
                break;
            case R.id.action_home:
                showOnlineStatusBar(true);
                // Skips the switch when home is already current, which also stops the loop between
                // setSelectedItemId and this listener.
                if (!(controller.getCurrentFrag() instanceof FragmentHome) && !controller.isStateSaved())
                    controller.switchTab(FragNavController.TAB1);
                break;
        }
        return true;
    }

    @Override
    public Fragment getRootFragment(int index) {
        switch (index) {
            case FragNavController.TAB1:
                return getFragmentHome();
            case FragNavController.TAB2:
                return getFragmentEarning();
            case FragNavController.TAB3:
                return getFragmentAccount();
        }
        throw new IllegalStateException("Need to send an index that we know");
    }


    private void showOnlineStatusBar(Boolean b) {
        toolbar.setVisibility(b ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    private void changeToolbarTitle() {
        boolean isOnline = PreferenceDriver.open(this).isDriverOnline();
        toolbar.setTitle(isOnline ? R.string.online : R.string.offline);
    }

    @Override
    public int getNumberOfRootFragments() {
        // Must match the three cases in getRootFragment.
        return 3;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubNubMessagesReceived(PubNubMessage pubNubMessage) {
        // Events with no type are dropped, as is any event not listed in the switch below.
        if (pubNubMessage == null || pubNubMessage.event == null)
            return;

        // Forced offline and ride cancellations refetch driver data from the server to get the new
        // duty state; the reminder events only show their message; session expiry logs out with
        // the server's text.
        switch (pubNubMessage.event) {
            case forced_offline:
            case ride_canceled:
            case ride_auto_canceled:
                loadDriverData(true);
                break;
            case arrived_too_long:
            case ride_dropoff_location_changed:
            case ride_pickup_location_changed:
            case ride_still_not_started:
            case nearby_too_long:
                showSystemMessage(pubNubMessage);
                break;
            case session_expired:
                logout(pubNubMessage.data != null ? pubNubMessage.data.message : null);
                break;
        }
    }

    private void showSystemMessage(PubNubMessage pubNubMessage) {
        if (pubNubMessage != null && pubNubMessage.data != null)
            showErrorMessage(pubNubMessage.data.message);
    }

    /**
     * With a message, logout waits until the dialog button is pressed; a null or empty message
     * logs out at once.
     */
    private void logout(String message) {
        if (!TextUtils.isEmpty(message))
            showErrorMessageDialog(null, message, v -> {
                dismiss();
                logout();
            });
        else
            logout();
    }

    private void showErrorMessage(String message) {
        if (!TextUtils.isEmpty(message))
            showDialog("", message);
    }

    /**
     * Clears the stored user id and token, stops the location service, then opens the splash
     * screen and finishes this activity.
     */
    private void logout() {
        PreferenceDriver.open(getContext()).setUserId(null);
        PreferenceDriver.open(getContext()).setAccessToken(null);
        AppServiceCurrentLocation.stop(getContext());
        Intent intent = new Intent(getContext(), ActivitySplash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGeofenceReceived(GeofenceMessage geofenceMessage) {
        // Only arrival events of type navigation act; any other message is ignored.
        if (geofenceMessage == null || !geofenceMessage.arriveDistination)
            return;

        switch (geofenceMessage.type) {
            case navigation:
                new Handler(getMainLooper())
                        .postDelayed(this::showReturnAppDialog, 5000);// return to the app after five seconds
                break;
        }
    }


    @Override
    public void isInternetConnected(boolean connected) {
        super.isInternetConnected(connected);
        if (driverAccountInfo == null || driverAccountInfo.data == null)
            loadDriverData(true);
        if (getFragmentHome() instanceof FragmentHome)
            ((FragmentHome) getFragmentHome()).isInternetConnected(connected);
    }

    /**
     * Opens the destination screen and finishes this activity.
     */
    private void showReturnAppDialog() {
        startActivity(new Intent(this, ActivityDestination.class));
        finishActivityFromChild(this, REQUEST_NAVIGATION);
        finishAfterTransition();
    }

    private void showChargeBalanceDialogSheet() {
        // The payment options dialog's button closes it and opens the charge balance options.
        showPaymentOptionsDialog(v -> {
            dismiss();
            DialogChargeBalanceOptions.instance(this);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An accepted image capture sends an on-duty request with no vehicle id; otherwise the
        // spinner is hidden.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK)
                getPresenter().changeOnlineState(getCurrentLocation(),
                        true, null);
            else
                playProgress(false);
        }
        // Every result is forwarded to each existing tab fragment, whatever its request code.
        if (getFragmentAccount() != null)
            getFragmentAccount().onActivityResult(requestCode, resultCode, data);
        if (getFragmentEarning() != null)
            getFragmentEarning().onActivityResult(requestCode, resultCode, data);
        if (getFragmentHome() != null)
            getFragmentHome().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These three callbacks are left empty; isUserDataUpdated always reports false.
     */
    @Override
    public void setUserDataUpdated(boolean updated) {

    }

    @Override
    public boolean isUserDataUpdated() {
        return false;
    }

    @Override
    public void onUserLogin(LoginEvent event) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity tears down.
        getPresenter().unbind();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GPS may have changed while paused, so the home fragment's GPS button tag and icon are
        // refreshed on every resume.
        FragmentHome fragmentHome = (FragmentHome) getFragmentHome();
        if (fragmentHome != null){
            fragmentHome.setGpsButtonTag(isLocationAvailable());
            fragmentHome.changeGpsStateButtonIcon();
        }
    }

    @Override
    public void onDriverDataLoaded(DriverAccountInfo driverAccountInfo) {
        this.driverAccountInfo = driverAccountInfo;
        if (driverAccountInfo != null && driverAccountInfo.data != null)
            loadDriverData(false);
        playProgress(false);
    }

    @Override
    public void onChangeOnlineState(OnLineResponse response) {
        // Re-enables the switch and hides the spinner before applying the response.
        onlineSwitchView.setEnabled(true);
        playProgress(false);
        if (driverAccountInfo != null)
            driverAccountInfo.setData(response.data);
        changeToolbarBackground(response.data);
        // Back on duty, the driver is no longer off because of the GPS: the GPS state the location
        // service reports at its start sends no second on-duty request.
        if (isDriverOnline())
            PreferenceDriver.open(this).setDriverOfflineBecauseOfGPS(false);
        // Unlike changeOnlineState, this starts the service without first checking whether it is
        // already running.
        if (PreferenceDriver.open(this).isDriverOnline())
            AppServiceCurrentLocation.start(getContext());
    }


    @Override
    public void onError(ErrorType errorType, ErrorResponse error) {
        playProgress(false);

        if (error != null) {
            if (Field.session_not_found.equals(error.errCode))
                logout(error.message);
            else if (error.code == 499)
                showChargeBalanceDialogSheet();
            else
                showDialog("", TextUtils.isEmpty(error.message) ? "" : error.message);
        }
        switch (errorType) {
            case onlineState:
                playProgress(false);
                onlineSwitchView.setEnabled(true);
                // Unless the error carries code 200, the screen is repainted from the stored data
                // so the switch returns to the last known state. Example: a failed go-online
                // request with code 400 and stored isOnDuty false leaves the switch unchecked.
                if ((error == null || error.code != 200) && driverAccountInfo != null)
                    changeToolbarBackground(driverAccountInfo.data);
                break;
            case driverInfo:
                playProgress(false);
                break;
        }
    }

    @Override
    public void showDialog(String title, String message) {
        // Calls the base dialog and then also shows an error dialog whose button only closes it.
        super.showDialog(title, message);
        showErrorMessageDialog(title, message, v -> dismiss());
    }

    @Override
    public void onSignout() {
        // Sign-out clears all preferences, not just the credentials cleared by logout.
        PreferenceDriver.open(getContext()).clearPref();
        AppServiceCurrentLocation.stop(getContext());
        reloadApp();
    }

    /**
     * *************************************************************************************************************
     * ****************************************** LANGUAGE PART ****************************************************
     * *************************************************************************************************************
     *
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change this activity handles itself restarts it with the current data in
        // the intent, then clears the cached ProDriverApplication.rules.
        restartActivity();
        ProDriverApplication.rules = null;
    }

    private void restartActivity() {
        // The new instance starts with no savedInstanceState, so it shows the cover view again and
        // reads the driver data back through getIntentData.
        Intent intent = new Intent(this, ActivityHome.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(TAG_DRIVER_INFO, driverAccountInfo);
        supportFinishAfterTransition();
        startActivity(intent);
    }

    @Override
    public void onLanguageChanged(String locale) {
        PreferenceDriver.open(getContext()).setDefaultLanguage(locale);
        reloadApp();
    }

    private void reloadApp() {
        // Clearing the task and finishing the affinity leaves the splash screen as the only
        // activity.
        Intent intent = new Intent(this, ActivitySplash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        finishAffinity();
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onChildMapReady() {
        super.onChildMapReady();
        // The reveal starts only once the child map reports ready, so the map stays behind the
        // cover view until then.
        startRevealAnimation();
    }

    void startRevealAnimation() {
        // The centre is taken from the measured size now. Example: a 1080 by 1920 frame gives
        // centre (540, 960) and a radius growing from 50 to 1080 over 500 ms.
        int cx = (rootFrame.getMeasuredWidth() / 2);
        int cy = (rootFrame.getMeasuredHeight() / 2);
        slidingLayout.addOnLayoutChangeListener(new android.view.View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(android.view.View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first makes the reveal run on the next layout pass only,
                // not on every later one.
                v.removeOnLayoutChangeListener(this);
                Animator anim = ViewAnimationUtils.createCircularReveal(slidingLayout, cx, cy, 50, rootFrame.getWidth());
                anim.setDuration(500);
                anim.setInterpolator(new AccelerateInterpolator(2f));
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Hiding the cover at the start lets the growing circle uncover the
                        // content beneath it.
                        front.setVisibility(android.view.View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                anim.start();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReceive(Location locationResult) {
        // Stores the location app-wide first, so isLocationAvailable and the next online request
        // use it.
        ProDriverApplication.setCurrentLocation(locationResult);
        changeOnlineState();
        updateWebViewLocation(locationResult);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGPSStateReceive(GPSState gpsState) {
        // A null state is ignored.
        if (null == gpsState)
            return;

        // Losing location while online marks the drop as GPS-caused and goes offline; while that
        // mark is set and location is available again, the driver is put back online.
        if (!isLocationAvailable() && isDriverOnline()) {
            PreferenceDriver.open(this).setDriverOfflineBecauseOfGPS(true);
            toggleOnlineState(false);
        } else if (isLocationAvailable() && PreferenceDriver.open(this).isOfflineDueToGPSDisabled()) {
            toggleOnlineState(true);
        }
        // Runs after any toggle request so an on-duty driver still gets the location service
        // started.
        changeOnlineState();
    }

    private void changeOnlineState() {
        // An online driver needs the location service, which reports the location and listens on
        // the ride channel; a driver found on duty at start gets it here.
        if (isDriverOnline() && !AppServiceCurrentLocation.isServiceRunning(this))
            AppServiceCurrentLocation.start(this);
    }

    private void openInAppReview() {
        // A five-star rating left by the payment rate screen triggers one review request;
        // resetting it to zero stops the next creation from asking again.
        if (FragmentPaymentRate.tripeRating == 5f) {
            new InAppReview(this).request();
            FragmentPaymentRate.tripeRating = 0f;
        }
    }
}
