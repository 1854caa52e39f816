/*
 * Declares the two calls of a phone-based password reset as a Retrofit service. A POST asks the
 * server to send a one-time code, and a PUT checks a code the user entered. Both calls carry the
 * same five language and device headers and a free-form map body, and each returns the raw
 * response wrapped in an Observable.
 */
package com.ixlanex.client.clientauthentication.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface AuthResetPasswordPhoneOTP {
    /**
     * The relative path resolves against the base URL of the Retrofit instance that creates this
     * service, and that instance's converter serializes the map body.
     */
    @POST("clients/send-reset-password-otp")
    Observable<Response<ResponseBody>> sendOTP(@Header("X-Ego-Language") String language,
                                               @Header("X-Ego-App-Version") String appversion,
                                               @Header("X-Ego-Device") String device,
                                               @Header("X-Ego-Device-Model") String deviceModel,
                                               @Header("X-Ego-Device-OS-Version") String osVersion,
                                               @Body Map<String, Object> data);

    /**
     * Same headers and body shape as sendOTP, but sent as a PUT to the verify path.
     */
    @PUT("clients/verify-reset-password-otp")
    Observable<Response<ResponseBody>> verifyOTP(@Header("X-Ego-Language") String language,
                                               @Header("X-Ego-App-Version") String appversion,
                                               @Header("X-Ego-Device") String device,
                                               @Header("X-Ego-Device-Model") String deviceModel,
                                               @Header("X-Ego-Device-OS-Version") String osVersion,
                                               @Body Map<String, Object> data);
}
