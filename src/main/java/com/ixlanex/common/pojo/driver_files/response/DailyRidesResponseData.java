/*
 * Reply listing the rides of one day, each with time, category and profit.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.profit.DayRideItem;

import java.io.Serializable;
import java.util.List;

public class DailyRidesResponseData implements Serializable {
    public int code;
    public List<DayRideItem> data;
}
