/*
 * Stand-in for the Xiaomi GetApps install referrer client (com.miui.referrer.api, not served by
 * Maven Central), which the served AppsFlyer SDK looks for (without any class of that name the JVM
 * refuses to load the SDK class that refers to it, where Android defers the error). The client connects to the
 * GetApps store's referrer service; that store is not here, so the connection always ends with
 * SERVICE_UNAVAILABLE, as the client reports on a device without it.
 */
package com.miui.referrer.api;

import android.content.Context;

public class GetAppsReferrerClient {

    public static final int SERVICE_UNAVAILABLE = 1;

    public static final Companion Companion = new Companion();

    private GetAppsReferrerClient() {
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Not connected to the GetApps referrer service");
    }

    public void endConnection() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
