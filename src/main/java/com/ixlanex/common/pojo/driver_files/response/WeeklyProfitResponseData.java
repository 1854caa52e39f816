/*
 * Reply of the weekly profit request: the code plus one Data with the week tabs, the months to
 * jump to, the current week and month, and the current week's ride days.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.profit.WeekProfitItem;
import com.ixlanex.common.pojo.profit.WeekRideItem;
import com.ixlanex.common.pojo.profit.WeeksOrMonthsItem;

import java.io.Serializable;
import java.util.List;

public class WeeklyProfitResponseData implements Serializable {
    public int code;
    public Data data;

    public static class Data implements Serializable {
        public List<WeekProfitItem> weeks;
        public List<WeeksOrMonthsItem> months;
        /**
         * Only an index into weeks, so it has meaning only while weeks is present and holds that
         * position.
         */
        public CurrentWeek currentWeek;
        public WeeksOrMonthsItem currentMonth;
        public List<WeekRideItem> currentWeekRides;
    }

    /** The week the server marks as current: its position in weeks. */
    public static class CurrentWeek implements Serializable {
        public int index;
    }
}
