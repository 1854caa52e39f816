package com.ixlanex.common.pojo.ride;

import java.io.Serializable;

/**
 * A point as the server sends it: coordinates holds the two numbers of the position.
 */
public class RideLocation implements Serializable {
    public double[] coordinates;
}
