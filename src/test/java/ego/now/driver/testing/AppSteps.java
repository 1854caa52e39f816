package ego.now.driver.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Steps the start and sign-in tests share: what the device grants before the start, running the
 * main looper while the stand-in answers, reading the code the stand-in "sends by SMS" (it
 * prints it on its console), and a person's taps and typing.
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

    /**
     * Lays the view's window out as the device does (its screen is 480x800, robolectric.properties)
     * and answers the part of the view seen there; a view that doesn't show or has no room fails.
     */
    public static Rect seen(View view) {
        view.getRootView().requestLayout();
        if (view.getRootView().getParent() != null)
            ReflectionHelpers.callInstanceMethod(view.getRootView().getParent(), "doTraversal");
        Rect seen = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(seen))
            throw new AssertionError("not on the screen: " + view);
        return seen;
    }

    /**
     * Taps the view where a finger would, at the given share of its width (its middle by
     * default): the touch goes in through its window, to the view seen there.
     */
    public static void tap(View view) {
        tap(view, 0.5f);
    }

    public static void tap(View view, float acrossShare) {
        Rect seen = seen(view);
        float x = seen.left + seen.width() * acrossShare, y = seen.exactCenterY();
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the text key by key ('\b' is the delete key) into whichever field of the view's window
     * has the focus.
     */
    public static void type(View window, String text) {
        KeyCharacterMap keyboard = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (char c : text.toCharArray()) {
            if (window.getRootView().findFocus() == null)
                throw new AssertionError("no field has the focus");
            for (KeyEvent key : c == '\b' ? new KeyEvent[]{new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL),
                    new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)} : keyboard.getEvents(new char[]{c}))
                window.getRootView().dispatchKeyEvent(key);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public interface Action {
        void run() throws Exception;
    }
}
