package com.ixlanex.common.pojo.driver_files.driver.post;

import java.io.Serializable;

/**
 * The whole driver sign-up as it is posted: both steps, the attribution data (JSON text) and the
 * device id (push token).
 */
public class PostPersonalData implements Serializable {
    public PersonalData personalData;
    public AddressData addressData;
    public String branchioLinkProperties;
    public String deviceId;

    public PostPersonalData() {
    }

    public PostPersonalData(PersonalData personalData, AddressData addressData, String branchioLinkProperties) {
        this.personalData = personalData;
        this.addressData = addressData;
        this.branchioLinkProperties = branchioLinkProperties;
    }
}
