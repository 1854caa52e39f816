/*
 * Robolectric tests that start the splash and the screens around it, then check where the app goes
 * by reading the next started Intent through AppSteps.nextScreen and comparing its component class
 * name. The tests share two things with the app: the PreferenceDriver store, where a test writes
 * the access token and user id that the splash reads, and the backend address, which pointAppAt
 * changes. Permissions must be granted before start(); the second test shows that without them the
 * splash opens PermissionsActivity first.
 */
package ego.now.driver.ui.activities.splash;

import static ego.now.driver.testing.AppSteps.grantStartPermissions;
import static ego.now.driver.testing.AppSteps.nextScreen;
import static ego.now.driver.testing.AppSteps.tap;
import static ego.now.driver.testing.AppSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo;
import com.ixlanex.config.Constants;

import ego.now.driver.R;
import ego.now.driver.presentation.authentication.login.activity.LoginActivity;
import ego.now.driver.presentation.splash.WelcomeActivity;
import ego.now.driver.testing.BackendStandInRule;
import ego.now.driver.testing.StandInAccounts;
import ego.now.driver.ui.activities.PermissionsActivity;
import ego.now.driver.ui.activities.home.ActivityHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.backend.BackendStandIn;

/**
 * The start (ActivitySplash) against the backend stand-in: permissions first, then no session
 * opens the welcome screen (whose button opens the sign-in), a session loads the rules and the
 * driver and opens home; a network failure offers a retry of that step; a refused session is
 * cleared; an update required by the rules is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitySplashTest {

    /**
     * JUnit applies this rule around each test; its baseUrl() is where accounts are registered and
     * where the first test points the app back.
     */
    @Rule
    public BackendStandInRule backend = new BackendStandInRule();

    /**
     * Tests write a session here before starting the splash; the refused-session test reads it
     * back to see the token cleared.
     */
    private final PreferenceDriver preferences = PreferenceDriver.open(RuntimeEnvironment.getApplication());

    @Test
    public void startGoesToWelcomeOrHomeAndRetriesAfterANetworkFailure() throws Exception {
        grantStartPermissions();
        // No session has been written yet, so the splash is expected to open the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), screen(nextScreen(start())));

        signIn(new StandInAccounts(backend.baseUrl()).register("966", "508888888", "Omar", "o8@example.com"));
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so requests to it fail to connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        pointAppAt(backend.baseUrl().replaceFirst(":\\d+/", ":" + closedPort + "/"));
        ActivitySplash splash = start();
        // The snackbar's action is the retry, so waiting for it means the failed step has been
        // reported.
        waitUntil(() -> splash.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        assertEquals(splash.getString(R.string.network_error),
                ((TextView) splash.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        pointAppAt(backend.baseUrl());
        tap(splash.findViewById(com.google.android.material.R.id.snackbar_action));
        Intent home = nextScreen(splash);
        assertEquals(ActivityHome.class.getName(), screen(home));
        // The splash passes the loaded driver to home in the Intent; "Omar" is the first name
        // registered above.
        assertEquals("Omar", ((DriverAccountInfo) home.getSerializableExtra("TAG_DRIVER_INFO")).data.firstName);
    }

    @Test
    public void missingPermissionsAreAskedForDiscardClosesAndGrantingGoesOn() throws Exception {
        ActivitySplash splash = start();
        Intent ask = nextScreen(splash);
        assertEquals(PermissionsActivity.class.getName(), screen(ask));
        assertTrue(ask.getStringArrayListExtra(ActivitySplash.EXTRA_REQUIRED_PERMISSIONS)
                .contains(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));

        answer(splash, ask, R.id.btnDiscard);
        assertTrue(splash.isFinishing());

        ActivitySplash again = start();
        Intent askAgain = nextScreen(again);
        // Granted after the permissions screen was opened but before it answers, so the splash is
        // expected to find them granted when the result arrives.
        grantStartPermissions();
        answer(again, askAgain, R.id.btnAction);
        assertEquals(WelcomeActivity.class.getName(), screen(nextScreen(again)));
    }

    @Test
    public void welcomeOpensTheSignIn() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        tap(welcome.findViewById(R.id.button_next));
        assertEquals(LoginActivity.class.getName(), screen(nextScreen(welcome)));
    }

    @Test
    public void refusedSessionIsClearedAndTheWelcomeOpens() throws Exception {
        grantStartPermissions();
        // The token does not come from any registration; the dialog text expected below is the one
        // AccountRoutes gives with its 401 session_not_found errors.
        preferences.setAccessToken("ended-session");
        preferences.setUserId("1");
        ActivitySplash splash = start();
        Dialog dialog = latestDialog();
        assertEquals("Your session has ended; please sign in again.", text(dialog, R.id.dialog_message));
        tap(dialog.findViewById(R.id.dialog_button));
        assertEquals(WelcomeActivity.class.getName(), screen(nextScreen(splash)));
        assertNull(preferences.getAccessToken());
    }

    @Test
    public void requiredUpdateIsShownInsteadOfHome() throws Exception {
        // AccountRoutes.rules sets updateRequired when the X-Ego-App-Version header is below
        // minimumAppVersion, so 198 < 199 gives true. The seed is edited in memory; the file on
        // disk stays as it is.
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of("stubs/server/seed.json"))).getAsJsonObject();
        seed.addProperty("minimumAppVersion", 199);    // above the app's 198
        Path seedFile = Files.createTempFile("seed", ".json");
        Files.writeString(seedFile, seed.toString());
        // Set before BackendStandIn.start and cleared in finally, so the edited seed does not
        // reach later tests.
        System.setProperty("standin.seed", seedFile.toString());
        BackendStandIn updated = BackendStandIn.start(0);
        try {
            pointAppAt(updated.baseUrl());
            grantStartPermissions();
            signIn(new StandInAccounts(updated.baseUrl()).register("966", "509999999", "Omar", "o9@example.com"));
            ActivitySplash splash = start();
            Dialog dialog = latestDialog();
            assertEquals("A new version of the app is out.", text(dialog, R.id.dialog_message));
            // While the update dialog shows, no screen has been started, so home is not reached.
            assertNull(shadowOf(splash).getNextStartedActivity());
            tap(dialog.findViewById(R.id.dialog_button));
            assertTrue(shadowOf(splash).getNextStartedActivity().getDataString().endsWith("id=ego.now.driver"));
        } finally {
            // Runs even when an assertion fails, so the server, the property and the temporary
            // file do not outlive this test.
            updated.stop();
            System.clearProperty("standin.seed");
            Files.delete(seedFile);
        }
    }

    private static ActivitySplash start() {
        return Robolectric.buildActivity(ActivitySplash.class).setup().get();
    }

    private static String screen(Intent intent) {
        // Only explicit Intents carry a component; an implicit one makes this throw a
        // NullPointerException.
        return intent.getComponent().getClassName();
    }

    /**
     * Reads the "session" object of AccountRoutes.register's reply, the one openSession returns,
     * and stores it where the splash looks.
     */
    private void signIn(JsonObject registration) {
        JsonObject session = registration.getAsJsonObject("session");
        preferences.setAccessToken(session.get("accessToken").getAsString());
        preferences.setUserId(session.get("userId").getAsString());
    }

    private static void pointAppAt(String baseUrl) {
        System.setProperty(Constants.BASE_URL_PROPERTY, baseUrl);
        Constants.setBackendApiBaseUrl(baseUrl);
    }

    /** Taps the button on the permissions screen's first card and hands its result to the splash. */
    private static void answer(ActivitySplash splash, Intent ask, int button) throws InterruptedException {
        // The screen is built from the Intent the splash sent, so it gets the same permission
        // list.
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        // Takes the last fragment in the manager's list and taps the given button in its view.
        tap(permissions.getSupportFragmentManager().getFragments().get(permissions.getSupportFragmentManager()
                .getFragments().size() - 1).requireView().findViewById(button));
        waitUntil(permissions::isFinishing);
        // Hands the screen's result code and data to the splash as the result for the request in
        // ask.
        shadowOf(splash).receiveResult(ask, shadowOf(permissions).getResultCode(), shadowOf(permissions).getResultIntent());
    }

    private static Dialog latestDialog() throws InterruptedException {
        // The dialog may appear only after asynchronous work, so this waits until the newest
        // dialog exists and is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
