/*
 * Checks that FeatureFlagsIntegration, started as a new process would start it, answers a waiting
 * callback and sets the base and earnings web-view URLs in Constants from the flag values bundled
 * in the assets. It then sets the base-URL system property and starts the flags again, to show
 * that the property takes precedence over the flag's value. The property is cleared in finally, so
 * code that runs afterwards sees the flag value again.
 */
package ego.now.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ixlanex.config.Constants;
import com.launchdarkly.sdk.LDValue;
import com.launchdarkly.sdk.android.LDClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The feature flags answer the splash's wait from the local flag values and set the base and
 * web-view URLs; the ego.backend.url setting wins over the flag's base URL.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsIntegrationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void flagsAnswerTheWaitAndSetTheUrlsUnlessTheBaseUrlIsSet() throws Exception {
        LDValue flags;
        // The expected values are read from the same asset the client loads, so the test follows
        // whatever values that file holds.
        try (InputStream in = app.getAssets().open(LDClient.FLAGS_ASSET)) {
            flags = LDValue.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        startFlagsAndWait();
        assertEquals(flags.get("backend-api-base-url").stringValue(), Constants.getBaseUrl());
        assertEquals(flags.get("driver-earning-screen-webview-url").stringValue(),
                Constants.getDriverEarningScreenWebviewUrl());

        // The property is set before the restart, so that the restart is the one that sees it.
        System.setProperty(Constants.BASE_URL_PROPERTY, "http://localhost:1/");
        try {
            startFlagsAndWait();
            assertEquals("http://localhost:1/", Constants.getBaseUrl());
        } finally {
            System.clearProperty(Constants.BASE_URL_PROPERTY);
        }
    }

    /** Starts the flags afresh for the process, as a new process does, and waits as the splash does. */
    private void startFlagsAndWait() throws InterruptedException {
        LifecycleOwner process = ProcessLifecycleOwner.get();
        // onDestroy runs first to clear whatever the previous start left behind, so each call
        // begins from a fresh start.
        FeatureFlagsIntegration.INSTANCE.onDestroy(process);
        FeatureFlagsIntegration.INSTANCE.onCreate(process);
        AtomicBoolean answered = new AtomicBoolean();
        // The callback may run later on the main looper, so it only sets a flag that the loop
        // below polls.
        FeatureFlagsIntegration.INSTANCE.wait(() -> answered.set(true));
        // Idles the main looper and sleeps in turns for up to ten seconds, so work posted from
        // other threads gets a chance to run. If the wait is never answered, the assert below
        // fails with a message instead of the test hanging.
        for (long end = System.currentTimeMillis() + 10_000; !answered.get() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the flags answered the wait", answered.get());
    }
}
