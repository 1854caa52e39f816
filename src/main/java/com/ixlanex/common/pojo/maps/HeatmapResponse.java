package com.ixlanex.common.pojo.maps;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the heat map request.
 */
public class HeatmapResponse implements Serializable {
    public int code;
    /** Where rides were asked for lately. */
    public List<Point> data;

    public static class Point implements Serializable {
        public double lat;
        public double lng;
    }
}
