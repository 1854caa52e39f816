package com.ixlanex.common.pojo.driver_files.driver.post;

import android.text.TextUtils;

import com.ixlanex.common.pojo.faretable.ItemData;
import com.ixlanex.common.pojo.help.CityItem;
import com.ixlanex.common.pojo.help.CountryItem;

import java.io.Serializable;

/**
 * Second step of the driver sign-up: where the driver lives and works, with the licence photo.
 */
public class AddressData implements Serializable {
    public CountryItem country;
    public CityItem city;
    public ItemData nationality;
    public String referredBy;
    public String dialCode;
    public String phone;
    public String language;
    public String licenceFile;
    public boolean hearingImpaired;
    public boolean mobilityImpaired;
    public boolean workedForRideSharingApp;

    /**
     * True when country, city, nationality and the licence photo are set (referredBy is optional).
     */
    public boolean isOkay() {
        return country != null && city != null && nationality != null && !TextUtils.isEmpty(licenceFile);
    }
}
