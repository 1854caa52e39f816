/*
 * Robolectric shadows that make Google Play services look present and working. Availability
 * reports success, FirebaseMessaging.getToken completes at once with PUSH_TOKEN, and
 * GoogleApiClient.Builder yields a Client that connects only if LocationServices.API was added.
 * LocationClient gathers the APIs and callbacks given to the builder and hands them to Client on
 * build. Client.connect posts to the main looper, so onConnected runs only when a test idles that
 * looper.
 */
package ego.now.driver.testing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The device's part that Robolectric lacks: a phone with Google Play services, whose push service
 * gives the app its push token and whose location API lets a GoogleApiClient connect. Used with
 * {@code @Config(shadows = {ShadowPlayServicesDevice.class, ShadowPlayServicesDevice.PushToken.class,
 * ShadowPlayServicesDevice.LocationClient.class},
 * instrumentedPackages = {"com.google.android.gms.common", "com.google.firebase.messaging"})}.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServicesDevice {

    /**
     * The token every getToken call returns, so tests can compare it with what the app stored or
     * sent.
     */
    public static final String PUSH_TOKEN = "robolectric-device-push-token";

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // SUCCESS lets code that checks availability go ahead and use Play services.
        return ConnectionResult.SUCCESS;
    }

    @Implements(FirebaseMessaging.class)
    public static class PushToken {
        @Implementation
        protected Task<String> getToken() {
            // An already completed Task, so the token is there as soon as listeners are added,
            // with no network involved.
            return Tasks.forResult(PUSH_TOKEN);
        }
    }

    /** A client built for LocationServices.API connects, and tells its callbacks on the main thread. */
    @Implements(GoogleApiClient.Builder.class)
    public static class LocationClient {
        /**
         * The builder being shadowed; each shadowed method returns it so chained builder calls
         * keep working.
         */
        @RealObject private GoogleApiClient.Builder builder;
        private final List<Api<?>> apis = new ArrayList<>();
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

        @Implementation
        protected GoogleApiClient.Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            // Recorded instead of passed to the real builder; build only needs to know whether
            // LocationServices.API was among them.
            apis.add(api);
            return builder;
        }

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callback) {
            callbacks.add(callback);
            return builder;
        }

        @Implementation
        protected GoogleApiClient build() {
            // Without LocationServices.API the Client is built unserved and never connects.
            return new Client(apis.contains(LocationServices.API), callbacks);
        }
    }

    private static class Client extends GoogleApiClient {
        private final boolean served;
        private final List<ConnectionCallbacks> callbacks;
        private boolean connected;

        Client(boolean served, List<ConnectionCallbacks> callbacks) {
            this.served = served;
            // Copied so callbacks registered on the Client later leave the builder's list
            // unchanged.
            this.callbacks = new ArrayList<>(callbacks);
        }

        @Override public void connect() {
            // Iterates over a copy, so a callback may register or unregister others while being
            // told.
            if (served)
                new Handler(Looper.getMainLooper()).post(() -> {
                    connected = true;
                    for (ConnectionCallbacks callback : new ArrayList<>(callbacks))
                        callback.onConnected((Bundle) null);
                });
        }
        /**
         * Only clears the flag; callbacks are not told of the disconnect.
         */
        @Override public void disconnect() { connected = false; }
        @Override public void reconnect() { disconnect(); connect(); }
        @Override public boolean isConnected() { return connected; }
        /**
         * Never true, since connecting completes in one posted step.
         */
        @Override public boolean isConnecting() { return false; }
        /**
         * True only after a connect has run on the looper, and only for the location API.
         */
        @Override public boolean hasConnectedApi(Api<?> api) { return connected && api == LocationServices.API; }
        /**
         * Callbacks added here after connect has run are not told, because onConnected is sent
         * once per connect.
         */
        @Override public void registerConnectionCallbacks(ConnectionCallbacks callback) { callbacks.add(callback); }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks callback) { callbacks.remove(callback); }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callback) { return callbacks.contains(callback); }
        // Not called by the app.
        @Override public ConnectionResult blockingConnect() { throw new UnsupportedOperationException(); }
        @Override public ConnectionResult blockingConnect(long timeout, TimeUnit unit) { throw new UnsupportedOperationException(); }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(); }
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) { throw new UnsupportedOperationException(); }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { throw new UnsupportedOperationException(); }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { throw new UnsupportedOperationException(); }
        @Override public void stopAutoManage(FragmentActivity activity) { throw new UnsupportedOperationException(); }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { throw new UnsupportedOperationException(); }
    }
}
