package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.pojo.ride.RideData;

import java.io.Serializable;

/**
 * A ride with its client and driver. Serializable: it travels in an Intent extra.
 */
public class RideResponseData implements Serializable {
    public int code;
    public RideData data;
    public ClientData client;
    public DriverData driver;

    public RideResponseData() {
    }

    /**
     * Takes over the other response's values. The argument must not be null.
     */
    public void inflateData(RideResponseData rideResponseData) {
        code = rideResponseData.code;
        data = rideResponseData.data;
        client = rideResponseData.client;
        driver = rideResponseData.driver;
    }
}
