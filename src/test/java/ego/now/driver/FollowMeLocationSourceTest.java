/*
 * Drives FollowMeLocationSource through Robolectric's location manager. An anonymous subclass
 * records each delivered fix and each GPS-state report as text in one shared list. Fixes built by
 * fix are pushed in with chosen times, and the list is then compared with the expected order. The
 * expected order has the GPS state reported at start, GPS fixes closer together than the interval
 * dropped, network fixes marked as fallback, and nothing recorded after stop.
 */
package ego.now.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The location service's source: GPS fixes at the interval, network fixes as fallback, GPS state changes. */
@RunWith(RobolectricTestRunner.class)
public class FollowMeLocationSourceTest {

    /**
     * Builds a fix whose wall-clock time and elapsed-realtime clock both carry the given seconds,
     * so the gaps between test fixes match their seconds whichever clock the source compares; the
     * longitude is fixed because only the latitude is recorded.
     */
    private static Location fix(String provider, double lat, long seconds) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(46.7);
        location.setTime(seconds * 1000);
        location.setElapsedRealtimeNanos(TimeUnit.SECONDS.toNanos(seconds));
        return location;
    }

    @Test
    public void deliversFixesAtTheIntervalAndReportsGpsOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the source starts, since the location
        // manager refuses updates to an app without them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        // GPS is enabled before initValues, so the start's state report is the list's first entry,
        // "gps on true".
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<String> got = new ArrayList<>();
        FollowMeLocationSource source = new FollowMeLocationSource(app) {
            @Override
            public void setLocation(Location location, boolean isFallback) {
                got.add((isFallback ? "fallback " : "gps ") + location.getLatitude());
            }

            @Override
            protected void isGpsEnabled(boolean isGpsEnable) {
                super.isGpsEnabled(isGpsEnable);
                got.add("gps on " + isGpsEnable);
            }
        };
        // The first argument, 5, is the interval in seconds that the fixes below are spaced
        // around.
        source.initValues(5, 0, false, true);

        shadow.simulateLocation(fix(LocationManager.GPS_PROVIDER, 24.1, 100));
        shadow.simulateLocation(fix(LocationManager.GPS_PROVIDER, 24.2, 102));   // sooner than 5 s: dropped
        // 106 is 6 s after the last delivered fix at 100; the dropped one at 102 doesn't restart
        // the count.
        shadow.simulateLocation(fix(LocationManager.GPS_PROVIDER, 24.3, 106));
        shadow.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 24.4, 107));
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Runs the main looper's pending work so callbacks queued there, such as the provider-off
        // report, reach the list before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        source.stop();
        // A fix after stop must not be recorded; the expected list has no 24.5.
        shadow.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 24.5, 120));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("gps on true", "gps 24.1", "gps 24.3", "fallback 24.4", "gps on false"), got);
        source.initValues(5, 0, false, true);             // a restart with GPS still off reports nothing
        // Only entries added after the first five belong to the restart.
        assertFalse(got.subList(5, got.size()).stream().anyMatch(entry -> entry.startsWith("gps on")));
    }
}
