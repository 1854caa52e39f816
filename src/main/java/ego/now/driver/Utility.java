package ego.now.driver;

import android.animation.ValueAnimator;
import android.content.Context;
import android.location.LocationManager;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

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

    /** How long drawing a route takes, whatever its length. */
    private static final long POLYLINE_ANIMATION_MS = 1500;

    /**
     * Draws the route into the polyline from its first point to its last, as if travelled, over
     * POLYLINE_ANIMATION_MS; the polyline ends up holding every point.
     */
    public static void animatePolyLine(List<LatLng> points, Polyline polyline) {
        final List<LatLng> route = new ArrayList<>(points);
        if (route.size() < 2) {
            polyline.setPoints(route);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, route.size() - 1);
        animator.setDuration(POLYLINE_ANIMATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float position = (float) animation.getAnimatedValue();
            int reached = (int) Math.floor(position);
            List<LatLng> drawn = new ArrayList<>(route.subList(0, reached + 1));
            if (reached < route.size() - 1) {
                float part = position - reached;
                LatLng from = route.get(reached);
                LatLng to = route.get(reached + 1);
                drawn.add(new LatLng(from.latitude + (to.latitude - from.latitude) * part,
                        from.longitude + (to.longitude - from.longitude) * part));
            }
            polyline.setPoints(drawn);
        });
        animator.start();
    }
}
