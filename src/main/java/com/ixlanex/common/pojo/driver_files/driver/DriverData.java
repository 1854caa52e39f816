/*
 * Plain record of one driver with public fields and no logic: identity and contact details, duty
 * state, the last ride and vehicle, the day's earnings, payout details, rating and trip counts,
 * and the document photos.
 */
package com.ixlanex.common.pojo.driver_files.driver;

import com.ixlanex.common.enums.UserStatus;
import com.ixlanex.common.pojo.notification.RideMessage;
import com.ixlanex.common.pojo.ride.RideLocation;

import java.io.Serializable;

/**
 * The driver as the server describes it. Serializable: it travels in Intent extras.
 */
public class DriverData implements Serializable {
    public String id;
    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public String photoUrl;
    public String country;
    public String city;
    public String currency;
    public String language;
    public String deviceToken;

    /**
     * Typed by the UserStatus enum, so the JSON text must match one of its constants.
     */
    public UserStatus augmentedCurrentStatus;
    public boolean isOnDuty;
    public boolean receiveAllTrips;

    public String lastRideId;
    public RideMessage lastRideMessage;
    public String lastVehicleId;
    public String currentVehicleId;
    public String currentVehiclePhotoUrl;
    /**
     * Same two-number coordinates form that RideData uses for pickup and dropoff.
     */
    public RideLocation lastLocation;

    public double balance;
    public double thisDayProfit;
    public double thisDayCashCollected;
    /**
     * A count stored as a double; cast it before showing it as a whole number.
     */
    public double thisDayTotalTrips;
    public String payoutIban;
    public String payoutBankName;
    public String payoutCity;
    public String payoutHolderName;
    public String payoutAddress;
    public String referralCode;
    public String referralCodeShareText;

    /**
     * The star counts and trip totals below are doubles too.
     */
    public double ratingsAvg;
    public double ratingsWith1Stars;
    public double ratingsWith2Stars;
    public double ratingsWith3Stars;
    public double ratingsWith4Stars;
    public double ratingsWith5Stars;
    public double totalTrips;
    public double acceptedTrips;
    public double canceledTrips;
    public double tripsRated;

    /**
     * The three flags and the three URLs below name the same documents in the same order: driver,
     * ssn, licence.
     */
    public boolean driverPhotoExists;
    public boolean ssnPhotoExists;
    public boolean licensePhotoExists;
    public String driverUrl;
    public String ssnUrl;
    public String licenseUrl;
}
