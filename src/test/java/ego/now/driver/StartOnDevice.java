package ego.now.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlanex.config.Constants;

import ego.now.driver.testing.AppSteps;
import ego.now.driver.ui.activities.splash.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;

/**
 * The program's start with Robolectric as the device (README "Run the app"): starts the backend
 * stand-in (port: -Dstandin.port, default any free one), points the app's base URL at it, lets
 * Robolectric create the application, launches ActivitySplash as the launcher does (on a device
 * whose user granted location and overlay), opens each screen the start opens, runs the main
 * looper until no new screen comes, then prints the screen and its visible texts and writes
 * target/start-screen.png. Not a test (surefire's default includes leave it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartOnDevice {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.start(Integer.getInteger("standin.port", 0));
        System.setProperty(Constants.BASE_URL_PROPERTY, backend.baseUrl());
        Constants.setBackendApiBaseUrl(backend.baseUrl());
        try {
            AppSteps.grantStartPermissions();
            Activity screen = Robolectric.buildActivity(ActivitySplash.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            Intent next;
            while ((next = nextScreenWithin(screen, 5_000)) != null && next.getComponent() != null)
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();

            View root = screen.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            visibleTexts(root, texts);
            System.out.println("Screen: " + screen.getClass().getName());
            System.out.println("Texts: " + texts);
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("Picture: target/start-screen.png");
        } finally {
            backend.stop();
            System.clearProperty(Constants.BASE_URL_PROPERTY);
        }
    }

    private static Intent nextScreenWithin(Activity screen, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        try {
            AppSteps.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
        } catch (AssertionError e) {
            return null;
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void visibleTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
