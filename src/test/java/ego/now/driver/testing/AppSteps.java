package ego.now.driver.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

    /** A JSON call to the stand-in (as another side or the driver); fails unless it answers 2xx. */
    public static JsonObject call(String baseUrl, String method, String path, String token, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(baseUrl + path)
                .method(method, RequestBody.create(json, MediaType.parse("application/json")));
        if (token != null)
            request.header("X-Ego-Access-Token", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful())
                throw new IllegalStateException(path + ": " + response.code() + " " + text);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    public interface Action {
        void run() throws Exception;
    }
}
