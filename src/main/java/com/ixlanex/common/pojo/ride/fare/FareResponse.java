/*
 * Reply of the fare request: the code and one FareData with summary and table.
 */
package com.ixlanex.common.pojo.ride.fare;

import java.io.Serializable;

public class FareResponse implements Serializable {
    public int code;
    public FareData data;
}
