package ego.now.driver;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.ixlanex.common.pojo.rule2.RuleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ride screen's checks: off the route (re-route), near the pickup (nearby), far from it. */
@RunWith(RobolectricTestRunner.class)
public class DistanceCheckerTest {

    private static Location at(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void reportsEachCrossingOnce() {
        List<String> calls = new ArrayList<>();
        DistanceChecker checker = new DistanceChecker() {
            @Override public void notNearToList() { calls.add("off route"); }
            @Override public void nearbyClient() { calls.add("nearby"); }
            @Override public void farawayClient() { calls.add("faraway"); }
            @Override public void rotateCamera(float rotation) { }
        };
        RuleData rules = new RuleData();
        rules.nearbyDistance = new RuleData.NumberRule();
        rules.nearbyDistance.value = 100;
        rules.farawayDistance = new RuleData.NumberRule();
        rules.farawayDistance.value = 2000;
        checker.setRules(rules);
        checker.setMaxDistance(50);
        // A route due north, about 1.1 km long.
        checker.setLocations(Arrays.asList(new LatLng(24.700, 46.700), new LatLng(24.710, 46.700)));

        checker.setCurrentLocation(at(24.702, 46.7002));   // on the route (20 m off)
        checker.setCurrentLocation(at(24.704, 46.7010));   // 100 m off the route
        checker.setCurrentLocation(at(24.705, 46.7012));   // still off: no second call
        checker.setCurrentLocation(at(24.7095, 46.700));   // back on it, 55 m from the end
        checker.setCurrentLocation(at(24.7096, 46.700));   // still nearby: no second call
        checker.setCurrentLocation(at(24.690, 46.700));    // 2.2 km from the end, 1.1 km off the route
        checker.onPause();
        checker.setCurrentLocation(at(24.7095, 46.700));   // paused: nothing
        checker.onResume();                                // resumed nearby again

        assertEquals(Arrays.asList("off route", "nearby", "faraway", "off route", "nearby"), calls);
    }
}
