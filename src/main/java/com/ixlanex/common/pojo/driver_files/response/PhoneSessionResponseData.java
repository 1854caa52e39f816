/*
 * Holds a phone-session status: a code, whether the phone is registered, an expiry and seconds
 * until an OTP reset.
 */
package com.ixlanex.common.pojo.driver_files.response;

import java.io.Serializable;

public class PhoneSessionResponseData implements Serializable {
    public int code;
    public boolean phoneRegistered;
    public long expiry;
    public long otpResetTimeInSeconds;

    public PhoneSessionResponseData() {
    }
}
