package ego.now.driver;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Follows the device's location for the location service. Fixes of the GPS provider, at most one
 * per interval and only after the given distance, reach setLocation(location, false). The network
 * provider's fixes and, at the start, the newest location the device
 * already knows reach setLocation(location, true): they keep a location coming while GPS has no
 * fix or is off. A change of the GPS state reaches isGpsEnabled (the first state a source sees
 * counts as one; a restart with the state unchanged reports nothing). Callbacks run on the main
 * thread.
 */
public abstract class FollowMeLocationSource {

    private final LocationManager locationManager;
    private final LocationListener gpsListener = new Listener(false, false);
    private final LocationListener fallbackListener = new Listener(true, false);
    private final LocationListener singleGpsListener = new Listener(false, true);
    private final LocationListener singleFallbackListener = new Listener(true, true);
    /** The GPS state last reported; null before the first report. */
    private Boolean gpsEnabled;

    public FollowMeLocationSource(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A new fix; isFallback: it is not a fresh GPS fix (network or already-known location). */
    public abstract void setLocation(Location location, boolean isFallback);

    /** The GPS provider is on or off. */
    protected void isGpsEnabled(boolean isGpsEnable) {
        gpsEnabled = isGpsEnable;
    }

    /**
     * (Re)starts following: fixes at most every intervalSeconds and only after distance meters.
     * The network provider is followed too, and the newest known location is given at once
     * (singleUpdate and useFallback are always false and true here).
     */
    public void initValues(float intervalSeconds, float distance, boolean singleUpdate, boolean useFallback) {
        stop();
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled == null || gpsEnabled != enabled)
            isGpsEnabled(enabled);
        Location known = newestKnownLocation();
        if (known != null)
            setLocation(known, true);
        request(gpsListener, fallbackListener, (long) (intervalSeconds * 1000), distance);
    }

    /**
     * Asks for one fresh fix now, beside any following; the first fix to come ends the request.
     */
    public void startSingleLocationRequest() {
        request(singleGpsListener, singleFallbackListener, 0, 0);
    }

    /** Stops following and any single request. */
    public void stop() {
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(fallbackListener);
        locationManager.removeUpdates(singleGpsListener);
        locationManager.removeUpdates(singleFallbackListener);
    }

    private void request(LocationListener gps, LocationListener fallback, long intervalMs, float distance) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMs, distance, gps, Looper.getMainLooper());
        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, intervalMs, distance, fallback, Looper.getMainLooper());
    }

    private Location newestKnownLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location known = locationManager.getLastKnownLocation(provider);
            if (known != null && (newest == null || known.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos()))
                newest = known;
        }
        return newest;
    }

    private class Listener implements LocationListener {
        private final boolean fallback;
        private final boolean single;

        Listener(boolean fallback, boolean single) {
            this.fallback = fallback;
            this.single = single;
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            if (single) {
                locationManager.removeUpdates(singleGpsListener);
                locationManager.removeUpdates(singleFallbackListener);
            }
            setLocation(location, fallback);
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            if (LocationManager.GPS_PROVIDER.equals(provider) && !Boolean.TRUE.equals(gpsEnabled))
                isGpsEnabled(true);
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            if (LocationManager.GPS_PROVIDER.equals(provider) && !Boolean.FALSE.equals(gpsEnabled))
                isGpsEnabled(false);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Deprecated since API 29 and never called there; providers report through the two above.
        }
    }
}
