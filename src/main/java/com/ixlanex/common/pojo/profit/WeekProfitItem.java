package com.ixlanex.common.pojo.profit;

import com.ixlanex.common.pojo.driver_files.time.RideTimeOnline;

import java.io.Serializable;

/**
 * One week of the weekly profit calendar: value is the text shown on the tab.
 */
public class WeekProfitItem implements Serializable {
    public int day;
    public int month;
    public int year;
    public String label;
    public String value;
    public double profit;
    public double cashCollected;
    public int totalTrips;
    public RideTimeOnline timeOnline;
}
