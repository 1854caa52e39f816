package ego.now.driver.ui.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonObject;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.config.Constants;

import ego.now.driver.R;
import ego.now.driver.service.location.AppServiceCurrentLocation;
import ego.now.driver.testing.BackendStandInRule;
import ego.now.driver.testing.StandInAccounts;
import ego.now.driver.ui.activities.splash.ActivitySplash;
import ego.now.driver.ui.activities.web.ActivityWeb;
import ego.now.driver.ui.dialogs.charge.DialogChargeBalanceOptions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Home, from the program's start: a signed-in active driver passes the splash and lands here, with
 * the backend stand-in behind every call.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

    private static final double LAT = 24.7136, LNG = 46.6753;

    @Rule
    public BackendStandInRule backend = new BackendStandInRule();

    private Application app;
    private ShadowLocationManager gps;
    private StandInAccounts accounts;
    private String token;
    private String driverId;
    private long seconds = 1000;

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        accounts = new StandInAccounts(backend.baseUrl());
        JsonObject driver = accounts.activeDriver("966", "504444444", "Omar");
        token = driver.getAsJsonObject("session").get("accessToken").getAsString();
        driverId = driver.getAsJsonObject("data").getAsJsonObject("driver").get("id").getAsString();
        PreferenceDriver.open(app).setAccessToken(token);
        PreferenceDriver.open(app).setUserId(driverId);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.FOREGROUND_SERVICE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A GPS fix there, the given seconds after the last one. */
    private Location fix(double lat, long after) {
        seconds += after;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(LNG);
        location.setTime(seconds * 1000);
        location.setElapsedRealtimeNanos(TimeUnit.SECONDS.toNanos(seconds));
        return location;
    }

    private ActivityHome openFromSplash() throws InterruptedException {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        gps.simulateLocation(fix(LAT, 0));
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        assertNotNull(home.getSerializableExtra(ActivityHome.TAG_DRIVER_INFO));
        return Robolectric.buildActivity(ActivityHome.class, home).setup().get();
    }

    private static String dialogText(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void tapSwitchAndWait(ActivityHome home, boolean online) throws InterruptedException {
        home.onlineSwitchView.performClick();
        waitUntil(() -> home.onlineProgress.getVisibility() != android.view.View.VISIBLE);
        assertEquals(online, PreferenceDriver.open(app).isDriverOnline());
    }

    private ServiceController<AppServiceCurrentLocation> startedLocationService() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null)
            if (AppServiceCurrentLocation.class.getName().equals(started.getComponent().getClassName()))
                return Robolectric.buildService(AppServiceCurrentLocation.class, started).create().startCommand(0, 1);
        throw new AssertionError("the location service was not started");
    }

    private double reportedLatitude() throws Exception {
        return accounts.driver(token, driverId).getAsJsonObject("lastLocation").getAsJsonArray("coordinates").get(0).getAsDouble();
    }

    @Test
    public void opensWithTheDriversDataAndTabs() throws Exception {
        ActivityHome home = openFromSplash();
        assertTrue(home.onlineSwitchView.isEnabled());
        assertFalse(home.onlineSwitchView.isChecked());
        assertEquals(home.getString(R.string.offline), home.toolbar.getTitle().toString());
        assertEquals(ContextCompat.getColor(home, R.color.status_bar_offline), home.getWindow().getStatusBarColor());
        assertEquals(3, home.navigationView.getMenu().size());
        home.navigationView.setSelectedItemId(R.id.action_account);
        assertEquals(android.view.View.GONE, home.toolbar.getVisibility());
        home.onBackPressed();
        assertEquals(R.id.action_home, home.navigationView.getSelectedItemId());
        assertEquals(android.view.View.VISIBLE, home.toolbar.getVisibility());
    }

    @Test
    public void goesOnDutyReportsTheLocationAndGoesOff() throws Exception {
        ActivityHome home = openFromSplash();
        tapSwitchAndWait(home, true);
        assertEquals(home.getString(R.string.online), home.toolbar.getTitle().toString());
        assertEquals(ContextCompat.getColor(home, R.color.status_bar_online), home.getWindow().getStatusBarColor());
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(accounts.driver(token, driverId).get("isOnDuty").getAsBoolean());

        ServiceController<AppServiceCurrentLocation> service = startedLocationService();
        gps.simulateLocation(fix(24.72, 1));
        waitUntil(() -> { try { return reportedLatitude() == 24.72; } catch (Exception e) { throw new AssertionError(e); } });
        gps.simulateLocation(fix(24.73, 10));              // sooner than the rules' 30 s: not sent
        gps.simulateLocation(fix(24.74, 25));
        waitUntil(() -> { try { return reportedLatitude() == 24.74; } catch (Exception e) { throw new AssertionError(e); } });

        tapSwitchAndWait(home, false);
        assertFalse(accounts.driver(token, driverId).get("isOnDuty").getAsBoolean());
        gps.simulateLocation(fix(24.75, 31));              // the next fix ends the service
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void balanceTooLowOpensTheChargeOptions() throws Exception {
        accounts.onDuty(token, driverId, true, LAT, LNG);
        accounts.cancelWithFee(token, accounts.requestRide(LAT + 0.01, LNG));
        accounts.onDuty(token, driverId, false, LAT, LNG);
        Constants.setBalanceChargeWebviewUrl(backend.baseUrl() + "web/balance-charge");
        ActivityHome home = openFromSplash();

        tapSwitchAndWait(home, false);                      // 499
        assertEquals(home.getString(R.string.dialog_low_balance), dialogText(com.ixlanex.common.R.id.dialog_title));
        ShadowDialog.getLatestDialog().findViewById(com.ixlanex.common.R.id.dialog_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(DialogChargeBalanceOptions.class.getName());
        sheet.requireView().findViewById(R.id.credit_card).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "web/balance-charge", web.getStringExtra(ActivityWeb.TAG_LINK));
        ActivityWeb page = Robolectric.buildActivity(ActivityWeb.class, web).setup().get();
        assertEquals(backend.baseUrl() + "web/balance-charge",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void homeTabShowsTheDriverRulesAndHeatMap() throws Exception {
        accounts.onDuty(token, driverId, true, LAT, LNG);
        accounts.requestRide(LAT + 0.01, LNG);             // a ride asked for nearby: one heat map cell
        accounts.onDuty(token, driverId, false, LAT, LNG);
        ActivityHome home = openFromSplash();
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) home.findViewById(R.id.map_view)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null && map[0].getMarkers().size() == 2);
        assertEquals(LAT, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(LAT + 0.01, map[0].getMarkers().get(1).getPosition().latitude, 0.005);
        assertEquals(30f, PreferenceDriver.open(app).getMinLocationIntervalOnDuty(), 0f);
        home.slidingLayout.requestLayout();                // the reveal runs at the next layout
        waitUntil(() -> home.front.getVisibility() == android.view.View.GONE);
    }
}
