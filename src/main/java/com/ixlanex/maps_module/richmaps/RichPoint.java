package com.ixlanex.maps_module.richmaps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point of a rich shape: a position and, optionally, its own colour (the shape's colour when
 * none is set).
 */
public class RichPoint {

    private final LatLng position;
    private Integer color;

    public RichPoint(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public Integer getColor() {
        return color;
    }

    public RichPoint color(int color) {
        this.color = color;
        return this;
    }
}
