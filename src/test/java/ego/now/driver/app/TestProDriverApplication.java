package ego.now.driver.app;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.startup.InitializationProvider;

/**
 * The application Robolectric creates for the tests (it takes "Test" + the manifest's application
 * class when there is one): ProDriverApplication, after the step a device takes before
 * Application.onCreate and Robolectric leaves out, starting the manifest's content provider
 * androidx.startup.InitializationProvider (it attaches ProcessLifecycleOwner, whose onCreate
 * starts the feature flags that the splash waits on).
 */
public class TestProDriverApplication extends ProDriverApplication {

    @Override
    public void onCreate() {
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
