/*
 * Holds a session's user, role, access token and expiry, with phone and device details and the OTP
 * reset delay in seconds.
 */
package com.ixlanex.common.pojo.session;

import java.io.Serializable;

public class Session implements Serializable {

    public String userId;
    public String role;
    public String accessToken;
    public long expiry;
    public String suggestedCountry;
    public String intlPhone;
    public String deviceId;
    public String device;
    public long otpResetTimeInSeconds;

    public Session(){}
}
