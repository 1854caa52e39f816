/*
 * Wraps the two vehicle sign-up steps so they are posted together.
 */
package com.ixlanex.common.pojo.vehicle.post;

import java.io.Serializable;

/**
 * The whole vehicle sign-up as it is posted.
 */
public class PostVehicleData implements Serializable {
    public VehicleFirstScreenData firstScreenData;
    public VehicleSecondScreenData secondScreenData;

    /**
     * Keeps the references as given; neither step's isOkay() is checked here.
     */
    public PostVehicleData(VehicleFirstScreenData firstScreenData, VehicleSecondScreenData secondScreenData) {
        this.firstScreenData = firstScreenData;
        this.secondScreenData = secondScreenData;
    }
}
