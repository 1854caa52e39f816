package com.ixlanex.common.pojo.profit;

import java.io.Serializable;

/**
 * A week (or month) that the calendar can jump to, starting on day/month/year.
 */
public class WeeksOrMonthsItem implements Serializable {
    public int day;
    public int month;
    public int year;
    public String label;
    public String value;
}
