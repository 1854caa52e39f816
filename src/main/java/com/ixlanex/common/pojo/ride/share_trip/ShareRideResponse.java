/*
 * Share-trip response; code and link appear both here and inside data, next to the text to share.
 */
package com.ixlanex.common.pojo.ride.share_trip;

import java.io.Serializable;

public class ShareRideResponse implements Serializable {

    public int code;

    public ShareRideData data;

    public String link;

    public String shareText;
}
