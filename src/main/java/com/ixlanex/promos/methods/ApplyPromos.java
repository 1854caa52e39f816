/*
 * Retrofit interface that sends a POST to the promotions path relative to the instance's base URL.
 * The six string parameters become request headers in order: access token, language, app version,
 * platform, device model and OS version. The map is converted into the request body.
 */
package com.ixlanex.promos.methods;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApplyPromos {
    @POST("promotions")
    Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String ACCESS_TOKEN,
                                              @Header("X-Ego-Language") String language,
                                              @Header("X-Ego-App-Version") String version,
                                              @Header("X-Ego-Device") String platform,
                                              @Header("X-Ego-Device-Model") String model,
                                              @Header("X-Ego-Device-OS-Version") String osVersion,
                                              @Body Map<String, Object> body);
}
