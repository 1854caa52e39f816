/*
 * Retrofit endpoint that reads one driver by id with a GET, passing the asking screen in the
 * standard From header and an appsflyerId as a query parameter.
 */
package com.ixlanex.driver.driveraccount.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Reads one driver; From names the screen that asks.
 */
public interface DriverInfo {

    /**
     * A null appsflyerId leaves the query off, giving plain drivers/{driverId}; otherwise it is
     * appended, e.g. drivers/42?appsflyerId=abc. A null From value is likewise omitted.
     */
    @GET("drivers/{driverId}")
    Observable<Response<ResponseBody>> method(@Header("From") String from,
                                              @Header("X-Ego-Access-Token") String accessToken,
                                              @Header("X-Ego-Language") String language,
                                              @Header("X-Ego-App-Version") String version,
                                              @Header("X-Ego-Device") String device,
                                              @Header("X-Ego-Device-Model") String model,
                                              @Header("X-Ego-Device-OS-Version") String OSVersion,
                                              @Path("driverId") String driverId,
                                              @Query("appsflyerId") String appsflyerId);
}
