/*
 * A single Retrofit PUT to clients/reset-password that sends the shared six headers and a map
 * body. It emits the raw HTTP response through an RxJava Observable.
 */
package com.ixlanex.client.clientauthentication.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;

/**
 * HTTP error statuses arrive as Response emissions rather than through onError.
 */
public interface AuthResetPassword {

    //--------------  reset password -----------------
    @PUT("clients/reset-password")
    Observable<Response<ResponseBody>> resetPassword(
            @Header("X-Ego-Access-Token") String accessToken,
            @Header("X-Ego-Language") String xEgoLanguage,
            @Header("X-Ego-App-Version") String xEgoAppVersion,
            @Header("X-Ego-Device") String xEgoDevice,
            @Header("X-Ego-Device-Model") String xEgoDeviceModel,
            @Header("X-Ego-Device-OS-Version") String xEgoDeviceOSVersion,
            @Body Map<String, Object> obj);

}
