/*
 * Declares one Retrofit POST to sessions2 whose map body carries the credentials, sent with five
 * X-Ego headers.
 */
package com.ixlanex.session.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Opens a session with phone and password. No access token exists yet.
 */
public interface NewSession {

    /**
     * The header list starts at language, with no access token parameter. Retrofit refuses a null
     * body while building the request, and an error status still arrives as a Response.
     */
    @POST("sessions2")
    Observable<Response<ResponseBody>> method(@Header("X-Ego-Language") String language,
                                              @Header("X-Ego-App-Version") String version,
                                              @Header("X-Ego-Device") String device,
                                              @Header("X-Ego-Device-Model") String model,
                                              @Header("X-Ego-Device-OS-Version") String OSVersion,
                                              @Body Map<String, Object> body);
}
