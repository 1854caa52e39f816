package com.ixlanex.togglebutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off toggle with its label drawn outside the switch track.
 */
public class ToggleButtonTextOut extends SwitchCompat {

    /**
     * Told each time the toggle changes, by the user or by code.
     */
    public interface OnToggleStateListener {
        void onToggleStateChange(ToggleButtonTextOut view, boolean isOn);
    }

    public ToggleButtonTextOut(Context context) {
        super(context);
    }

    public ToggleButtonTextOut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButtonTextOut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnToggleStateListener(OnToggleStateListener listener) {
        setOnCheckedChangeListener(listener == null ? null
                : (button, isChecked) -> listener.onToggleStateChange(this, isChecked));
    }
}
