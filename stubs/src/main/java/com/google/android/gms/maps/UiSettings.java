/*
 * Stand-in for play-services-maps: which map controls and gestures are on. The stand-in map
 * pans by dragging only while gestures are on.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    boolean gesturesEnabled = true;
    boolean compassEnabled = true;
    boolean indoorLevelPickerEnabled = true;
    boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPickerEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
