/*
 * Holds a list of vehicles with a status code and can take both over from another response.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.vehicle.VehicleData;

import java.io.Serializable;
import java.util.List;

public class VehiclesResponseData implements Serializable {

    public List<VehicleData> data;
    public int code;

    public VehiclesResponseData() {
    }

    /**
     * A null argument resets data to null and code to 0 instead of throwing; otherwise the list
     * reference is shared, not copied.
     */
    public void inflateData(VehiclesResponseData vehiclesData) {

        data = (vehiclesData == null) ? null : vehiclesData.data;
        code = (vehiclesData == null) ? 0 : vehiclesData.code;
    }
}
