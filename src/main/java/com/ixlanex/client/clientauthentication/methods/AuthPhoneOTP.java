/*
 * A Retrofit service for phone sessions: one POST to phone-sessions/send-otp and another to
 * phone-sessions/verify-otp. Both send the six request headers shared with the other auth services
 * and a caller-built map body. Both emit the raw HTTP response through an RxJava Observable.
 */
package com.ixlanex.client.clientauthentication.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * With a Response wrapper, any HTTP error status is delivered through onNext, not onError. Callers
 * read the status and error body themselves, and the map keys are whatever the caller puts in.
 */
public interface AuthPhoneOTP {

    //--------------  send phone sessions otp -----------------
    @POST("phone-sessions/send-otp")
    Observable<Response<ResponseBody>> sendPhoneSessionsOTP(
            @Header("X-Ego-Access-Token") String accessToken,
            @Header("X-Ego-Language") String xEgoLanguage,
            @Header("X-Ego-App-Version") String xEgoAppVersion,
            @Header("X-Ego-Device") String xEgoDevice,
            @Header("X-Ego-Device-Model") String xEgoDeviceModel,
            @Header("X-Ego-Device-OS-Version") String xEgoDeviceOSVersion,
            @Body Map<String, Object> obj);


    //--------------  Verify phone sessions otp -----------------
    @POST("phone-sessions/verify-otp")
    Observable<Response<ResponseBody>> verifyPhoneSessionsOTP(
            @Header("X-Ego-Access-Token") String accessToken,
            @Header("X-Ego-Language") String xEgoLanguage,
            @Header("X-Ego-App-Version") String xEgoAppVersion,
            @Header("X-Ego-Device") String xEgoDevice,
            @Header("X-Ego-Device-Model") String xEgoDeviceModel,
            @Header("X-Ego-Device-OS-Version") String xEgoDeviceOSVersion,
            @Body Map<String, Object> obj);

}
