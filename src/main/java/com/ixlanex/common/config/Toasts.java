package com.ixlanex.common.config;

import android.content.Context;

public class Toasts {

    /**
     * Returns at once; nothing is displayed.
     */
    public static void showToast(Context ctx, String resMessage) {
    }

}
