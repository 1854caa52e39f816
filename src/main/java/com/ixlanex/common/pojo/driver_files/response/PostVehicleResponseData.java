/*
 * Holds a posted vehicle with its status code and can copy both from another instance.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.vehicle.VehicleData;

import java.io.Serializable;

public class PostVehicleResponseData implements Serializable {

    public VehicleData data;
    public int code;

    public PostVehicleResponseData() {
    }

    /**
     * Copies references, not contents; a null argument throws a NullPointerException.
     */
    public void inflateData(PostVehicleResponseData vehicleData) {

        data = vehicleData.data;
        code = vehicleData.code;

    }
}
