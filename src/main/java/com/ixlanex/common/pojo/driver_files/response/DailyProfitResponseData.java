/*
 * Reply of the daily profit request: the code plus one Data with the day tabs, the weeks to jump
 * to, the current week and today's rides.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.profit.DayProfitItem;
import com.ixlanex.common.pojo.profit.DayRideItem;
import com.ixlanex.common.pojo.profit.WeeksOrMonthsItem;

import java.io.Serializable;
import java.util.List;

public class DailyProfitResponseData implements Serializable {
    public int code;
    public Data data;

    public static class Data implements Serializable {
        public List<DayProfitItem> days;
        public List<WeeksOrMonthsItem> weeks;
        /**
         * A full week item here, unlike the weekly reply's index.
         */
        public WeeksOrMonthsItem currentWeek;
        public List<DayRideItem> currentDayRides;
    }
}
