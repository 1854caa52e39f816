package com.ixlanex.common.pojo.profit;

import java.io.Serializable;

/**
 * The rides of one day inside a week: day, month and year open that day in the calendar.
 */
public class WeekRideItem implements Serializable {
    public String time;
    public double profit;
    public int totalTrips;
    public int day;
    public int month;
    public int year;
}
