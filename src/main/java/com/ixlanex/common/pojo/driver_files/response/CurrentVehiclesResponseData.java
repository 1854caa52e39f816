package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.vehicle.VehicleData;

import java.io.Serializable;

/**
 * Reply of choosing the current vehicle: the vehicle now current.
 */
public class CurrentVehiclesResponseData implements Serializable {
    public int code;
    public VehicleData data;
}
