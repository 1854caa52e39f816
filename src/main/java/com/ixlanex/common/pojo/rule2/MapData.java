package com.ixlanex.common.pojo.rule2;

import java.io.Serializable;

/**
 * Map settings of the rules: camera zoom bounds and how far (meters) the driver may leave the route.
 */
public class MapData implements Serializable {
    public float zoomMax;
    public float zoomMin;
    public double routeTolerance;
}
