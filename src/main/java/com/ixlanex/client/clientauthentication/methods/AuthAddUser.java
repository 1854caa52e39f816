/*
 * A Retrofit service with two client endpoints: a POST to clients that submits personal data for a
 * new user, and a PUT to clients/validate-personal-info. Each call sends the same six headers (an
 * access token, the language and four app or device details) and a free-form map as the body. Each
 * emits the raw HTTP response through an RxJava Observable.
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

/**
 * Results are wrapped in Response, so non-2xx statuses arrive as normal emissions and only
 * transport or conversion failures reach onError. Callers must check the status code themselves.
 */
public interface AuthAddUser {

    //--------------  add user -----------------
    @POST("clients")
    Observable<Response<ResponseBody>> postPersonalInfo(
            @Header("X-Ego-Access-Token") String accessToken,
            @Header("X-Ego-Language") String xEgoLanguage,
            @Header("X-Ego-App-Version") String xEgoAppVersion,
            @Header("X-Ego-Device") String xEgoDevice,
            @Header("X-Ego-Device-Model") String xEgoDeviceModel,
            @Header("X-Ego-Device-OS-Version") String xEgoDeviceOSVersion,
            @Body Map<String, Object> obj);


    //--------------  validatePersonalInfo -----------------
    @PUT("clients/validate-personal-info")
    Observable<Response<ResponseBody>> validatePersonalInfo(
            @Header("X-Ego-Access-Token") String accessToken,
            @Header("X-Ego-Language") String xEgoLanguage,
            @Header("X-Ego-App-Version") String xEgoAppVersion,
            @Header("X-Ego-Device") String xEgoDevice,
            @Header("X-Ego-Device-Model") String xEgoDeviceModel,
            @Header("X-Ego-Device-OS-Version") String xEgoDeviceOSVersion,
            @Body Map<String, Object> obj);

}
