/*
 * Declares a Retrofit GET for the daily rides resource under a driver's profits, with the same
 * headers, path id and day, month and year query as the daily profit call.
 */
package com.ixlanex.driver.driverprofite.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DailyRides {
    /**
     * The int query values are sent exactly as given, with no range check, so a day of 0 or a
     * month of 13 reaches the server unchanged.
     */
    @GET("drivers/{driverId}/profits/daily/rides")
    Observable<Response<ResponseBody>> dailyMethod(
            @Header("X-Ego-Access-Token") String token,
            @Header("X-Ego-Language") String language,
            @Header("X-Ego-App-Version") String version,
            @Header("X-Ego-Device") String device,
            @Header("X-Ego-Device-Model") String model,
            @Header("X-Ego-Device-OS-Version") String device_os,
            @Path("driverId") String driverId,
            @Query("day") int day,
            @Query("month") int month,
            @Query("year") int year);
}
