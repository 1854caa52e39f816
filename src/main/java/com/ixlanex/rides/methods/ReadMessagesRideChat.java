/*
 * Declares one Retrofit PUT with no body to rides/{rideId}/chat/read. It carries the six X-Ego
 * headers that every request in this package sends, plus a role query parameter.
 */
package com.ixlanex.rides.methods;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Marks the chat messages of a ride that the given role received as read.
 */
public interface ReadMessagesRideChat {

    /**
     * Nothing is sent until the Observable is subscribed. An HTTP error status arrives as a
     * Response whose isSuccessful() is false rather than through onError. A null role leaves the
     * query parameter out.
     */
    @PUT("rides/{rideId}/chat/read")
    Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String accessToken,
                                              @Header("X-Ego-Language") String language,
                                              @Header("X-Ego-App-Version") String version,
                                              @Header("X-Ego-Device") String device,
                                              @Header("X-Ego-Device-Model") String model,
                                              @Header("X-Ego-Device-OS-Version") String OSVersion,
                                              @Path("rideId") String rideId,
                                              @Query("role") String role);
}
