/*
 * Declares the Retrofit call that changes a driver's password with a PUT to the driver's
 * change-password path. The caller supplies the session token, the language, app version and
 * device strings as headers, the driver id for the path, and a map sent as the request body
 * through Retrofit's converter.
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

public interface DriverChangePassword
{
    /**
     * Because the reply is wrapped in Response, a rejected change arrives as a Response with a
     * non-2xx code rather than as an error. The Observable fails only when the request itself
     * cannot complete.
     */
    @PUT("drivers/{driverId}/change-password")
    Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String accessToken,
                                                         @Header("X-Ego-Language") String language,
                                                         @Header("X-Ego-App-Version") String version,
                                                         @Header("X-Ego-Device") String device,
                                                         @Header("X-Ego-Device-Model") String model,
                                                         @Header("X-Ego-Device-OS-Version") String OSVersion,
                                                         @Path("driverId") String id,
                                                         @Body Map<String,Object> data);
}
