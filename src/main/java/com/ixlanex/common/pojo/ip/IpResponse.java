package com.ixlanex.common.pojo.ip;

import java.io.Serializable;

/**
 * What the IP look-up service says about the device's public address.
 */
public class IpResponse implements Serializable {
    public String ip;
    public String country_code;
}
