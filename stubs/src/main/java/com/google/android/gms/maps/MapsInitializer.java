/*
 * Stand-in for play-services-maps: the SDK's start. The stand-in map needs no Play services, so
 * it always succeeds, with the requested renderer (LATEST when null).
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MapsInitializer {

    public enum Renderer {LEGACY, LATEST}

    private MapsInitializer() {
    }

    /** Returns 0 (ConnectionResult.SUCCESS); the callback runs on the main thread. */
    public static synchronized int initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
        if (context == null)
            throw new NullPointerException("Context is null");
        Renderer renderer = preferredRenderer == null ? Renderer.LATEST : preferredRenderer;
        if (callback != null)
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapsSdkInitialized(renderer));
        return 0;
    }
}
