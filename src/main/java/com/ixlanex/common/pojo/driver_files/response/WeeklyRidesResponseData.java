/*
 * Reply listing the ride days of one week, each with its trip count and profit.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.profit.WeekRideItem;

import java.io.Serializable;
import java.util.List;

public class WeeklyRidesResponseData implements Serializable {
    public int code;
    public List<WeekRideItem> data;
}
