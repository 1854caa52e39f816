package com.ixlanex.common.pojo.maps;

import java.io.Serializable;

/**
 * Reply of the heat map request.
 */
public class HeatmapResponse implements Serializable {
    public int code;
}
