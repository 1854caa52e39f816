package com.ixlanex.common.pojo.driver_files.documents;

import java.io.Serializable;

/**
 * The state and expiry date (as text) of one vehicle's documents.
 */
public class VehicleDocumentsData implements Serializable {
    public String id;
    public String manufacturer;
    public String model;
    public int year;
    public Status insuranceStatus;
    public String insuranceExpiry;
    public Status registrationStatus;
    public String registrationExpiry;
    public Status delegationOrLeaseStatus;
    public String delegationOrLeaseExpiry;
}
