package com.ixlanex.common.pojo.driver_files.driver;

import java.io.Serializable;

/**
 * Reply of the driver info request. Serializable: it travels in Intent extras and Bundles.
 */
public class DriverAccountInfo implements Serializable {
    public int code;
    public DriverData data;

    public void setData(DriverData data) {
        this.data = data;
    }
}
