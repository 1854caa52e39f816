package com.ixlanex.common.pojo.driver_files.vehicle;

import java.io.Serializable;

/**
 * The vehicle info the add-car screens validate and post; callers only pass it along.
 */
public class VehicleInfo implements Serializable {
}
