/*
 * Holds the first vehicle sign-up step; isOkay() tells whether it is complete.
 */
package com.ixlanex.common.pojo.vehicle.post;

import android.text.TextUtils;

import com.ixlanex.common.pojo.faretable.ItemData;
import com.ixlanex.common.pojo.help.ManufacturerItem;

import java.io.Serializable;

/**
 * First step of the vehicle sign-up, with the path of the registration photo.
 */
public class VehicleFirstScreenData implements Serializable {
    public ManufacturerItem manufacturer;
    public ItemData model;
    public ItemData year;
    public ItemData color;
    public String plateLetters;
    public String plateNumber;
    public String registrationFile;
    /**
     * VehicleSecondScreenData has its own isOwner, which there lets the delegation photo be left
     * out.
     */
    public boolean isOwner;

    /**
     * Chosen items must be non-null and texts non-empty; TextUtils.isEmpty treats null and ""
     * alike, and isOwner is not checked, so everything set but plateNumber gives false.
     */
    public boolean isOkay() {
        return manufacturer != null && model != null && year != null && color != null
                && !TextUtils.isEmpty(plateLetters) && !TextUtils.isEmpty(plateNumber)
                && !TextUtils.isEmpty(registrationFile);
    }
}
