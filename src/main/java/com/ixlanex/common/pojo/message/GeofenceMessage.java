package com.ixlanex.common.pojo.message;

import java.io.Serializable;

/**
 * Posted on the event bus when the driver reaches the geofence of a destination.
 */
public class GeofenceMessage implements Serializable {
    public Type type;
    public boolean arriveDistination;

    public enum Type {
        navigation
    }
}
