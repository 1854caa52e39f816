package com.ixlanex.common.pojo.location.updatelocation;

import com.ixlanex.common.pojo.driver_files.driver.RidePhase;

import java.io.Serializable;

/**
 * Reply of a location update sent during a ride: the parts of the ride that may have changed.
 */
public class UpdateRideLocationResponse implements Serializable {
    public int code;
    public PartialData partialData;

    public static class PartialData implements Serializable {
        public boolean isCanceled;
        public RidePhase status;
    }
}
