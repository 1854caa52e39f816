package com.ixlanex.common.pojo.driver_files.driver;

/**
 * The phase of a ride; the constant names are the JSON values.
 */
public enum RidePhase {
    accepted,
    nearby,
    arrived,
    on_ride,
    clearance,
    finished
}
