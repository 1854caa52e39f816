/*
 * One ride in a day's list: id, time text, category and profit.
 */
package com.ixlanex.common.pojo.profit;

import java.io.Serializable;

public class DayRideItem implements Serializable {
    public String id;
    public String time;
    public String category;
    public double profit;
}
