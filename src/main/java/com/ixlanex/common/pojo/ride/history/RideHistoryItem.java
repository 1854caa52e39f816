/*
 * Holds one ride history entry as plain public fields: addresses, driver and vehicle details,
 * image URLs, rating, cancellation state, and fare values with a fareTable list.
 */
package com.ixlanex.common.pojo.ride.history;

import com.ixlanex.common.pojo.faretable.ItemData;

import java.io.Serializable;
import java.util.List;

public class RideHistoryItem implements Serializable {
    public String canceledByDisplay;
    public String currency;
    public String driverFirstName;
    public String driverLastName;
    public String driverPhotoUrl;
    public String endAddress;
    /**
     * fare and totalFare are separate values; nothing here derives one from the other.
     */
    public double fare;
    public List<ItemData> fareTable;
    public String id;
    public boolean isCanceled;
    public String mapPhotoUrl;
    public double rating;
    public String startAddress;
    public String time;
    public double totalFare;
    public String vehicleManufacturer;
    public String vehicleModel;
}
