package com.ixlanex.common.pojo.profit;

import com.ixlanex.common.pojo.driver_files.time.RideTimeOnline;

import java.io.Serializable;

/**
 * One day of the daily profit calendar: value is the day of the month shown on the tab.
 */
public class DayProfitItem implements Serializable {
    public int day;
    public int month;
    public int year;
    public String label;
    public int value;
    public double profit;
    public double cashCollected;
    public int totalTrips;
    public RideTimeOnline timeOnline;
}
