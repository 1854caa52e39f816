package com.ixlanex.common.pojo.driver_files.vehicle.online;

import com.ixlanex.common.pojo.driver_files.driver.DriverData;

import java.io.Serializable;

/**
 * Reply of going on or off duty: the driver as it now stands.
 */
public class OnLineResponse implements Serializable {
    public int code;
    public DriverData data;
}
