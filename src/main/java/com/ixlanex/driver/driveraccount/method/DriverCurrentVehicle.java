/*
 * Retrofit endpoint that sets which of the driver's vehicles is the current one, by a PUT on
 * drivers/{driverId}/current-vehicle with the choice in the map body.
 */
package com.ixlanex.driver.driveraccount.method;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Chooses the vehicle the driver drives now.
 */
public interface DriverCurrentVehicle {

    /**
     * The raw ResponseBody is handed back unread, and whoever consumes it must read or close it so
     * the connection is released.
     */
    @PUT("drivers/{driverId}/current-vehicle")
    Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String accessToken,
                                              @Header("X-Ego-Language") String language,
                                              @Header("X-Ego-App-Version") String version,
                                              @Header("X-Ego-Device") String device,
                                              @Header("X-Ego-Device-Model") String model,
                                              @Header("X-Ego-Device-OS-Version") String OSVersion,
                                              @Path("driverId") String driverId,
                                              @Body Map<String, Object> body);
}
