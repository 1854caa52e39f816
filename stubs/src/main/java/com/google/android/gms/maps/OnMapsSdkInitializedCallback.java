/*
 * Stand-in for play-services-maps: told which renderer the maps SDK uses.
 */
package com.google.android.gms.maps;

import androidx.annotation.NonNull;

public interface OnMapsSdkInitializedCallback {

    void onMapsSdkInitialized(@NonNull MapsInitializer.Renderer renderer);
}
