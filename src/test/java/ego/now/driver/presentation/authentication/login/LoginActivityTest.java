/*
 * Drives LoginActivity and the screens it opens, as a user would, against the server the backend
 * rule starts. Helpers type into fields, tap buttons and wait until the screen shows an alert or
 * starts the next activity. Results are read from alert texts, started intents and the stored
 * PreferenceDriver session. Each test opens the login with preferences cleared, so a session from
 * one test never carries into the next.
 */
package ego.now.driver.presentation.authentication.login;

import static ego.now.driver.testing.AppSteps.nextScreen;
import static ego.now.driver.testing.AppSteps.smsCode;
import static ego.now.driver.testing.AppSteps.tap;
import static ego.now.driver.testing.AppSteps.type;
import static ego.now.driver.testing.AppSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.ixlanex_analytics.manager.Providers;
import com.ixlanex.common.config.preferences.PreferenceDriver;

import ego.now.driver.R;
import ego.now.driver.presentation.authentication.login.activity.LoginActivity;
import ego.now.driver.service.analytics.AnalyticsService;
import ego.now.driver.presentation.authentication.registration.activity.personal_informatio.RegistrationPersonalInformationActivity;
import ego.now.driver.testing.AppSteps;
import ego.now.driver.testing.BackendStandInRule;
import ego.now.driver.testing.ShadowPlayServicesDevice;
import ego.now.driver.testing.StandInAccounts;
import ego.now.driver.ui.activities.home.ActivityHome;
import ego.now.driver.ui.activities.login.otp.ActivityOtp;
import ego.now.driver.ui.activities.resetpassword.ActivityResetPassword;
import ego.now.driver.ui.activities.splash.ActivitySplash;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-in from LoginActivity against the backend stand-in: a new phone gets a code (send-OTP 200)
 * and goes to sign-up; a phone with an account (send-OTP 409) goes to the password; a forgotten
 * password is reset through ActivityOtp and ActivityResetPassword.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPlayServicesDevice.class, ShadowPlayServicesDevice.PushToken.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.firebase.messaging"})
public class LoginActivityTest {

    // Gives each test its own server, whose base URL StandInAccounts uses to create accounts
    // before the screen is opened.
    @Rule
    public BackendStandInRule backend = new BackendStandInRule();

    @Test
    public void newPhoneGetsACodeAndGoesToSignUp() throws Exception {
        LoginActivity login = openLogin();
        typePhone(login, "5055");
        // "5055" has four digits; the next button stays disabled until the number is long enough.
        assertFalse("a short phone can't be sent", login.findViewById(R.id.button_next).isEnabled());

        // Appends to the four digits already typed: "5055" plus "55555" gives "505555555", the
        // nine-digit phone that smsCode watches.
        type(login.findViewById(R.id.phone_number_edittext), "55555");
        // smsCode runs the tap and returns the code the server sent to that phone while the tap
        // ran.
        String code = smsCode("505555555", () -> tap(login.findViewById(R.id.button_next)));
        // The code boxes appear in the same LoginActivity; no new screen is started for them.
        waitUntil(() -> login.findViewById(R.id.otp_one_edittext) != null);

        int firstDigit = code.charAt(0) - '0';
        tap(login.findViewById(R.id.otp_one_edittext));      // the first digit mistyped: box by box
        // (firstDigit + 1) % 10 always differs from the real first digit, so for a code starting
        // with 9 the first box gets 0 and the other boxes get the right digits.
        type(login.findViewById(R.id.otp_one_edittext), (firstDigit + 1) % 10 + code.substring(1));
        waitForAnswer(login);
        assertEquals("The code is wrong.", latestAlertMessage());
        // button1 is the alert's positive button; tapping it closes the alert so the boxes can be
        // typed into again.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.button1));

        // Only the first box is retyped; the test expects the other boxes to keep the right digits
        // from the first try.
        type(login.findViewById(R.id.otp_one_edittext), String.valueOf(firstDigit));   // the box has the focus again
        Intent next = nextScreen(login);
        assertEquals(RegistrationPersonalInformationActivity.class.getName(), next.getComponent().getClassName());
        // The phone extra carries the number without the dial code.
        assertEquals("505555555", next.getStringExtra("phone"));
        // A correct code alone stores an access token, before any account exists.
        assertNotNull(PreferenceDriver.open(login).getAccessToken());
    }

    @Test
    public void registeredPhoneSignsInWithPasswordAndStartsHome() throws Exception {
        // The account gets the password secret123, as the later sign-ins show.
        new StandInAccounts(backend.baseUrl()).register("966", "506666666", "Omar", "omar@example.com");
        LoginActivity login = openLogin();
        goToPassword(login, "506666666");

        signIn(login, "wrong-password");
        assertEquals("Wrong phone number or password.", latestAlertMessage());
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.button1));

        // "wrong-password" has 14 characters, so 14 backspaces empty the field the failed try left
        // filled before secret123 is typed.
        signIn(login, "\b".repeat("wrong-password".length()) + "secret123");
        assertEquals(ActivitySplash.class.getName(), nextScreen(login).getComponent().getClassName());
        // A password sign-in stores the driver's id; a code sign-in for a new phone stores only a
        // token.
        assertNotNull(PreferenceDriver.open(login).getUserId());
        // the sign-in reached the analytics provider, which now knows the driver
        assertEquals(PreferenceDriver.open(login).getUserId(),
                AnalyticsService.Companion.instance(login).getDistinctId(Providers.MixPanel));

        // With a stored session and the start permissions granted, the splash opens ActivityHome.
        AppSteps.grantStartPermissions();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals(ActivityHome.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneSignsIn() throws Exception {
        new StandInAccounts(backend.baseUrl()).register("966", "507777777", "Omar", "omar7@example.com");
        LoginActivity login = openLogin();
        goToPassword(login, "507777777");
        // Tapping the forgotten-password button sends a new code to the phone.
        String code = smsCode("507777777", () -> tap(login.findViewById(R.id.button_frorgot_password)));
        Intent otpIntent = nextScreen(login);
        assertEquals(ActivityOtp.class.getName(), otpIntent.getComponent().getClassName());
        // The reset flag tells ActivityOtp to go on to the password reset, not to a sign-in.
        assertTrue(otpIntent.getBooleanExtra(ActivityOtp.TAG_RESET_PASSWORD, false));

        ActivityOtp otp = Robolectric.buildActivity(ActivityOtp.class, otpIntent).setup().get();
        // The pin view's first child is the first code box.
        View firstBox = ((android.view.ViewGroup) otp.findViewById(R.id.pinView)).getChildAt(0);
        tap(firstBox);
        type(firstBox, code);                            // each digit moves on to the next box
        Intent resetIntent = nextScreen(otp);
        assertEquals(ActivityResetPassword.class.getName(), resetIntent.getComponent().getClassName());

        ActivityResetPassword reset = Robolectric.buildActivity(ActivityResetPassword.class, resetIntent).setup().get();
        tap(reset.findViewById(R.id.password));
        type(reset.findViewById(R.id.password), "newsecret1");
        tap(reset.findViewById(R.id.confirmPassword));
        type(reset.findViewById(R.id.confirmPassword), "newsecret1");
        tap(reset.findViewById(R.id.reset_password));
        // The confirmation uses a custom layout, so the wait is for a showing dialog that has the
        // dialog_message view, not for an alert.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        assertEquals(reset.getString(R.string.dialog_password_updated),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());

        // openLogin clears the stored session, so this sign-in checks the new password from the
        // start.
        LoginActivity again = openLogin();
        goToPassword(again, "507777777");
        signIn(again, "newsecret1");
        assertEquals(ActivitySplash.class.getName(), nextScreen(again).getComponent().getClassName());
    }

    @Test
    public void aPasswordChangedAfterItsConfirmationIsNotReset() throws Exception {
        new StandInAccounts(backend.baseUrl()).register("966", "508888888", "Omar", "omar8@example.com");
        LoginActivity login = openLogin();
        goToPassword(login, "508888888");
        String code = smsCode("508888888", () -> tap(login.findViewById(R.id.button_frorgot_password)));
        ActivityOtp otp = Robolectric.buildActivity(ActivityOtp.class, nextScreen(login)).setup().get();
        View firstBox = ((android.view.ViewGroup) otp.findViewById(R.id.pinView)).getChildAt(0);
        tap(firstBox);
        type(firstBox, code);
        ActivityResetPassword reset = Robolectric.buildActivity(ActivityResetPassword.class, nextScreen(otp)).setup().get();
        tap(reset.findViewById(R.id.password));
        type(reset.findViewById(R.id.password), "newsecret1");
        tap(reset.findViewById(R.id.confirmPassword));
        type(reset.findViewById(R.id.confirmPassword), "newsecret1");
        tap(reset.findViewById(R.id.password));
        // type appends, so the password becomes "newsecret12" while the confirmation stays
        // "newsecret1", and no reset is sent.
        type(reset.findViewById(R.id.password), "2");   // changed after both matched
        tap(reset.findViewById(R.id.reset_password));

        LoginActivity again = openLogin();
        goToPassword(again, "508888888");
        signIn(again, "secret123");                     // the old password still signs in
        assertEquals(ActivitySplash.class.getName(), nextScreen(again).getComponent().getClassName());
        // No dialog appeared during the whole test, so the "password updated" confirmation was
        // never shown.
        assertNull("no password updated", ShadowDialog.getLatestDialog());
    }

    // Clears preferences, grants the notification permission so no permission prompt interrupts
    // the flow, and waits until the phone field exists.
    private static LoginActivity openLogin() throws InterruptedException {
        PreferenceDriver.open(RuntimeEnvironment.getApplication()).clearPref();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> login.findViewById(R.id.phone_number_edittext) != null);
        return login;
    }

    private static void typePhone(LoginActivity login, String phone) {
        tap(login.findViewById(R.id.phone_number_edittext));
        type(login.findViewById(R.id.phone_number_edittext), phone);
    }

    // Used only for phones that have an account: for them the server answers 409 and the screen
    // shows the password field.
    private static void goToPassword(LoginActivity login, String phone) throws InterruptedException {
        typePhone(login, phone);
        tap(login.findViewById(R.id.button_next));
        waitUntil(() -> login.findViewById(R.id.password_edittext) != null);
    }

    private static void signIn(LoginActivity login, String password) throws InterruptedException {
        tap(login.findViewById(R.id.password_edittext));
        type(login.findViewById(R.id.password_edittext), password);
        tap(login.findViewById(R.id.button_next));
        waitForAnswer(login);
    }

    // Ends the wait on either outcome, a showing alert or a started activity, so the caller checks
    // which one happened.
    private static void waitForAnswer(LoginActivity login) throws InterruptedException {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                || org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
    }

    // Reads the text from the platform's message view, which AlertDialog uses for its message.
    private static String latestAlertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
