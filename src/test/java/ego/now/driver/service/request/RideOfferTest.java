/*
 * Drives the driver app under Robolectric against the backend rule's HTTP server, to check how a
 * ride offer reaches an on-duty driver and what the offer overlay then does. Before each test,
 * driverOnDuty grants permissions and makes every MediaPlayer playable. It also collects each
 * created player into sounds and puts a driver on duty through StandInRides. Each test either
 * starts the location service so PubNubDriverMessagesService subscribes, or hands a Firebase data
 * message straight to DriverFirebaseMessagingService, then waits for RequestService and reads its
 * window. stopPush stops the services and resets the static ride message of both push services, so
 * no value carries into the next test.
 */
package ego.now.driver.service.request;

import static ego.now.driver.testing.AppSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlanex.common.config.preferences.PreferenceDriver;

import ego.now.driver.R;
import ego.now.driver.service.firebase.DriverFirebaseMessagingService;
import ego.now.driver.service.location.AppServiceCurrentLocation;
import ego.now.driver.service.pubnub.PubNubDriverMessagesService;
import ego.now.driver.testing.BackendStandInRule;
import ego.now.driver.testing.ShadowPlayServicesDevice;
import ego.now.driver.testing.StandInAccounts;
import ego.now.driver.testing.StandInRides;
import ego.now.driver.testing.SystemServices;
import ego.now.driver.ui.activities.ride.ActivityRide;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A rider asks for a ride (backend stand-in) and the offer reaches the driver on duty through his
 * push channel (PubNub against the stand-in, or the same message from Firebase): the ride sound,
 * the expiry alarm and RequestService's offer window; accepting opens the ride; an expired offer
 * goes away and a later one still comes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesDevice.class, ShadowPlayServicesDevice.PushToken.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.firebase.messaging"})
public class RideOfferTest {

    // A fresh backend server for each test; its base URL feeds StandInRides, StandInAccounts and
    // the app's settings.
    @Rule
    public BackendStandInRule backend = new BackendStandInRule();
    private final Application app = RuntimeEnvironment.getApplication();
    // Every MediaPlayer the app creates, in creation order: sounds.get(0) is the first offer's
    // sound and sounds.get(1) the second's.
    private final List<MediaPlayer> sounds = new ArrayList<>();
    private StandInRides rides;
    private SystemServices services;

    @Before
    public void driverOnDuty() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        // A shadow player with no media info cannot prepare; here every source reports 1000 ms
        // length and no preparation delay, so the ride sound can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        // Needs the backend server already running, which holds because JUnit runs the @Rule's
        // before() ahead of @Before methods.
        rides = new StandInRides(backend.baseUrl()).onDuty(app, "501234567");
        services = new SystemServices();
    }

    @After
    public void stopPush() {
        services.stop();
        // These setters are static, so a value left by one test would still be set in the next
        // test in the same JVM.
        PubNubDriverMessagesService.setRideMessage(null);
        DriverFirebaseMessagingService.setRideMessage(null);
    }

    @Test
    public void offerThroughPubNubIsShownAndAccepted() throws Exception {
        // The channel is subscribed before the ride is requested, so the offer the backend
        // publishes arrives through PubNub.
        pushChannel();
        String rideId = rides.requestRide("Mona");
        offerWindow();
        View window = overlay();
        assertEquals("economy", text(window, R.id.rideCategory));
        assertEquals("0.86", text(window, R.id.distance));
        assertEquals("2", text(window, R.id.time));
        // The progress bar of the offer has been started rather than left at zero.
        assertTrue(((android.widget.ProgressBar) window.findViewById(R.id.progress)).getProgress() > 0);
        assertTrue(sounds.get(0).isPlaying() && sounds.get(0).isLooping());

        // A tap anywhere on the layout accepts the offer; the ride screen is started from the
        // service, so it is read from the application.
        window.findViewById(R.id.parent_layout).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ride = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityRide.class.getName(), ride.getComponent().getClassName());
        assertEquals(rideId, ride.getStringExtra(ActivityRide.TAG_RIDE_ID));
        assertNotNull(ride.getSerializableExtra(ActivityRide.TAG_RIDE_DETAILS));
        // The backend itself recorded the acceptance, not only the app's screen change.
        assertEquals("accepted", rides.status(rideId));

        // The ride screen restarts the location service; the channel stays and a message sent meanwhile comes.
        ActivityController<ActivityRide> screen = Robolectric.buildActivity(ActivityRide.class, ride).setup();
        // Lets the ride screen's start-up work, including the location service restart, run before
        // the cancel is published.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The cancel reaches the app only if the PubNub subscription is still alive after the
        // restart.
        new StandInAccounts(backend.baseUrl()).publish("drivers-" + rides.driverId,
                "{\"event\":\"ride_canceled\",\"data\":{\"rideId\":\"" + rideId + "\",\"message\":\"The rider canceled\"}}");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "The rider canceled".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.ixlanex.common.R.id.dialog_message)));
        // Takes the ride screen through the rest of its lifecycle before the test returns.
        screen.pause().stop().destroy();
    }

    @Test
    public void expiredOfferGoesAwayAndALaterOneIsShown() throws Exception {
        pushChannel();
        rides.requestRide("Mona");
        offerWindow();
        View window = overlay();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm expiry = alarms.peekNextScheduledAlarm();
        // The expiry is expected about 30 s from now; the 5 s delta absorbs the time between
        // scheduling the alarm and this check.
        assertEquals(System.currentTimeMillis() + 30_000, expiry.triggerAtTime, 5_000);

        alarms.fireAlarm(expiry);                       // RideActionReceiver, cancel_ride
        // The overlay counts as gone once the window manager has detached its view.
        waitUntil(() -> window.getParent() == null);
        // END is the state after release(), so the first sound's player was released, not only
        // paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sounds.get(0)).getState());

        // A later offer must still open a new window and create a second player, sounds.get(1).
        rides.requestRide("Omar");
        offerWindow();
        assertEquals("economy", text(overlay(), R.id.rideCategory));
        assertTrue(sounds.get(1).isPlaying());
    }

    @Test
    public void offerThroughFirebaseTakenMeanwhileShowsTheErrorAnd404Closes() throws Exception {
        // No push channel here: the offer is read from the backend's channel and given to
        // onMessageReceived directly, as Firebase would deliver it.
        String rideId = rides.requestRide("Mona");
        DriverFirebaseMessagingService firebase = Robolectric.buildService(DriverFirebaseMessagingService.class).create().get();
        firebase.onMessageReceived(offerAsFirebaseData());
        offerWindow();
        View window = overlay();
        assertTrue(sounds.get(0).isPlaying());
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());

        rides.phase(rideId, "accept", StandInRides.HERE);   // no longer offered when the driver taps
        window.findViewById(R.id.parent_layout).performClick();
        // The error is shown asynchronously, after the backend answers the accept.
        waitUntil(() -> window.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("The ride is no longer offered.", text(window, R.id.error_text));
        window.findViewById(R.id.error_button).performClick();
        // A null parent shows the error button removed the overlay from the window manager.
        assertEquals(null, window.getParent());
    }

    @Test
    public void tapAfterTheSessionExpiredClosesTheOffer() throws Exception {
        pushChannel();
        rides.requestRide("Mona");
        offerWindow();
        View window = overlay();
        new StandInAccounts(backend.baseUrl()).publish("drivers-" + rides.driverId,
                "{\"event\":\"session_expired\",\"data\":{\"message\":\"Please sign in again\"}}");
        // The access token is cleared once the app has handled the session_expired message.
        waitUntil(() -> PreferenceDriver.open(app).getAccessToken() == null);

        window.findViewById(R.id.parent_layout).performClick();
        assertEquals(null, window.getParent());
        // RequestService stops itself after the tap; the wait keeps the looper running until it
        // does.
        waitUntil(() -> services.get(RequestService.class) == null);
    }

    @Test
    public void withoutTheOverlayPermissionTheSettingsOpen() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        rides.requestRide("Mona");
        Robolectric.buildService(DriverFirebaseMessagingService.class).create().get().onMessageReceived(offerAsFirebaseData());
        // Without overlay permission the Firebase service sends the driver to the system's overlay
        // setting instead of showing the offer.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // Gives a service that may have started time to settle before checking that none stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(null, services.get(RequestService.class));
    }

    @Test
    public void withoutTheLocationPermissionNoOfferStays() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        rides.requestRide("Mona");
        Robolectric.buildService(DriverFirebaseMessagingService.class).create().get().onMessageReceived(offerAsFirebaseData());
        // Runs the looper so RequestService can notice the refused location permission and stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(null, services.get(RequestService.class));     // stopped itself
        assertEquals(null, overlay());
    }

    @Test
    public void newPushTokenIsStoredAndSent() throws Exception {
        Robolectric.buildService(DriverFirebaseMessagingService.class).create().get().onNewToken("token-2");
        assertEquals("token-2", PreferenceDriver.open(app).getDeviceId());
        // The token reaches the backend asynchronously; the wait polls GET drivers/{id} until its
        // deviceToken matches.
        waitUntil(() -> "token-2".equals(driverDeviceToken()));
    }

    // ----------------------------------------------------------------- steps

    /** On duty, the location service runs and starts the push channel (PubNub against the stand-in). */
    private void pushChannel() throws Exception {
        AppServiceCurrentLocation.start(app);
        waitUntil(() -> services.get(PubNubDriverMessagesService.class) != null);
        Thread.sleep(1000);                             // the client subscribes
    }

    /** The offer the stand-in published on the driver's channel, as Firebase's data message. */
    private RemoteMessage offerAsFirebaseData() throws Exception {
        // Reads the messages on the driver's channel and takes the first in data as the offer, so
        // requestRide must have run first.
        JsonObject offer = rides.call("GET", "stub/channels/drivers-" + rides.driverId + "?since=0&wait=0", null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // Firebase data values are strings, so the data object travels as its JSON text beside the
        // event name.
        return new RemoteMessage.Builder("drivers").setData(Map.of("event", offer.get("event").getAsString(),
                "data", offer.get("data").toString())).build();
    }

    private String driverDeviceToken() {
        try {
            JsonElement token = rides.call("GET", "drivers/" + rides.driverId, null).getAsJsonObject("data").get("deviceToken");
            // A JSON null deviceToken becomes null, so the caller's equals check keeps polling.
            return token.isJsonNull() ? null : token.getAsString();
        } catch (IOException e) {
            // Called inside a BooleanSupplier, which cannot throw checked exceptions, so the
            // IOException is wrapped.
            throw new AssertionError(e);
        }
    }

    /** RequestService started for the offer, as the system starts it. */
    private RequestService offerWindow() throws Exception {
        // The service is started through the looper, which only waitUntil runs, so a single check
        // could come too early.
        waitUntil(() -> services.get(RequestService.class) != null);
        return services.get(RequestService.class);
    }

    private View overlay() {
        // The last view added to the window manager is taken as the offer overlay, and null is
        // returned when none is attached.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
