/*
 * Declares the Retrofit call that writes a driver's settings with a PUT to the driver's settings
 * path. The request carries the same six headers as the other driver calls, the driver id in the
 * path, and a free-form map as the body, so the set of keys is decided by the caller.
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

public interface DriverSettings
{
    /**
     * A null id makes Retrofit throw when the call is built, since a path value must not be null.
     * Server-side refusals come back as a non-2xx Response that the caller must inspect.
     */
    @PUT("drivers/{driverId}/settings")
    Observable<Response<ResponseBody>> settingsMethod(@Header("X-Ego-Access-Token") String accessToken,
                                                         @Header("X-Ego-Language") String language,
                                                         @Header("X-Ego-App-Version") String version,
                                                         @Header("X-Ego-Device") String device,
                                                         @Header("X-Ego-Device-Model") String model,
                                                         @Header("X-Ego-Device-OS-Version") String OSVersion,
                                                         @Path("driverId") String id,
                                                         @Body Map<String,Object> data);
}
