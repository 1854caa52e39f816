package ego.now.driver.app;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.startup.InitializationProvider;

/**
 * The application Robolectric creates for the tests (it takes "Test" + the manifest's application
 * class when there is one): ProDriverApplication, after two things a device has before
 * Application.onCreate and Robolectric leaves out:
 * - the manifest's content provider androidx.startup.InitializationProvider has started (it
 *   attaches ProcessLifecycleOwner, whose onCreate starts the feature flags the splash waits on);
 * - a default handler of uncaught exceptions. Mixpanel's handler, installed when the analytics
 *   start, hands an exception to the previous default handler and, without one, exits the process:
 *   here that would end the test JVM when an SDK's own background thread fails (AppsFlyer's
 *   sending thread does on the JVM). This one prints the exception, as the JVM does.
 */
public class TestProDriverApplication extends ProDriverApplication {

    @Override
    public void onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null)
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
            });
        try {
            ProviderInfo info = getPackageManager().getProviderInfo(
                    new ComponentName(this, InitializationProvider.class), PackageManager.GET_META_DATA);
            new InitializationProvider().attachInfo(this, info);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("The manifest declares no InitializationProvider", e);
        }
        super.onCreate();
    }
}
