/*
 * Holds ride history and merges further pages into itself, appending their rides.
 */
package com.ixlanex.common.pojo.client_files.response;

import com.ixlanex.common.pojo.pagination.Pagination;
import com.ixlanex.common.pojo.ride.history.RideHistoryItem;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class RideHistoryResponse implements Serializable{

    public int code;
    public List<RideHistoryItem> data = new LinkedList<>();
    public Pagination pagination;

    public RideHistoryResponse(){}

    /**
     * Null input is ignored; otherwise code and pagination take the newer page's values and rides
     * are appended, so after pages 1 and 2 data holds both in order.
     */
    public void add(RideHistoryResponse ride){
        if (ride != null)
        {
            code = ride.code;

            if (ride.data != null) data.addAll(ride.data);

            pagination = ride.pagination;
        }
    }
}
