/*
 * Drives the ride screen end to end under Robolectric against the local server that
 * BackendStandInRule runs: each test uses StandInRides to put a ride into a phase, builds the
 * splash and follows its next-screen intent into ActivityRide, then acts through taps, swipes,
 * simulated locations and server messages. Each result is checked both on the screen and in the
 * ride status the server reports. The class hooks write a changed seed file and pass its path as a
 * system property, which is set before any test's rule runs. Every UI step ends in idle(), which
 * lets background replies arrive and then runs the main looper.
 */
package ego.now.driver.ui.activities.ride;

import static ego.now.driver.testing.AppSteps.nextScreen;
import static ego.now.driver.testing.AppSteps.tap;
import static ego.now.driver.testing.AppSteps.type;
import static ego.now.driver.testing.AppSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlanex.chat.ui.DialogChat;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.views.swipebtn.SwipeButton;

import androidx.recyclerview.widget.RecyclerView;

import ego.now.driver.R;
import ego.now.driver.service.location.AppServiceCurrentLocation;
import ego.now.driver.service.pubnub.PubNubDriverMessagesService;
import ego.now.driver.service.request.RequestService;
import ego.now.driver.testing.AppSteps;
import ego.now.driver.testing.BackendStandInRule;
import ego.now.driver.testing.ShadowPlayServicesDevice;
import ego.now.driver.testing.StandInRides;
import ego.now.driver.testing.SystemServices;
import ego.now.driver.ui.activities.home.ActivityHome;
import ego.now.driver.ui.activities.splash.ActivitySplash;
import ego.now.driver.ui.dialogs.cancelride.DialogCancelRide;
import ego.now.driver.ui.dialogs.ridepayment.DialogRidePayment;
import ego.now.driver.ui.fragments.payment.rate.FragmentPaymentRate;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ride screen, each time opened from the program's start: the splash of a driver on a ride
 * (the rider asked through the backend stand-in, the driver took it) opens ActivityRide in the
 * ride's phase; the driver's location comes through the location service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityRideTest {

    /** The stand-in charges the rider a fee at once when the driver waited at the pickup point and he didn't come. */
    @BeforeClass
    public static void clientFeeWithoutWaiting() throws IOException {
        // The seed is read from a path relative to the working directory, so the tests need the
        // project root as their working directory; a missing file or a missing "cancellation"
        // object fails the whole class before any test runs.
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of("stubs/server/seed.json"))).getAsJsonObject();
        // With no wait before the client fee, a cancel right after arrival already gets the fee,
        // which is why the cancel tests expect the driver_commission_message dialog filled with
        // "8.0".
        seed.getAsJsonObject("cancellation").addProperty("waitSecondsBeforeClientFee", 0);
        // The changed seed goes to a new temp file, so the checked-in seed.json itself is left as
        // it is.
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        // A system property is visible to the whole JVM, so it stays in force for later classes
        // until the hook below clears it.
        System.setProperty("standin.seed", file.toString());
    }

    @AfterClass
    public static void seed() {
        // Clearing it after the class puts test classes that run later in the same JVM back on the
        // default seed.
        System.clearProperty("standin.seed");
    }

    @Rule
    public BackendStandInRule backend = new BackendStandInRule();
    /**
     * Field initializers run for each test, after Robolectric has set up that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built anew in driverOnDuty for every test; its driverId is reused in the driver's channel
     * and driver paths below.
     */
    private StandInRides rides;

    @Before
    public void driverOnDuty() throws Exception {
        // Permissions are granted before any activity is built, so the screens opened later
        // already have them.
        AppSteps.grantStartPermissions();
        // The returned helper is what requestRide, phase, call and status go through for the rest
        // of the test.
        rides = new StandInRides(backend.baseUrl()).onDuty(app, "501234567");
    }

    @Test
    public void phasesNavigationCallAndChat() throws Exception {
        // requestRide returns the new ride's id, which every later ride path and status check
        // uses.
        String rideId = rides.requestRide("Mona");
        // The driver accepts at HERE, away from the pickup point, so the first arrival swipe below
        // only asks for confirmation.
        rides.phase(rideId, "accept", StandInRides.HERE);
        // A rider message that is already there when the screen opens; it is why the unread badge
        // starts at "1".
        rides.call("POST", "stub/rides/" + rideId + "/chat", "{\"text\":\"I am at the gate\"}");
        ActivityRide ride = openFromSplash();
        // Opening the ride starts the location service with the ride's id; the test pops that
        // intent and builds the service from it itself, so later simulated locations reach a
        // running service.
        Intent tracking = shadowOf(app).getNextStartedService();
        assertEquals(rideId, tracking.getStringExtra(AppServiceCurrentLocation.TAG_RIDE_ID));
        // startCommand(0, 1) passes no flags and start id 1, as the system would for a first
        // start.
        Robolectric.buildService(AppServiceCurrentLocation.class, tracking).create().startCommand(0, 1);
        SwipeButton swipe = ride.findViewById(R.id.swipe_button_view);
        // Before arrival the swipe button carries the confirm-arrival label; label() reads its
        // first child.
        assertEquals("Confirm arrival", label(swipe));
        assertEquals("1", text(ride, R.id.unread_count_textview));

        swipe(swipe);                                   // still far: the code asks first, sends nothing
        assertEquals(ride.getString(R.string.arrive_alert), dialogText());
        clickDialogButton();
        // The status comes from the server, so this proves no arrival was sent, not only that the
        // screen stayed put.
        assertEquals("accepted", rides.status(rideId));

        moveTo(StandInRides.PICKUP);                    // close: nearby is sent, once
        // The location service reports on its own, so the nearby status is polled instead of read
        // once.
        waitUntil(() -> "nearby".equals(status(rideId)));
        // Now close to the pickup, the same swipe sends the arrival with no confirmation dialog.
        swipe(swipe);
        waitUntil(() -> "arrived".equals(status(rideId)));
        // The label changes only after the server's reply, so it is polled as well.
        waitUntil(() -> "Swipe to start the trip".equals(label(swipe)));
        swipe(swipe);
        waitUntil(() -> "on_ride".equals(status(rideId)));

        // By default no app handles an https view intent; registering a maps activity with a
        // matching filter lets the navigation tap resolve, and Robolectric records the started
        // activity.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, filter);
        tap(ride.findViewById(R.id.tvNavigation));
        // After the start the target is the drop-off, written as "lat, lng" with a comma and a
        // space: for DROPOFF {a, b} the data ends "destination=a, b&travelmode=driving".
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=" + StandInRides.DROPOFF[0] + ", "
                + StandInRides.DROPOFF[1] + "&travelmode=driving", shadowOf(ride).getNextStartedActivity().getDataString());

        // An empty path posts to the chat itself as the rider; the message then reaches the screen
        // by push, taking the badge from 1 to 2.
        rider(rideId, "POST", "", "{\"text\":\"Blue door\"}");
        assertEquals("2", text(ride, R.id.unread_count_textview));
        tap(ride.findViewById(R.id.client_image));       // the rider's photo
        // The chat opens through a fragment transaction, so the looper must run before the
        // fragment can be found by its tag.
        idle();
        DialogChat chat = (DialogChat) ride.getSupportFragmentManager().findFragmentByTag("DialogChat");
        // Opening the chat hides the whole badge layout.
        assertEquals(View.GONE, ride.findViewById(R.id.unread_count_layout).getVisibility());
        assertFalse(ride.findViewById(R.id.unread_count_textview).isShown());   // the badge's count hides with it
        rider(rideId, "POST", "", "{\"text\":\"I see you\"}");      // while the chat is open
        List<String> riders = List.of("I am at the gate", "Blue door", "I see you");
        // texts() keeps only shown TextViews whose text is in the list, in view order, so equality
        // means all three rider messages are visible in the order sent.
        waitUntil(() -> texts(chat.getView(), riders).equals(riders));
        // Once the open chat marks them read, the server's unread count for the driver falls to 0;
        // it is a network call, hence polled.
        waitUntil(() -> unread(rideId) == 0);
        assertEquals(View.GONE, ride.findViewById(R.id.unread_count_layout).getVisibility());

        EditText field = chat.getView().findViewById(R.id.chat_input);
        // Each message is typed and sent, and the field clearing marks that send as done before
        // the next one starts.
        for (String message : List.of("Coming", "Two minutes")) {
            tap(field);
            type(field, message);
            click(chat.getView(), ride.getString(R.string.chat_send));
            waitUntil(() -> field.getText().length() == 0);
        }
        click(chat.getView(), ride.getString(R.string.chat_send));     // empty: nothing is sent
        // "Sent" and "Read" are in the list so the status line under each message is collected
        // too, giving message, status, message, status.
        List<String> mine = List.of("Coming", "Two minutes", "Sent", "Read");
        assertEquals(List.of("Coming", "Sent", "Two minutes", "Sent"), texts(chat.getView(), mine));
        JsonArray conversation = rides.call("GET", "stub/rides/" + rideId + "/chat", null).getAsJsonArray("data");
        // Five entries: the three rider messages and the driver's two; the empty send added none.
        assertEquals(5, conversation.size());
        // The last entry is the driver's second message, still unread by the rider.
        assertEquals("{\"role\":\"driver\",\"message\":\"Two minutes\",\"read\":false}", conversation.get(4).toString());
        // The rider's channel has got one delivery per sent message, two in all.
        assertEquals(2, rides.call("GET", "stub/channels/clients-" + rideId + "-client?wait=0", null).getAsJsonArray("data").size());
        // Marking them read as the rider pushes an update that turns both status lines to Read.
        rider(rideId, "PUT", "/read", "{}");            // the rider reads them
        assertEquals(List.of("Coming", "Read", "Two minutes", "Read"), texts(chat.getView(), mine));

        click(chat.getView(), ride.getString(R.string.chat_call));     // the chat's call button
        // The call asks for confirmation in a sheet; its yes button starts the dial intent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sheet_yes));
        assertEquals("tel:+966500000000", shadowOf(ride).getNextStartedActivity().getDataString());
        // Lets the app's own call request reach the server before calls() adds one more and reads
        // the count.
        idle();
        assertEquals(2, calls(rideId));                 // the app's logged call and this one
    }

    @Test
    public void cancelWithTheReasonAndTheClientsFee() throws Exception {
        String rideId = rides.requestRide("Mona");
        // This test opens on a ride already arrived at the pickup.
        rides.phase(rideId, "accept", StandInRides.HERE);
        rides.phase(rideId, "arrived", StandInRides.PICKUP);
        ActivityRide ride = openFromSplash();
        // Cancels through the dialog and waits until the server reports the ride canceled.
        cancelByTheDialog(ride, rideId);
        // With the seeded wait of zero the cancel carries the fee, shown in the commission message
        // with "8.0".
        waitUntil(() -> ride.getString(R.string.driver_commission_message, "8.0").equals(dialogText()));
        clickDialogButton();
        // Dismissing the fee message sends the driver back to the home screen.
        assertEquals(ActivityHome.class.getName(), shadowOf(ride).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endPayCashRateAndGoHome() throws Exception {
        String rideId = rides.requestRide("Mona");
        rides.phase(rideId, "accept", StandInRides.HERE);
        rides.phase(rideId, "arrived", StandInRides.PICKUP);
        // This test opens on a ride already started at the pickup, so the swipe below ends it.
        rides.phase(rideId, "start", StandInRides.PICKUP);
        ActivityRide ride = openFromSplash();
        // Started by hand, as in the first test, so the move to the drop-off is reported for this
        // ride.
        Robolectric.buildService(AppServiceCurrentLocation.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        moveTo(StandInRides.DROPOFF);                   // reported on the ride: its distance
        swipe(ride.findViewById(R.id.swipe_button_view));
        // Ending the trip moves the ride to clearance, and the screen asks for the cash.
        waitUntil(() -> "clearance".equals(status(rideId)));
        assertEquals(ride.getString(R.string.dialog_collect_cash), dialogText());
        clickDialogButton();

        // The payment dialog is found by its class name as tag; its first child fragment is the
        // cash step.
        DialogRidePayment payment = (DialogRidePayment) ride.getSupportFragmentManager().findFragmentByTag(DialogRidePayment.class.getName());
        View cash = payment.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView fare = cash.findViewById(R.id.fare_table_recycler_view);
        waitUntil(() -> fare.getAdapter() != null);
        // The fare table shows five rows for this ride.
        assertEquals(5, fare.getAdapter().getItemCount());
        double total = rides.ride(rideId).getAsJsonObject("data").get("totalFare").getAsDouble();
        assertTrue(total > 10);                         // more than the minimum: the distance counted
        // new DecimalFormat() uses the default locale's pattern, as the screen must: 12.3456 shows
        // as "12.346", and 1234.5 as "1,234.5" in an English locale.
        assertEquals(new DecimalFormat().format(total), ((TextView) cash.findViewById(R.id.summery_first)).getText().toString());
        tap(cash.findViewById(R.id.cashInputEditText));
        // 10 is below the total, which the line above proves is more than 10, so finishing warns
        // first.
        type(cash, "10");
        tap(cash.findViewById(R.id.finishButton));
        // dialogText() is null while no dialog shows, so null is checked before contains.
        waitUntil(() -> dialogText() != null && dialogText().contains("less than the fare"));
        clickDialogButton();
        // The warning sent nothing: the ride is still waiting for the cash.
        assertEquals("clearance", status(rideId));
        tap(cash.findViewById(R.id.finishButton));       // again: the code now allows it
        waitUntil(() -> "finished".equals(status(rideId)));

        // After the finish the rating step replaces the cash step in the dialog's container.
        waitUntil(() -> payment.getChildFragmentManager().findFragmentById(R.id.container) instanceof FragmentPaymentRate);
        View rate = payment.getChildFragmentManager().findFragmentById(R.id.container).getView();
        tap(rate.findViewById(R.id.rateButton));                // no stars: nothing sent
        // With no rating the button stays disabled, so the tap above had no effect.
        assertFalse(rate.findViewById(R.id.rateButton).isEnabled());
        // 0.95 lies in the last fifth of a five-star bar, so the expected rating is 5.
        tap(rate.findViewById(R.id.ratingBar), 0.95f);          // the fifth star
        assertEquals(5f, ((RatingBar) rate.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertTrue(rate.findViewById(R.id.rateButton).isEnabled());
        tap(rate.findViewById(R.id.rateButton));
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity to take on
        // the next line.
        waitUntil(() -> shadowOf(ride).peekNextStartedActivity() != null);
        assertEquals(ActivityHome.class.getName(), shadowOf(ride).getNextStartedActivity().getComponent().getClassName());
        // After rating, the driver's lastRideMessage on the server is JSON null.
        assertTrue(rides.call("GET", "drivers/" + rides.driverId, null).getAsJsonObject("data").get("lastRideMessage").isJsonNull());
    }

    @Test
    public void finishRepliedWhileInAnotherAppMovesOnAtReturn() throws Exception {
        String rideId = rides.requestRide("Mona");
        rides.phase(rideId, "accept", StandInRides.HERE);
        rides.phase(rideId, "arrived", StandInRides.PICKUP);
        rides.phase(rideId, "start", StandInRides.PICKUP);
        // The ride is ended at the drop-off before the screen opens, so it opens on the cash
        // question.
        rides.phase(rideId, "end", StandInRides.DROPOFF);
        // The controller is kept so the test can drive the activity's lifecycle by hand later.
        ActivityController<ActivityRide> screen = Robolectric.buildActivity(ActivityRide.class,
                nextScreen(Robolectric.buildActivity(ActivitySplash.class).setup().get())).setup();
        idle();
        clickDialogButton();                            // collect the cash
        DialogRidePayment payment = (DialogRidePayment) screen.get().getSupportFragmentManager().findFragmentByTag(DialogRidePayment.class.getName());
        View cash = payment.getChildFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> ((RecyclerView) cash.findViewById(R.id.fare_table_recycler_view)).getAdapter() != null);
        tap(cash.findViewById(R.id.cashInputEditText));
        // 1000 is far above the fare, so finishing sends at once with no warning.
        type(cash, "1000");
        tap(cash.findViewById(R.id.finishButton));
        // Paused, stopped and with its state saved, the activity is where fragment changes can no
        // longer be committed, and the server's reply arrives in this state.
        screen.pause().stop().saveInstanceState(new Bundle());     // the driver switches apps
        waitUntil(() -> "finished".equals(status(rideId)));
        idle();                                         // the reply comes meanwhile
        // Coming back to the foreground lets the screen act on the reply it got while away.
        screen.restart().resume();
        idle();
        // The rating step is shown after the return.
        assertTrue(payment.getChildFragmentManager().findFragmentById(R.id.container) instanceof FragmentPaymentRate);
    }

    @Test
    public void resumeAFinishedRideThatIsNotRated() throws Exception {
        String rideId = rides.requestRide("Mona");
        rides.phase(rideId, "accept", StandInRides.HERE);
        rides.phase(rideId, "arrived", StandInRides.PICKUP);
        rides.phase(rideId, "start", StandInRides.PICKUP);
        rides.phase(rideId, "end", StandInRides.DROPOFF);
        // The ride is finished on the server before the screen opens, so the screen starts on a
        // finished, unrated ride.
        rides.call("PUT", "rides/" + rideId + "/finish", "{\"cashCollected\":50,\"cashLessThanFareStrategy\":\"warn\"}");
        ActivityRide ride = openFromSplash();
        DialogRidePayment payment = (DialogRidePayment) ride.getSupportFragmentManager().findFragmentByTag(DialogRidePayment.class.getName());
        assertTrue(payment.getChildFragmentManager().findFragmentById(R.id.container) instanceof FragmentPaymentRate);
        // Only the rating fragment is present; the cash step was never added.
        assertEquals(1, payment.getChildFragmentManager().getFragments().size());   // no payment step
    }

    @Test
    public void serverMessagesChangeRemindAndEndTheRide() throws Exception {
        String rideId = rides.requestRide("Mona");
        rides.phase(rideId, "accept", StandInRides.HERE);
        ActivityRide ride = openFromSplash();
        // push() hands the message to the screen as if it came over the channel; the change shows
        // a dialog with its message.
        push("ride_pickup_location_changed", "{\"title\":\"Pickup\",\"message\":\"New pickup point\",\"pickupLocation\":[24.73,46.69]}");
        assertEquals("New pickup point", dialogText());
        clickDialogButton();
        // The destination pin moved to the new pickup latitude, checked to 1e-9.
        assertEquals(24.73, ride.toPinMarker.getPosition().latitude, 1e-9);
        push("nearby_too_long", "{\"title\":\"Reminder\",\"message\":\"The rider is waiting\"}");
        assertEquals("The rider is waiting", dialogText());
        clickDialogButton();
        // An automatic cancel shows its message, and dismissing it leads home.
        push("ride_auto_canceled", "{\"message\":\"Nobody came\"}");
        assertEquals("Nobody came", dialogText());
        clickDialogButton();
        assertEquals(ActivityHome.class.getName(), shadowOf(ride).getNextStartedActivity().getComponent().getClassName());

        ActivityRide expired = openFromSplash();
        // An expired session shows its message, and dismissing it leads back to the splash.
        push("session_expired", "{\"message\":\"Please sign in again\"}");
        assertEquals("Please sign in again", dialogText());
        clickDialogButton();
        assertEquals(ActivitySplash.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The shadows stand for a device with Play services and a push token, and instrumentedPackages
     * lets Robolectric apply shadows to classes in those two packages.
     */
    @Test
    @Config(shadows = {ShadowPlayServicesDevice.class, ShadowPlayServicesDevice.PushToken.class},
            instrumentedPackages = {"com.google.android.gms.common", "com.google.firebase.messaging"})
    public void riderCancelsAfterTheWaitAndTheNextOfferComes() throws Exception {
        String rideId = rides.requestRide("Mona");
        rides.phase(rideId, "accept", StandInRides.HERE);
        rides.phase(rideId, "arrived", StandInRides.PICKUP);
        ActivityRide ride = openFromSplash();
        SystemServices services = new SystemServices();     // the location service, and with it the push channel over PubNub
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));   // the offer's sound
        try {
            // Polls until the push channel's service is running before anything is sent on it.
            waitUntil(() -> services.get(PubNubDriverMessagesService.class) != null);
            Thread.sleep(1000);                         // the client subscribes
            // The rider's cancel reaches the app over the real channel, not through push().
            rides.call("POST", "stub/rides/" + rideId + "/cancel", "{}");
            // The cancel came after the seeded wait, so the driver sees the commission message.
            waitUntil(() -> ride.getString(R.string.driver_commission_message, "8.0").equals(dialogText()));
            clickDialogButton();
            assertEquals(ActivityHome.class.getName(), shadowOf(ride).getNextStartedActivity().getComponent().getClassName());

            rides.requestRide("Omar");                  // on duty again: offered to him
            // A running RequestService shows the new offer reached the driver.
            waitUntil(() -> services.get(RequestService.class) != null);
        } finally {
            // The services and the static ride message are cleared even on failure, so later tests
            // in the same JVM start without them.
            services.stop();
            PubNubDriverMessagesService.setRideMessage(null);
        }
    }

    @Test
    @Config(shadows = {ShadowPlayServicesDevice.class, ShadowPlayServicesDevice.PushToken.class},
            instrumentedPackages = {"com.google.android.gms.common", "com.google.firebase.messaging"})
    public void acceptedInTheOfferWindowAndCanceledAtOnceTheNextOfferComes() throws Exception {
        SystemServices services = new SystemServices();     // home starts the location service, and with it the push channel
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));   // the offer's sound
        try {
            // The home screen is built from the splash's next intent; it starts the location
            // service and with it the push channel.
            Robolectric.buildActivity(ActivityHome.class, nextScreen(Robolectric.buildActivity(ActivitySplash.class).setup().get())).setup();
            waitUntil(() -> services.get(PubNubDriverMessagesService.class) != null);
            Thread.sleep(1000);                         // the client subscribes
            String rideId = rides.requestRide("Mona");
            // A running RequestService means the offer has arrived and its window is up.
            waitUntil(() -> services.get(RequestService.class) != null);
            // Tapping the offer window accepts the ride.
            tap(offerWindow().findViewById(R.id.parent_layout));
            // The window is not an activity, so the started ride screen is looked up on the
            // application.
            waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            ActivityRide ride = Robolectric.buildActivity(ActivityRide.class, shadowOf(app).getNextStartedActivity()).setup().get();
            idle();
            // The ride is canceled right after it was accepted from the offer.
            cancelByTheDialog(ride, rideId);

            rides.requestRide("Omar");                  // seconds later, on duty again
            // The newest window must be an offer again, shown by its rideCategory view.
            waitUntil(() -> services.get(RequestService.class) != null && offerWindow().findViewById(R.id.rideCategory) != null);
        } finally {
            services.stop();
            PubNubDriverMessagesService.setRideMessage(null);
        }
    }

    @Test
    public void rideFinishedByTheServerSkipsThePayment() throws Exception {
        String rideId = rides.requestRide("Mona");
        rides.phase(rideId, "accept", StandInRides.HERE);
        rides.phase(rideId, "arrived", StandInRides.PICKUP);
        rides.phase(rideId, "start", StandInRides.PICKUP);
        rides.phase(rideId, "end", StandInRides.DROPOFF);
        ActivityRide ride = openFromSplash();
        clickDialogButton();                            // collect the cash
        DialogRidePayment payment = (DialogRidePayment) ride.getSupportFragmentManager().findFragmentByTag(DialogRidePayment.class.getName());
        // Before the server's message the container still holds the payment step.
        assertFalse(payment.getChildFragmentManager().findFragmentById(R.id.container) instanceof FragmentPaymentRate);
        // A server finish for this ride moves the dialog to rating with no payment step.
        push("ride_finished", "{\"rideId\":\"" + rideId + "\"}");
        assertTrue(payment.getChildFragmentManager().findFragmentById(R.id.container) instanceof FragmentPaymentRate);
    }

    // ----------------------------------------------------------------- steps

    private ActivityRide openFromSplash() throws Exception {
        // The splash is set up fully; nextScreen takes the intent it started, whose target is the
        // screen the tests open.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        ActivityRide ride = Robolectric.buildActivity(ActivityRide.class, nextScreen(splash)).setup().get();
        // Lets the screen's first server calls reply before the test looks at it.
        idle();
        return ride;
    }

    /** A message on the driver's push channel, as PubNubDriverMessagesService's listener takes it. */
    private void push(String event, String data) throws Exception {
        // The envelope is built by concatenation, so data must itself be valid JSON; it is
        // inserted as it is.
        PubNubMessage message = new Gson().fromJson("{\"event\":\"" + event + "\",\"data\":" + data + "}", PubNubMessage.class);
        // The message goes both to event-bus subscribers such as the open screen and to the
        // service's handler, as one arriving over the channel would.
        MPEventBus.getDefault().post(message);
        PubNubDriverMessagesService.handleMessage(app, message, false);
        idle();
    }

    /** The rider's side of the ride's chat (stub/rides/{id}/chat...); what the driver's channel got meanwhile is pushed. */
    private void rider(String rideId, String method, String path, String json) throws Exception {
        // The query asks for no wait, with the since value appended per call.
        String channel = "stub/channels/drivers-" + rides.driverId + "?wait=0&since=";
        // Reading from 0 returns "next", the position after what is there now, so only messages
        // caused by the call below are pushed.
        int since = rides.call("GET", channel + 0, null).get("next").getAsInt();
        rides.call(method, "stub/rides/" + rideId + "/chat" + path, json);
        // Each new message on the driver's channel is replayed in order through push().
        for (JsonElement message : rides.call("GET", channel + since, null).getAsJsonArray("data"))
            push(message.getAsJsonObject().get("event").getAsString(), message.getAsJsonObject().get("data").toString());
    }

    private void moveTo(double[] latLng) throws Exception {
        // The shadow LocationManager delivers the location to the listeners registered with it,
        // here the location service.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(StandInRides.location(latLng));
        idle();
    }

    /** Drags the handle from the start to the end, through the button's window. */
    private static void swipe(SwipeButton button) throws Exception {
        // The touch points are taken from AppSteps.seen and sent to the root view, so they are in
        // the window's coordinates, not the button's own.
        Rect seen = AppSteps.seen(button);
        View window = button.getRootView();
        // All three events share the down time t; the move and the up follow 50 and 100 ms later.
        long t = SystemClock.uptimeMillis();
        // Down one pixel inside the left edge, where the handle starts.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seen.left + 1, seen.exactCenterY(), 0));
        // One move to the right edge carries the handle all the way.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, seen.right, seen.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, seen.right, seen.exactCenterY(), 0));
        idle();
    }

    /** The cancel button, the reason "The client did not show up" and the swipe: the server has the ride canceled. */
    private void cancelByTheDialog(ActivityRide ride, String rideId) throws Exception {
        // The cancel button opens DialogCancelRide, and the looper must run before it can be found
        // by its tag.
        tap(ride.findViewById(R.id.tvCancel));
        idle();
        DialogCancelRide cancel = (DialogCancelRide) ride.getSupportFragmentManager().findFragmentByTag("DialogCancelRide");
        RecyclerView reasons = cancel.getView().findViewById(R.id.cancellation_recyclerView);
        // The reasons load from the server, so the test waits for all three.
        waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() == 3);
        click(reasons, "The client did not show up");
        // The dialog's own swipe button confirms the cancel with the chosen reason.
        swipe(cancel.getView().findViewById(R.id.confirm_cancellation_swipeButtonView));
        waitUntil(() -> "canceled".equals(status(rideId)));
    }

    private static String label(SwipeButton button) {
        // Assumes the swipe button's first child is its label TextView; any other child fails with
        // a ClassCastException.
        return ((TextView) button.getChildAt(0)).getText().toString();
    }

    private static String text(ActivityRide ride, int id) {
        return ((TextView) ride.findViewById(id)).getText().toString();
    }

    /** The texts shown in the view, in order, of those among `wanted`. */
    private static List<String> texts(View view, List<String> wanted) {
        List<String> shown = new ArrayList<>();
        // isShown() is false for a hidden view or one under a hidden parent, so hidden texts are
        // skipped.
        if (view instanceof TextView && view.isShown() && wanted.contains(((TextView) view).getText().toString()))
            shown.add(((TextView) view).getText().toString());
        // Children are visited in order and their results appended, which keeps the order in which
        // the views are drawn.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                shown.addAll(texts(((ViewGroup) view).getChildAt(i), wanted));
        return shown;
    }

    private static void click(View view, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the search, ignoring case, anywhere under
        // the view.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match is tapped; with no match get(0) throws and the test fails.
        tap(found.get(0));
        idle();
    }

    private View offerWindow() {
        // The shadow window manager lists the views added as windows in order, so the last is the
        // newest, here the offer window.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        return windows.get(windows.size() - 1);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, a dismissed dialog or a dialog without the shared message view all give null.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(com.ixlanex.common.R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    private static void clickDialogButton() throws Exception {
        // Taps the shared button of the latest dialog; with no dialog this throws.
        tap(ShadowDialog.getLatestDialog().findViewById(com.ixlanex.common.R.id.dialog_button));
        idle();
    }

    private String status(String rideId) {
        // Wrapping IOException in an AssertionError lets waitUntil's lambdas call this without a
        // checked exception.
        try {
            return rides.status(rideId);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private int calls(String rideId) {
        try {
            // The POST records one more call and returns the total, so the count includes the call
            // it adds.
            return rides.call("POST", "rides/" + rideId + "/calls", "{}").getAsJsonObject("data").get("calls").getAsInt();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private int unread(String rideId) {
        try {
            // The server's count of chat messages the driver has not read.
            return rides.call("GET", "rides/" + rideId + "/chat/unread-count?role=driver", null).get("count").getAsInt();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of 20 ms real sleep, for replies from background threads to be posted, each
        // followed by 50 ms of looper time to run what is due: about 200 ms real and 500 ms looper
        // time in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
