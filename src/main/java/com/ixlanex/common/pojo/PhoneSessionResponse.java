/*
 * Holds a phone-session reply whose nested data object carries only an access token.
 */
package com.ixlanex.common.pojo;

import java.io.Serializable;

public class PhoneSessionResponse implements Serializable {
    public PhoneSession data;

    public static class PhoneSession {
        public String accessToken;
    }
}
