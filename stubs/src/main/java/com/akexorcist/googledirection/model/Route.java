/*
 * Stand-in for com.akexorcist:google-direction-library: one route, in legs between waypoints.
 */
package com.akexorcist.googledirection.model;

import java.util.List;

public class Route {

    private final List<Leg> legList;

    public Route(List<Leg> legList) {
        this.legList = legList;
    }

    public List<Leg> getLegList() {
        return legList;
    }
}
