package ego.now.driver.service.huawei;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Which mobile services the device has. The app needs Google Mobile Services (Google Play
 * services: push token, location, maps); on a device without them, such as a Huawei device with
 * HMS only, the sign-in screens say the device is not supported.
 */
public class HmsGmsUtil {

    /** True when Google Play services are installed, enabled and recent enough for this app. */
    public static boolean isGmsAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
