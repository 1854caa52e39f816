/*
 * Splash screen that decides where a driver lands on launch. Once FeatureFlagsIntegration calls
 * back, it checks fine location, background location, overlay access and, on newer Android,
 * foreground-service location. It loops through PermissionsActivity until none of these is
 * missing, then checks the stored session. With a session it asks the Model presenter for app
 * rules, then driver data, and the status in that data picks ActivityHome or a load of the last
 * ride followed by ActivityRide; without one it goes to WelcomeActivity. Each presenter result
 * comes back through the View callbacks, and errors can offer a retry of the step that failed.
 */
package ego.now.driver.ui.activities.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.notification.RideMessage;
import com.ixlanex.common.pojo.rule2.RuleResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.session.methods.AuthSession;

import ego.now.driver.FeatureFlagsIntegration;
import ego.now.driver.R;
import ego.now.driver.app.ProDriverApplication;
import ego.now.driver.databinding.ActivitySplashBinding;
import ego.now.driver.presentation.splash.WelcomeActivity;
import ego.now.driver.ui.activities.PermissionsActivity;
import ego.now.driver.ui.activities.home.ActivityHome;
import ego.now.driver.ui.activities.ride.ActivityRide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ActivitySplash extends DialogsAttachedParentActivity implements View {

    /**
     * Bundle key for rideId across recreation, so a retry of the ride-details step still knows
     * which ride to ask for.
     */
    private final String TAG_RIDE_ID = "ride_id";
    /**
     * Intent extra key under which the missing permissions go to PermissionsActivity as an
     * ArrayList of strings.
     */
    public static final String EXTRA_REQUIRED_PERMISSIONS = "required_permissions";
    /**
     * Request code matched in onActivityResult to recognise the PermissionsActivity result.
     */
    private static final int REQUEST_GRANT_PERMISSIONS = 1032;

    /**
     * Last ride whose details were requested; reused by the ride retry in onError and
     * onNetworkError.
     */
    private String rideId;

    /**
     * Set by onRulesResponse; while it is null, isNeedToUpdate returns false and never blocks
     * navigation.
     */
    private RuleResponse rules;

    private Presenter presenter;

    /**
     * Missing items, rebuilt from scratch on each checkPermissions call; holds Android permission
     * names and also the overlay settings action string.
     */
    private Set<String> permissions;

    /**
     * Created on first use with this activity as both the Context and the View listener; later
     * calls return the same Model, so onDestroy's unbind reaches the instance that owns the
     * subscriptions.
     */
    private Presenter getPresenter() {
        if (presenter == null)
            presenter = new Model(ActivitySplash.this, this);

        return presenter;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Request code sent with the store intents in updateApp.
     */
    private static final int UPDATE_REQUEST = 120;

    /**
     * Listener for the one-shot GPS fix; non-null only between a started request and onStop.
     */
    private LocationListener singleLocationListener;


    ActivitySplashBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Stores the version code as the string "198", the same value Model sends with each API
        // call.
        PreferenceDriver.open(this).setVersionCode(String.valueOf(198));
        // Permission checking starts from the callback handed to FeatureFlagsIntegration rather
        // than directly here.
        FeatureFlagsIntegration.INSTANCE.wait(this::checkPermissions);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TAG_RIDE_ID, rideId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the current rideId when the bundle has no entry for the key.
        rideId = savedInstanceState.getString(TAG_RIDE_ID, rideId);
    }

    private void changeLoadingText(@StringRes int stringId) {
        binding.loadingText.setText(stringId);
    }

    /**
     * The progress bar and the loading text are always shown or hidden together.
     */
    private void showProgress(boolean isVisible) {
        binding.progress.setVisibility(isVisible ? android.view.View.VISIBLE : android.view.View.GONE);
        binding.loadingText.setVisibility(isVisible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * Each check that fails adds an entry to permissions, and an empty set means everything needed
     * is granted. Example: on Android 14 with fine and background location granted but overlay
     * drawing refused, the set holds only the overlay action, so PermissionsActivity opens for
     * that one item.
     */
    private void checkPermissions() {
        permissions = new HashSet<>();
        // Check for required permissions
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Only reached on Android 10 (Q) or later, where background location is a separate
            // grant.
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!Settings.canDrawOverlays(this)) {
            // Overlay access is not a runtime permission, so the settings action string is added
            // as its entry.
            permissions.add(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        }
        // UPSIDE_DOWN_CAKE and later also require the location foreground-service permission.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.FOREGROUND_SERVICE_LOCATION);
            }
        }
        if (permissions.isEmpty()) {
            checkAccessToken(); // Proceed to the next step if all permissions are granted
        } else {
            openPermissionsActivity(); // Open PermissionsActivity if any permission is missing
        }
    }

    private void openPermissionsActivity() {
        Intent intent = new Intent(this, PermissionsActivity.class);
        // The set is copied into a new ArrayList for the extra.
        intent.putExtra(EXTRA_REQUIRED_PERMISSIONS, new ArrayList<>(permissions));
        startActivityForResult(intent, REQUEST_GRANT_PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GRANT_PERMISSIONS) {
            // RESULT_PERMISSION_DENIED from PermissionsActivity closes the splash. Any other result,
            // including a cancel, re-runs checkPermissions, which reopens PermissionsActivity
            // until nothing is missing.
            if (resultCode == PermissionsActivity.RESULT_PERMISSION_DENIED) {
                finish();
            } else {
                // Re-check the permissions before moving on
                checkPermissions();
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing token or a missing user id both
     * lead to login, which wipes whatever part of the session was stored.
     */
    private void checkAccessToken() {
        String accessToken = PreferenceDriver.open(this).getAccessToken();
        String userId = PreferenceDriver.open(this).getUserId();

        if (!TextUtils.isEmpty(accessToken)
                && !TextUtils.isEmpty(userId)) {
            UtilPro.setUserData(AuthSession.Role.driver.name(), userId);
            loadRules();
        } else
            openLoginActivity();
    }

    /**
     * First of the chained loads: rules, then driver data, then in some cases the last ride.
     */
    private void loadRules() {
        showProgress(true);
        changeLoadingText(R.string.getting_app_rules);
        getPresenter().loadRules();
    }

    @Override
    public void onRulesResponse(RuleResponse rules) {
        // Kept so openHomeActivity can check for a required update later.
        this.rules = rules;
        showProgress(false);
        loadDriverData();
    }

    private void loadDriverData() {
        showProgress(true);
        changeLoadingText(R.string.loading_driver_info);
        getPresenter().loadDriverData();
    }

    @Override
    public void onDriverInfoResponse(DriverAccountInfo response) {

        showProgress(false);
        // Only a code-200 response with data and a status leads anywhere; any other response ends
        // here with the progress hidden and the splash left on screen.
        if (response != null
                && response.code == 200
                && response.data != null
                && response.data.augmentedCurrentStatus
                != null) {

            // Runs before the preferences are overwritten and compares the server's token with the
            // locally stored device id.
            validateDeviceToken(response.data);

            DriverData data = response.data;
            // Refreshes the stored user, vehicle, currency and country from the server copy.
            PreferenceDriver.open(this).setUserId(data.id);
            PreferenceDriver.open(this).setVehicleId(data.lastVehicleId);
            PreferenceDriver.open(this).setCurrency(data.currency);
            PreferenceDriver.open(this).setCountry(data.country);
            UtilPro.setUserData(AuthSession.Role.driver.name(), data.id);

            // inactive, active and on_duty go home unless the last ride message is not_rated,
            // which loads that ride instead; on_ride always loads the ride; any other status does
            // nothing. Example: on_duty with a null lastRideMessage opens ActivityHome, while
            // on_duty with not_rated fetches lastRideId's details and ends in ActivityRide.
            switch (data.augmentedCurrentStatus) {
                case inactive:
                case active:
                case on_duty:
                    if (data.lastRideMessage != null)
                        if (data.lastRideMessage == RideMessage.not_rated)
                            loadRideDetails(response.data.lastRideId);
                        else
                            openHomeActivity(response);
                    else
                        openHomeActivity(response);
                    break;
                case on_ride:
                    loadRideDetails(data.lastRideId);
                    break;
            }
        }
    }

    private void loadRideDetails(String rideId) {
        // Stored so a retry after an error, or after recreation, asks for the same ride.
        this.rideId = rideId;
        showProgress(true);
        changeLoadingText(R.string.loading_last_ride_details);
        getPresenter().loadLastRideDetails(rideId);
    }

    private void validateDeviceToken(DriverData driverData) {
        String deviceToken = PreferenceDriver.open(this).getDeviceId();
        // Without a locally stored device id there is nothing to compare, so no update is sent.
        if (deviceToken == null) return;

        // A null or differing server token triggers an update; presenter is already set here
        // because loadDriverData created it through getPresenter.
        if (driverData.deviceToken == null || !driverData.deviceToken.equals(deviceToken)) {
            presenter.updateDeviceToken(deviceToken);
        }
    }

    private void openHomeActivity(DriverAccountInfo driverInfo) {
        // When the rules demand an update, the dialog from isNeedToUpdate stays up and no
        // navigation happens.
        if (isNeedToUpdate())
            return;
        Intent intent = new Intent(this, ActivityHome.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TAG_DRIVER_INFO", driverInfo);
        openActivity(intent);
    }

    private void openRideActivity(RideResponseData rideData) {
        Intent intent = new Intent(this, ActivityRide.class);
        // The ride id is null when the response or its data is missing; the whole response is
        // passed along as well.
        intent.putExtra("TAG_RIDE_ID", rideData != null && rideData.data != null ? rideData.data.id : null);
        intent.putExtra("TAG_RIDE_DETAILS", rideData);
        openActivity(intent);
    }

    /**
     * Used when no session is stored and on a 401; ends at WelcomeActivity.
     */
    private void openLoginActivity() {
        // Clear the stored session
        PreferenceDriver.open(this).setAccessToken(null);
        PreferenceDriver.open(this).setUserId(null);
        openWelcomeActivity();
    }

    private void openWelcomeActivity() {
        // Clear the stored session
        PreferenceDriver.open(this).setAccessToken(null);
        PreferenceDriver.open(this).setUserId(null);
        Intent intent = new Intent(this, WelcomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openActivity(intent);
    }

    private void openActivity(Intent intent) {
        // finishAffinity closes this splash and the activities below it in the task before the
        // target starts, so Back from the target does not return here.
        finishAffinity();
        ActivityCompat.startActivity(this, intent, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending subscriptions and drops the view, so late results are not delivered to a
        // destroyed activity.
        getPresenter().unbind();
    }

    /**
     * True only when rules, their data and updateRequired are all present and its value is set;
     * then the update dialog shows the server label, and its button calls updateApp.
     */
    private boolean isNeedToUpdate() {
        if (rules != null
                && rules.data != null) {
            if (rules.data.updateRequired != null
                    && rules.data.updateRequired.value) {
                showUpdateRequiredDialog(
                        rules.data.updateRequired.label,
                        v -> updateApp());
                return true;
            }
        }
        return false;
    }

    private void updateApp() {
        // Closes the update dialog before leaving for the store.
        dismiss();
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getApplicationContext().getPackageName())),
                    UPDATE_REQUEST);
        } catch (android.content.ActivityNotFoundException anfe) {
            // No app handles the market scheme, so the store's web page is opened instead.
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getApplicationContext().getPackageName())),
                    UPDATE_REQUEST);
        }
    }

    @Override
    public void onRideDetailsResponse(RideResponseData rideDetails) {
        showProgress(false);
        // Any other code, or a null response, leaves the splash on screen.
        if (rideDetails != null
                && rideDetails.code == 200)
            openRideActivity(rideDetails);
    }

    @Override
    public void onError(ErrorType type, ErrorResponse response) {
        showProgress(false);
        // A null response, which Model sends when the token, user id or ride id is missing, only
        // hides the progress.
        if (response == null) return;
        if (!TextUtils.isEmpty(response.message)) {
            // Code 110 gets a retry Snackbar, and any other code with a message shows a dialog
            // whose button runs checkCode. Example: a 401 with a message shows the dialog, and
            // tapping it clears the session and opens WelcomeActivity.
            if (response.code != 110) {

                showErrorMessageDialog(null, response.message,
                        view -> {
                            dismiss();
                            checkCode(response.code);
                        });
            } else {
                Snackbar snackbar = Snackbar
                        .make(binding.progress, response.message, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.retry, v -> {
                    snackbar.dismiss();
                    switch (type) {
                        case rules:
                            loadRules();
                            break;
                        case ride:
                            loadRideDetails(rideId);
                            break;
                        case driver:
                            loadDriverData();
                            break;
                        default:
                            checkCode(response.code);
                            break;
                    }
                });
                snackbar.show();
            }
        } else checkCode(response.code);
    }

    @Override
    public void onNetworkError(ErrorType type) {
        // Anchored to the progress view and left up until the driver taps retry, which reissues
        // the step named by type.
        Snackbar snackbar = Snackbar.make(binding.progress, R.string.network_error, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.retry, v -> {
            snackbar.dismiss();

            switch (type) {
                case rules:
                    loadRules();
                    break;
                case ride:
                    loadRideDetails(rideId);
                    break;
                case driver:
                    loadDriverData();
                    break;
            }
        });
        snackbar.show();
    }

    /**
     * Only 401 acts; any other code is ignored.
     */
    private void checkCode(int code) {
        switch (code) {
            case 401:// Unauthorized, session must be closed
                openLoginActivity();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a one-shot request that may not have fired yet, so no location arrives after the
        // activity stops.
        if (singleLocationListener != null) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null)
                locationManager.removeUpdates(singleLocationListener);
            singleLocationListener = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startSingleLocationRequest(); // fetch an initial location fix
    }

    private void startSingleLocationRequest() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Returns quietly when GPS is off or neither fine nor coarse location is granted, so no
        // fix is attempted.
        if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Only onLocationChanged does work: it publishes the fix through
        // ProDriverApplication.setCurrentLocation.
        singleLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                ProDriverApplication.setCurrentLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // requestSingleUpdate delivers at most one fix, and the main looper runs the callback on
        // the main thread.
        locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, singleLocationListener, Looper.getMainLooper());
    }
}
