/*
 * Describes one ride's route, money figures and duration, with the duration held as a
 * RideTimeOnline that formats hours and minutes.
 */
package com.ixlanex.common.pojo.ride;

import com.ixlanex.common.pojo.driver_files.time.RideTimeOnline;

import java.io.Serializable;

public class RideDetailsData implements Serializable {

    public String time;
    public double distance;
    public String endAddress;
    public String startAddress;
    public String category;
    public double fare;
    public RideTimeOnline duration;
    public double profit;
    public double settlement;
    public String mapPhotoUrl;
    public String id;

    public String _id;

}
