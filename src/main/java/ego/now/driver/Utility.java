package ego.now.driver;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location helpers shared by the app's screens, its location service and the maps module.
 */
public class Utility {

    /**
     * True when the GPS location provider is on.
     */
    public static boolean isGPSEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
