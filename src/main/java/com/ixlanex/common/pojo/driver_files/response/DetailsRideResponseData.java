/*
 * Carries one ride's details together with its fare data and a status code, all null or zero until
 * filled.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.ride.RideDetailsData;
import com.ixlanex.common.pojo.ride.fare.FareData;

import java.io.Serializable;

public class DetailsRideResponseData implements Serializable {
    public RideDetailsData data;
    public FareData fare;
    public int code;

    public DetailsRideResponseData() {
    }

}
