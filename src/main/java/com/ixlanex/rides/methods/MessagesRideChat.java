/*
 * Retrofit declaration of a bodiless GET on a ride's chat, called from
 * ApiService.getMessagesRideChatObservable.
 */
package com.ixlanex.rides.methods;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * The chat messages of a ride, of both sides, oldest first.
 */
public interface MessagesRideChat {

    /**
     * Only the six headers and the URL-encoded ride id go out. Unlike the unread and read chat
     * calls, ApiService sends no role here.
     */
    @GET("rides/{rideId}/chat")
    Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String accessToken,
                                              @Header("X-Ego-Language") String language,
                                              @Header("X-Ego-App-Version") String version,
                                              @Header("X-Ego-Device") String device,
                                              @Header("X-Ego-Device-Model") String model,
                                              @Header("X-Ego-Device-OS-Version") String OSVersion,
                                              @Path("rideId") String rideId);
}
