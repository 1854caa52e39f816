package com.ixlanex.common.pojo.vehicle.response.validate;

import java.io.Serializable;

/**
 * Reply of the vehicle info check; only its code is read.
 */
public class ValidateVehicleInfoResponse implements Serializable {
    public int code;
}
