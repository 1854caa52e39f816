package com.ixlanex.common.bottom_navigationbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * Bottom navigation settings.
 */
public class BottomNavigationViewHelper {

    /**
     * Turns off the shifting mode: every item keeps its label and items do not move when one is
     * selected.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
