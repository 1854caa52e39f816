package ego.now.driver.ui.activities.home;

import static ego.now.driver.testing.AppSteps.nextScreen;
import static ego.now.driver.testing.AppSteps.seen;
import static ego.now.driver.testing.AppSteps.tap;
import static ego.now.driver.testing.AppSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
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
import com.ixlanex.common.config.pubnub.message.PubNubEvents;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.message.GeofenceMessage;
import com.ixlanex.config.Constants;
import com.ixlanex.shared.base.view.webview.WebViewFragment;

import ego.now.driver.GPSState;
import ego.now.driver.R;
import ego.now.driver.presentation.authentication.login.activity.LoginActivity;
import ego.now.driver.service.location.AppServiceCurrentLocation;
import ego.now.driver.service.pubnub.PubNubDriverMessagesService;
import ego.now.driver.service.request.RequestService;
import ego.now.driver.testing.AppSteps;
import ego.now.driver.testing.ShadowPlayServicesDevice;
import ego.now.driver.testing.BackendStandInRule;
import ego.now.driver.testing.StandInAccounts;
import ego.now.driver.testing.SystemServices;
import ego.now.driver.ui.activities.destination.ActivityDestination;
import ego.now.driver.ui.activities.splash.ActivitySplash;
import ego.now.driver.ui.activities.web.ActivityWeb;
import ego.now.driver.ui.dialogs.charge.DialogChargeBalanceOptions;
import ego.now.driver.ui.fragments.payment.rate.FragmentPaymentRate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Home, from the program's start: a signed-in active driver passes the splash and lands here, with
 * the backend stand-in behind every call.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPlayServicesDevice.class, ShadowPlayServicesDevice.PushToken.class,
        ShadowPlayServicesDevice.LocationClient.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.firebase.messaging"})
public class ActivityHomeTest {

    // The starting position, which the splash's first fix uses. The web page query string, the
    // page's getLocation answer and the heat map's first marker are all asserted against these
    // exact values.
    private static final double LAT = 24.7136, LNG = 46.6753;

    @Rule
    public BackendStandInRule backend = new BackendStandInRule();

    private Application app;
    // Shadow of the system location manager: simulateLocation feeds fixes to the app's listeners,
    // and setProviderEnabled turns GPS off and on for the GPS tests.
    private ShadowLocationManager gps;
    private StandInAccounts accounts;
    private String token;
    private String driverId;
    // Running clock for fix(), in seconds. The first fix, taken after 0, is stamped 1,000,000 ms
    // wall time and 1000 s elapsed realtime.
    private long seconds = 1000;
    /** Ended after each test: the event bus outlives the test, its subscribers must not. */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    // Created in the setup method, whose constructor posts it to the main looper. It acts only
    // while a test runs that looper, through waitUntil or idle.
    private SystemServices services;

    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        accounts = new StandInAccounts(backend.baseUrl());
        JsonObject driver = accounts.activeDriver("966", "504444444", "Omar");
        token = driver.getAsJsonObject("session").get("accessToken").getAsString();
        driverId = driver.getAsJsonObject("data").getAsJsonObject("driver").get("id").getAsString();
        PreferenceDriver.open(app).setAccessToken(token);
        PreferenceDriver.open(app).setUserId(driverId);
        // The start permissions plus notifications, so neither the splash nor Home stops to ask
        // for them.
        AppSteps.grantStartPermissions();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS on at the start: the GPS tests turn it off and back on from this state.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        services = new SystemServices();
    }

    @After
    public void close() {
        // Running services are destroyed before the activities that started them are ended.
        services.stop();
        for (ActivityController<?> controller : opened)
            controller.pause().stop().destroy();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // The controller is kept in opened, so close() ends it and tests can drive Home's
        // lifecycle through the last entry. setup() takes the activity through create, start and
        // resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** A GPS fix there, the given seconds after the last one. */
    private Location fix(double lat, long after) {
        // Wall time and elapsed realtime come from the same counter, so the gap between two fixes
        // is exactly the after argument. For example, fix(24.72, 1) after the splash fix gives
        // 1001 s, that is 1,001,000 ms. Longitude is always LNG.
        seconds += after;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(LNG);
        location.setTime(seconds * 1000);
        location.setElapsedRealtimeNanos(TimeUnit.SECONDS.toNanos(seconds));
        return location;
    }

    private ActivityHome openFromSplash() throws InterruptedException {
        // The splash opens with no intent, just as a launch would. It must receive a fix and store
        // it as the last location before it moves on to Home.
        ActivitySplash splash = open(ActivitySplash.class, null);
        gps.simulateLocation(fix(LAT, 0));
        waitUntil(() -> PreferenceDriver.open(app).getLastLocation() != null);   // the splash's fix
        // nextScreen returns the intent the splash started. It must target Home and carry the
        // driver info extra that Home reads.
        Intent home = nextScreen(splash);
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        assertNotNull(home.getSerializableExtra(ActivityHome.TAG_DRIVER_INFO));
        // The pages of this stand-in (the flags name the run's port)
        Constants.setDriverEarningScreenWebviewUrl(backend.baseUrl() + "web/earnings");
        Constants.setDriverAccountScreenWebviewUrl(backend.baseUrl() + "web/account");
        Constants.setBalanceChargeWebviewUrl(backend.baseUrl() + "web/balance-charge");
        return open(ActivityHome.class, home);
    }

    private static String dialogText(int id) {
        // Idles the main looper first, so a dialog that was posted rather than shown at once is
        // the latest one before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    // Waiting for the progress view to hide means the on-duty call has returned. The expected
    // state is then checked in the preferences: a refused call leaves it false even though the
    // switch was tapped.
    private void tapSwitchAndWait(ActivityHome home, boolean online) throws InterruptedException {
        tap(home.onlineSwitchView);
        waitUntil(() -> home.onlineProgress.getVisibility() != android.view.View.VISIBLE);
        assertEquals(online, PreferenceDriver.open(app).isDriverOnline());
    }

    /** The files (and sockets) the process holds open. */
    private static int openFiles() {
        // Each entry in /proc/self/fd is one descriptor this process holds. The location test
        // compares the count before and after a run of reports.
        return new java.io.File("/proc/self/fd").list().length;
    }

    private long onDutyRequests() {
        return backend.requests("PUT", "drivers/" + driverId + "/on-duty");
    }

    private double reportedLatitude() throws Exception {
        // Element 0 of the stored coordinates holds the latitude, which is why the tests vary only
        // latitude in their fixes and compare it here.
        return accounts.driver(token, driverId).getAsJsonObject("lastLocation").getAsJsonArray("coordinates").get(0).getAsDouble();
    }

    @Test
    public void opensWithTheDriversDataAndTabs() throws Exception {
        // Set before opening, so the assertion after it shows that Home reset the stored rating to
        // zero.
        FragmentPaymentRate.tripeRating = 5f;              // the last trip was rated five stars
        ActivityHome home = openFromSplash();
        assertEquals(0f, FragmentPaymentRate.tripeRating, 0f);
        // The review request can be seen only in the PlayCore log tag, so the test polls the log
        // until the request appears.
        waitUntil(() -> ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.contains("requestInAppReview")));
        assertTrue(home.onlineSwitchView.isEnabled());
        assertFalse(home.onlineSwitchView.isChecked());
        assertEquals(home.getString(R.string.offline), home.toolbar.getTitle().toString());
        assertEquals(ContextCompat.getColor(home, R.color.status_bar_offline), home.getWindow().getStatusBarColor());
        // Home, earnings and account. The account tab hides the toolbar, and back returns to the
        // home tab and shows the toolbar again.
        assertEquals(3, home.navigationView.getMenu().size());
        tap(home.navigationView.findViewById(R.id.action_account));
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
        // While on duty, Home keeps the screen awake through its window flags.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(accounts.driver(token, driverId).get("isOnDuty").getAsBoolean());

        // the location service, and with it the ride push channel
        waitUntil(() -> services.get(PubNubDriverMessagesService.class) != null);
        String reminder = "{\"event\":\"arrived_too_long\",\"data\":{\"message\":\"The rider is waiting\"}}";
        // The reminder is published again on every poll. A message sent before the push service
        // has subscribed would be lost, so the loop ends only when the dialog shows that exact
        // text.
        waitUntil(() -> {
            try { accounts.publish("drivers-" + driverId, reminder); } catch (Exception e) { throw new AssertionError(e); }
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && "The rider is waiting".equals(
                    ((TextView) shown.findViewById(com.ixlanex.common.R.id.dialog_message)).getText().toString());
        });
        gps.simulateLocation(fix(24.72, 1));
        waitUntil(() -> { try { return reportedLatitude() == 24.72; } catch (Exception e) { throw new AssertionError(e); } });
        gps.simulateLocation(fix(24.73, 10));              // sooner than the rules' 30 s: not sent
        gps.simulateLocation(fix(24.74, 25));
        waitUntil(() -> { try { return reportedLatitude() == 24.74; } catch (Exception e) { throw new AssertionError(e); } });

        assertEquals(1, onDutyRequests());                 // one tap, one request
        // Descriptors counted before ten reports, to show that reporting does not keep opening new
        // connections or files.
        int files = openFiles();
        for (int report = 1; report <= 10; report++) {     // on duty a while: one client and cache serve all
            // Gives 24.741 for the first report and 24.750 for the tenth. Each fix is 31 s after
            // the one before, so each is past the 30 s rule and must arrive.
            double latitude = 24.74 + report / 1000.0;
            gps.simulateLocation(fix(latitude, 31));
            waitUntil(() -> { try { return reportedLatitude() == latitude; } catch (Exception e) { throw new AssertionError(e); } });
        }
        assertTrue(openFiles() - files < 10);

        tapSwitchAndWait(home, false);
        assertFalse(accounts.driver(token, driverId).get("isOnDuty").getAsBoolean());
        // Going off duty is the second on-duty call. The location service keeps running until the
        // next fix arrives.
        assertEquals(2, onDutyRequests());
        gps.simulateLocation(fix(24.76, 31));              // the next fix ends the service and the channel
        waitUntil(() -> services.get(AppServiceCurrentLocation.class) == null
                && services.get(PubNubDriverMessagesService.class) == null);
    }

    @Test
    public void offersKeepComingAfterGoingOnDutyByATap() throws Exception {
        // Every media source gets a 1000 ms length and no preparation delay, so the offer sound
        // can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));   // the ride sound
        ActivityHome home = openFromSplash();
        tapSwitchAndWait(home, true);
        waitUntil(() -> services.get(PubNubDriverMessagesService.class) != null);
        for (int rider = 0; rider < 3; rider++) {
            Thread.sleep(1000);                            // the riders ask one after another
            accounts.requestRide(LAT + 0.01, LNG);
            // An offer counts as shown only when RequestService is running and the offer's own
            // window is on top.
            waitUntil(() -> services.get(RequestService.class) != null && offerShown());
            // Firing the next scheduled alarm ends the offer as its timeout would. The loop then
            // waits for both the service and the window to go before the next rider asks.
            ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());   // the offer expires
            waitUntil(() -> services.get(RequestService.class) == null && !offerShown());
        }
        // Three offers came and went without the app sending a second on-duty call.
        assertEquals(1, onDutyRequests());
    }

    private boolean offerShown() {
        // Offers are added as windows through the WindowManager, not inside Home. Only the most
        // recently added view is checked for the ride category view.
        List<android.view.View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        return !windows.isEmpty() && windows.get(windows.size() - 1).findViewById(R.id.rideCategory) != null;
    }

    @Test
    public void homeComesBackToTheFront() throws Exception {
        ActivityHome home = openFromSplash();
        // Drives the last opened controller, which is Home, away and back again before the tap.
        // This checks that the switch still works after a stop and restart.
        opened.get(opened.size() - 1).pause().stop()       // the Home key
                .restart().start().resume();               // and back into the app
        tapSwitchAndWait(home, true);
        assertEquals(home.getString(R.string.online), home.toolbar.getTitle().toString());
    }

    @Test
    public void homeRecreatedGoesOnDutyByATap() throws Exception {
        openFromSplash();
        // Recreation gives a new Home instance, and the test taps on that one. A single on-duty
        // call shows the old instance sent nothing.
        ActivityHome home = (ActivityHome) opened.get(opened.size() - 1).recreate().get();   // e.g. turned
        tapSwitchAndWait(home, true);
        assertEquals(home.getString(R.string.online), home.toolbar.getTitle().toString());
        assertEquals(1, onDutyRequests());
    }

    @Test
    public void signedInOnAnotherPhoneStopsTheServicesAndSigningInHereAgainStays() throws Exception {
        ActivityHome home = openFromSplash();
        tapSwitchAndWait(home, true);
        waitUntil(() -> services.get(PubNubDriverMessagesService.class) != null);
        Thread.sleep(1000);                                // the client subscribes
        accounts.signIn("966", "504444444", "secret123");   // the other phone
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the dialog must stop both the location service and the push service.
        tap(ShadowDialog.getLatestDialog().findViewById(com.ixlanex.common.R.id.dialog_button));
        waitUntil(() -> services.get(AppServiceCurrentLocation.class) == null
                && services.get(PubNubDriverMessagesService.class) == null);

        // Signs in on this device with the same number and password through the phone and password
        // screens. The flow must go through the splash and end at Home, not be pushed out again.
        LoginActivity login = open(LoginActivity.class, null);    // signs in here again: the other phone is told
        waitUntil(() -> login.findViewById(R.id.phone_number_edittext) != null);
        tap(login.findViewById(R.id.phone_number_edittext));
        AppSteps.type(login.findViewById(R.id.phone_number_edittext), "504444444");
        tap(login.findViewById(R.id.button_next));
        waitUntil(() -> login.findViewById(R.id.password_edittext) != null);
        tap(login.findViewById(R.id.password_edittext));
        AppSteps.type(login.findViewById(R.id.password_edittext), "secret123");
        tap(login.findViewById(R.id.button_next));
        assertEquals(ActivitySplash.class.getName(), nextScreen(login).getComponent().getClassName());
        // The sleep and idle let any late message about the earlier session arrive first. Only
        // then is a new splash opened, and it must still go to Home.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityHome.class.getName(), nextScreen(open(ActivitySplash.class, null)).getComponent().getClassName());
    }

    @Test
    public void driverOnDutyAtStartIsReachable() throws Exception {
        accounts.onDuty(token, driverId, true, LAT, LNG);
        ActivityHome home = openFromSplash();
        assertTrue(home.onlineSwitchView.isChecked());
        waitUntil(() -> services.get(AppServiceCurrentLocation.class) != null
                && services.get(PubNubDriverMessagesService.class) != null);
    }

    @Test
    public void balanceTooLowOpensTheChargeOptions() throws Exception {
        accounts.onDuty(token, driverId, true, LAT, LNG);
        // A ride cancelled with a fee, made while on duty, leaves the driver's balance too low.
        // The driver is then taken off duty so the tap below asks to go online.
        accounts.cancelWithFee(token, accounts.requestRide(LAT + 0.01, LNG));
        accounts.onDuty(token, driverId, false, LAT, LNG);
        ActivityHome home = openFromSplash();

        tapSwitchAndWait(home, false);                      // 499
        assertEquals(home.getString(R.string.dialog_low_balance), dialogText(com.ixlanex.common.R.id.dialog_title));
        // The dialog button opens the charge options sheet, which is found by its class name tag.
        // Its credit card option opens ActivityWeb with the balance charge page.
        tap(ShadowDialog.getLatestDialog().findViewById(com.ixlanex.common.R.id.dialog_button));
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(DialogChargeBalanceOptions.class.getName());
        tap(sheet.requireView().findViewById(R.id.credit_card));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "web/balance-charge", web.getStringExtra(ActivityWeb.TAG_LINK));
        ActivityWeb page = open(ActivityWeb.class, web);
        assertEquals(backend.baseUrl() + "web/balance-charge",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void homeTabShowsTheDriverRulesAndHeatMap() throws Exception {
        accounts.onDuty(token, driverId, true, LAT, LNG);
        // Made while on duty so the ride counts near the driver. The map then shows the driver at
        // LAT and one heat cell about 0.01 further north.
        accounts.requestRide(LAT + 0.01, LNG);             // a ride asked for nearby: one heat map cell
        accounts.onDuty(token, driverId, false, LAT, LNG);
        ActivityHome home = openFromSplash();
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) home.findViewById(R.id.map_view)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null && map[0].getMarkers().size() == 2);
        assertEquals(LAT, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(LAT + 0.01, map[0].getMarkers().get(1).getPosition().latitude, 0.005);
        // The 30 s minimum interval between on-duty reports comes from the driver rules Home
        // loaded. The location test relies on it.
        assertEquals(30f, PreferenceDriver.open(app).getMinLocationIntervalOnDuty(), 0f);
        // The front view hides only in a layout pass, so a layout is requested and the test waits
        // for the front to be gone.
        home.slidingLayout.requestLayout();                // the reveal runs at the next layout
        waitUntil(() -> home.front.getVisibility() == android.view.View.GONE);
        seen(home.findViewById(R.id.map_view));
    }

    @Test
    public void endedSessionSignsOutToTheSplash() throws Exception {
        ActivityHome home = openFromSplash();
        accounts.endSession(token);
        tapSwitchAndWait(home, false);                      // session_not_found
        tap(ShadowDialog.getLatestDialog().findViewById(com.ixlanex.common.R.id.dialog_button));
        assertNull(PreferenceDriver.open(app).getAccessToken());
        assertEquals(ActivitySplash.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gpsLostGoesOfflineAndBackOnlineOnlyWhenItWasTheCause() throws Exception {
        ActivityHome home = openFromSplash();
        tapSwitchAndWait(home, true);
        waitUntil(() -> services.get(AppServiceCurrentLocation.class) != null);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        waitUntil(() -> !PreferenceDriver.open(app).isDriverOnline() && !home.onlineSwitchView.isChecked());
        assertFalse(accounts.driver(token, driverId).get("isOnDuty").getAsBoolean());
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        waitUntil(() -> PreferenceDriver.open(app).isDriverOnline() && home.onlineSwitchView.isChecked());

        // Offline by hand, not by GPS loss, so turning GPS off and on again must not put the
        // driver back on duty. The sleep and idle give any such call time to happen.
        tapSwitchAndWait(home, false);                      // offline by hand: GPS coming back changes nothing
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(accounts.driver(token, driverId).get("isOnDuty").getAsBoolean());
    }

    @Test
    public void gpsStillOffKeepsHimOffline() throws Exception {
        ActivityHome home = openFromSplash();
        tapSwitchAndWait(home, true);
        waitUntil(() -> services.get(AppServiceCurrentLocation.class) != null);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        waitUntil(() -> !PreferenceDriver.open(app).isDriverOnline() && !home.onlineSwitchView.isChecked());
        // Counted after the GPS loss has been handled. Posting the same GPS state again must not
        // send another on-duty call.
        long requests = onDutyRequests();

        GPSState stillOff = new GPSState();                 // the location service tells again: GPS off
        MPEventBus.getDefault().postToAll(stillOff);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, onDutyRequests());
        assertFalse(accounts.driver(token, driverId).get("isOnDuty").getAsBoolean());
    }

    @Test
    public void webTabsLoadTheirPagesAndTellHome() throws Exception {
        ActivityHome home = openFromSplash();
        tap(home.navigationView.findViewById(R.id.action_earning));
        // The earnings tab's view is the WebView itself. Its URL must carry the session token,
        // user id, role and the splash's position as query parameters.
        android.webkit.WebView earnings = (android.webkit.WebView) home.getFragmentEarning().requireView();
        assertTrue(earnings.isShown());
        seen((android.view.View) earnings.getParent());     // the page's room (Robolectric's WebView measures nothing)
        String url = shadowOf(earnings).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.baseUrl() + "web/earnings?token=" + token + "&userId=" + driverId));
        assertTrue(url, url.contains("&role=driver&lat=" + LAT + "&lng=" + LNG));

        tap(home.navigationView.findViewById(R.id.action_account));
        // The account page's JavaScript bridge is called by reflection, as a page would call it.
        // changeLanguage stores the language and restarts at the splash, and signOut clears the
        // token and does the same.
        Object bridge = shadowOf((android.webkit.WebView) home.getFragmentAccount().requireView())
                .getJavascriptInterface("EgoMobileWeb");
        Method changeLanguage = bridge.getClass().getMethod("changeLanguage", String.class);
        changeLanguage.setAccessible(true);
        changeLanguage.invoke(bridge, "ar");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ar", PreferenceDriver.open(app).getDefaultLanguage());
        assertEquals(ActivitySplash.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Method signOut = bridge.getClass().getMethod("signOut");
        signOut.setAccessible(true);
        signOut.invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PreferenceDriver.open(app).getAccessToken());
        assertEquals(ActivitySplash.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageReadsThePositionAndAnotherSiteOpensOutside() throws Exception {
        ActivityHome home = openFromSplash();
        tap(home.navigationView.findViewById(R.id.action_earning));
        android.webkit.WebView earnings = (android.webkit.WebView) home.getFragmentEarning().requireView();
        Object bridge = shadowOf(earnings).getJavascriptInterface("EgoMobileWeb");
        Method getLocation = bridge.getClass().getMethod("getLocation");
        getLocation.setAccessible(true);
        // The bridge returns the position as text, because a page cannot receive a Java array. The
        // expected format is the list form of LAT and LNG.
        assertEquals("[" + LAT + ", " + LNG + "]", getLocation.invoke(bridge));   // a page gets no Java array

        android.webkit.WebViewClient client = shadowOf(earnings).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(earnings, backend.baseUrl() + "web/earnings/week"));
        assertTrue(client.shouldOverrideUrlLoading(earnings, "https://other.example/offer"));
        Intent outside = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/offer", outside.getDataString());
    }

    @Test
    public void serverMessagesAtHome() throws Exception {
        ActivityHome home = openFromSplash();
        tapSwitchAndWait(home, true);
        accounts.onDuty(token, driverId, false, LAT, LNG);  // the back office takes him off duty
        MPEventBus.getDefault().post(new PubNubMessage(PubNubEvents.forced_offline, null));
        waitUntil(() -> !home.onlineSwitchView.isChecked() && !PreferenceDriver.open(app).isDriverOnline());

        GeofenceMessage arrival = new GeofenceMessage();
        arrival.type = GeofenceMessage.Type.navigation;
        arrival.arriveDistination = true;
        MPEventBus.getDefault().post(arrival);
        // The arrival event is handled after a delay, so the looper is advanced five seconds
        // before the destination screen is looked for. Its back button returns to Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent destination = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityDestination.class.getName(), destination.getComponent().getClassName());
        ActivityDestination screen = open(ActivityDestination.class, destination);
        tap(screen.findViewById(R.id.back_button));
        assertEquals(ActivityHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A session_expired event shows its text in a dialog. Confirming it clears the token and
        // restarts at the splash.
        MPEventBus.getDefault().post(new PubNubMessage(PubNubEvents.session_expired, "Signed in on another phone"));
        assertEquals("Signed in on another phone", dialogText(com.ixlanex.common.R.id.dialog_message));
        tap(ShadowDialog.getLatestDialog().findViewById(com.ixlanex.common.R.id.dialog_button));
        assertNull(PreferenceDriver.open(app).getAccessToken());
        assertEquals(ActivitySplash.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
