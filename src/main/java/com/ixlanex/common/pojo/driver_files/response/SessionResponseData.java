/*
 * Groups a status code, the driver user and two sessions, a general one and a phone one, in one
 * reply object.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.pojo.session.Session;

import java.io.Serializable;

public class SessionResponseData implements Serializable {

    public int code;

    public DriverData user;

    public Session data;

    public Session phoneSession;

    public SessionResponseData() {
    }
}
