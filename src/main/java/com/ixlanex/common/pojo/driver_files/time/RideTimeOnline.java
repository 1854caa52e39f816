/*
 * Holds hours and minutes as strings and formats them for display.
 */
package com.ixlanex.common.pojo.driver_files.time;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

public class RideTimeOnline implements Serializable {

    public String hours;
    public String minutes;

    public String getTime() {

        // The pattern pads to at least two digits, so hours 3 and minutes 7 give 03:07 while 125
        // stays 125.
        DecimalFormat nF = new DecimalFormat("##00");
        nF.setDecimalSeparatorAlwaysShown(false);

        if(!TextUtils.isEmpty(hours) && !TextUtils.isEmpty(minutes)
                && TextUtils.isDigitsOnly(hours) && TextUtils.isDigitsOnly(minutes))
            return nF.format(Integer.valueOf(hours)).concat(":").concat(nF.format(Integer.valueOf(minutes)));

        // Empty or non-numeric parts are joined as given, so 1h and 5m give "1h : 5m"; a null part
        // throws here.
        return hours.concat(" : ").concat(minutes);
    }
}
