package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.pojo.session.Session;

import java.io.Serializable;

/**
 * Reply of the driver sign-up: the new driver and the session opened for it.
 */
public class PostPersonalInfoResponse implements Serializable {
    public int code;
    private DriverData data;
    private Session session;

    public DriverData getData() {
        return data;
    }

    public Session getSession() {
        return session;
    }
}
