/*
 * Plain ride record: its phase, pickup and dropoff points with addresses in two languages, ride
 * options, payment method, and the fare and estimate figures.
 */
package com.ixlanex.common.pojo.ride;

import com.ixlanex.common.enums.PaymentMethod;
import com.ixlanex.common.pojo.driver_files.driver.RidePhase;

import java.io.Serializable;

public class RideData implements Serializable {
    public String id;
    public String clientId;
    /**
     * RidePhase constant names are the JSON values, so the status text must match one of them
     * exactly.
     */
    public RidePhase status;
    public RideLocation pickupLocation;
    public RideLocation dropoffLocation;
    /**
     * Each address comes as an English and Arabic pair; pick one by the display language.
     */
    public String englishPickupAddress;
    public String arabicPickupAddress;
    public String englishDropoffAddress;
    public String arabicDropoffAddress;
    public boolean isLuggage;
    public boolean isQuiet;
    public PaymentMethod paymentMethod;
    public String category;
    public String currency;
    public double distance;
    public double duration;
    public double fare;
    /**
     * totalFare sits next to totalFareWithoutRounding, its value before rounding.
     */
    public double totalFare;
    public double totalFareWithoutRounding;
    /** The driver's share of the fare, as text. */
    public String driverCommission;
    public double estimatedFarePureSubtotal;
    public double driverAcceptEtaDuration;
    public double acceptedEstimatedDistance;
    public double acceptedEstimatedDuration;
    public String initiatedClientFirstName;
}
