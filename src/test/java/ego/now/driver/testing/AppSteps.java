package ego.now.driver.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Steps the start and sign-in tests share: what the device grants before the start, running the
 * main looper while the stand-in answers, and reading the code the stand-in "sends by SMS" (it
 * prints it on its console).
 */
public final class AppSteps {

    private AppSteps() {
    }

    /** The location and overlay permissions the splash checks before the start. */
    public static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Runs the main looper (and its clock) until the condition holds, 15 s at most. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The next screen the activity starts, once it starts one. */
    public static Intent nextScreen(Activity activity) throws InterruptedException {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next service started of that class (others started meanwhile are passed over). */
    public static Intent started(Class<?> service) throws InterruptedException {
        Intent[] found = {null};
        waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(service.getName()))
                found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the action and returns the code the stand-in sent to the phone meanwhile. */
    public static String smsCode(String phone, Action action) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        Pattern sms = Pattern.compile("\\[SMS to \\+\\d*" + phone + "] .* is (\\d{4})");
        try {
            action.run();
            waitUntil(() -> sms.matcher(seen.toString()).find());
        } finally {
            System.setOut(console);
        }
        Matcher code = sms.matcher(seen.toString());
        code.find();
        return code.group(1);
    }

    public interface Action {
        void run() throws Exception;
    }
}
