package com.ixlanex.common.pojo.driver_files.driver.post;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * First step of the driver sign-up: who the driver is, with the paths of the profile and ID
 * photos. birthdate is in milliseconds.
 */
public class PersonalData implements Serializable {
    public String firstName;
    public String lastName;
    public String email;
    public String ssn;
    public String password;
    public Long birthdate;
    public String profileFile;
    public String ssnFile;
    public String onesignalPlayerId;

    /**
     * True when every required field is set (onesignalPlayerId is not required).
     */
    public boolean isOkay() {
        return !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(email)
                && !TextUtils.isEmpty(ssn) && !TextUtils.isEmpty(password) && birthdate != null
                && !TextUtils.isEmpty(profileFile) && !TextUtils.isEmpty(ssnFile);
    }
}
