/*
 * Retrofit declaration of the accept PUT. ApiService.getAcceptRideObservable builds the proxy,
 * fills the headers and supplies a body from locationBody.
 */
package com.ixlanex.rides.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The driver takes the offered ride; the body holds the driver's location.
 */
public interface AcceptRide {

    /**
     * rideId is URL-encoded into the path and must not be null. The body map may be empty when no
     * location is known; the Retrofit instance's converter serializes it.
     */
    @PUT("rides/{rideId}/accept")
    Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String accessToken,
                                              @Header("X-Ego-Language") String language,
                                              @Header("X-Ego-App-Version") String version,
                                              @Header("X-Ego-Device") String device,
                                              @Header("X-Ego-Device-Model") String model,
                                              @Header("X-Ego-Device-OS-Version") String OSVersion,
                                              @Path("rideId") String rideId,
                                              @Body Map<String, Object> body);
}
