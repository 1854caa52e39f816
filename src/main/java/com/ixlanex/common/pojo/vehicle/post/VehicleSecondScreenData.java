package com.ixlanex.common.pojo.vehicle.post;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Second step of the vehicle sign-up: the photo paths. A driver who does not own the vehicle
 * also needs the delegation (or lease) paper.
 */
public class VehicleSecondScreenData implements Serializable {
    public String vehicleFile;
    public String insuranceFile;
    public String delegationFile;
    public boolean isOwner;
    public boolean isAgree;

    /**
     * True when the required photos are set; isAgree is checked by the caller.
     */
    public boolean isOkay() {
        return !TextUtils.isEmpty(vehicleFile) && !TextUtils.isEmpty(insuranceFile)
                && (isOwner || !TextUtils.isEmpty(delegationFile));
    }
}
