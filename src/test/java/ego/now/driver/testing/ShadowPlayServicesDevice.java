package ego.now.driver.testing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part that Robolectric lacks: a phone with Google Play services, whose push service
 * gives the app its push token. Used with
 * {@code @Config(shadows = {ShadowPlayServicesDevice.class, ShadowPlayServicesDevice.PushToken.class},
 * instrumentedPackages = {"com.google.android.gms.common", "com.google.firebase.messaging"})}.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServicesDevice {

    public static final String PUSH_TOKEN = "robolectric-device-push-token";

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implements(FirebaseMessaging.class)
    public static class PushToken {
        @Implementation
        protected Task<String> getToken() {
            return Tasks.forResult(PUSH_TOKEN);
        }
    }
}
