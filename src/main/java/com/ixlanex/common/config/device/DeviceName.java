package com.ixlanex.common.config.device;

import android.os.Build;

/**
 * The device's name as a person reads it, sent with requests as the device model.
 */
public class DeviceName {

    /**
     * The model, led by the manufacturer unless the model already names it, e.g. "Samsung SM-G991B".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase()))
            return capitalize(model);
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String text) {
        if (text.isEmpty()) return text;
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
