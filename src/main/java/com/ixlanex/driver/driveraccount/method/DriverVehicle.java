/*
 * Declares the Retrofit call that reads one vehicle by its id with a GET. It carries no body, only
 * the token, language, app version and device headers and the vehicle id in the path.
 */
package com.ixlanex.driver.driveraccount.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface DriverVehicle
{
    /**
     * id fills the vehicleId path segment; Retrofit rejects a null value there when building the
     * request. An unknown id reaches the caller as a Response with a non-2xx code, not as an
     * error.
     */
    @GET("vehicles/{vehicleId}")
    Observable<Response<ResponseBody>> vehicleMethod(@Header("X-Ego-Access-Token") String accessToken,
                                                         @Header("X-Ego-Language") String language,
                                                         @Header("X-Ego-App-Version") String version,
                                                         @Header("X-Ego-Device") String device,
                                                         @Header("X-Ego-Device-Model") String model,
                                                         @Header("X-Ego-Device-OS-Version") String OSVersion,
                                                         @Path("vehicleId") String id);
}
