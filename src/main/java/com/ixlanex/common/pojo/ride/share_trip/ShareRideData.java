/*
 * Carries a share-trip result: a numeric code and a link.
 */
package com.ixlanex.common.pojo.ride.share_trip;

import java.io.Serializable;

public class ShareRideData implements Serializable {
    public int code;
    public String link;
}
