/*
 * Declares one Retrofit POST to rides/{rideId}/chat whose body is a map built by the caller, sent
 * with the six X-Ego headers. The reply stays a raw ResponseBody.
 */
package com.ixlanex.rides.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The signed-in driver writes a message in the ride's chat; the reply holds the conversation.
 */
public interface SendMessageRideChat {

    /**
     * Unlike the read and unread-count requests, this one takes no role. The body must not be
     * null, and each resubscription posts the message again.
     */
    @POST("rides/{rideId}/chat")
    Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String accessToken,
                                              @Header("X-Ego-Language") String language,
                                              @Header("X-Ego-App-Version") String version,
                                              @Header("X-Ego-Device") String device,
                                              @Header("X-Ego-Device-Model") String model,
                                              @Header("X-Ego-Device-OS-Version") String OSVersion,
                                              @Path("rideId") String rideId,
                                              @Body Map<String, Object> body);
}
