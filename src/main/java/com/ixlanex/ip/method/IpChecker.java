/*
 * Retrofit interface for a GET on BASE_URL plus check, sending the access key and format as query
 * parameters.
 */
package com.ixlanex.ip.method;

import com.ixlanex.common.pojo.ip.IpResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IpChecker {
    /**
     * The trailing slash lets Retrofit resolve the relative path check under this base.
     */
    public static final String BASE_URL = "http://api.ipstack.com/";

    @GET("check")
    Observable<IpResponse> method(@Query("access_key") String accessKey, @Query("format") int format);
}
