/*
 * Plain field holder, Serializable so it can travel inside PubNubMessage in Intent extras. Fields
 * an event does not carry keep their defaults: null for text and arrays, 0 or false otherwise.
 */
package com.ixlanex.common.config.pubnub.message;

import java.io.Serializable;

/**
 * The data of a server event (ride offer, ride change, chat, message).
 */
public class PubNubData implements Serializable {
    public String rideId;
    public String title;
    public String message;
    public String category;
    public String clientFirstName;
    public double clientRating;
    public double distance;
    public double eta;
    public long expiry;
    public String address;
    public double[] pickupLocation;
    public double[] dropoffLocation;
    public boolean cancellationFeeApplied;
    public String cancellationFeeAppliedTo;
    public String driverCommission;
}
