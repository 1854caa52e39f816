/*
 * Plain vehicle record with public fields and no logic; CurrentVehiclesResponseData carries one as
 * the vehicle now current.
 */
package com.ixlanex.common.pojo.vehicle;


import java.io.Serializable;

/**
 * A vehicle as the server describes it.
 */
public class VehicleData implements Serializable {
    public String id;
    public String manufacturer;
    public String model;
    public int year;
    public String plateLetters;
    public String plateNumber;
    public String categoryDisplay;
    public String photoUrl;
    public boolean isOwner;
    /**
     * The four flags and the four URLs below list the same documents in a different order: car,
     * insurance, registration, delegation, then car, registration, insurance, delegation.
     */
    public boolean carPhotoExists;
    public boolean insurancePhotoExists;
    public boolean registrationPhotoExists;
    public boolean delegationOrLeasePhotoExists;
    public String carUrl;
    public String registrationUrl;
    public String insuranceUrl;
    public String delegationOrLeaseUrl;
}
