/*
 * Retrofit GET to the relative path snapToRoads, sending path, key and interpolate as query
 * parameters; the parsed reply arrives once as a Single.
 */
package com.ixlanex.common.config.pubnub.maps.methods;

import com.ixlanex.common.pojo.maps.SnappedToRoadResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The roads service's snap-to-roads request: path is "lat,lng|lat,lng|...".
 */
public interface SnapTonRoads {

    @GET("snapToRoads")
    Single<SnappedToRoadResponse> method(@Query("path") String path, @Query("key") String key, @Query("interpolate") boolean interpolate);
}
