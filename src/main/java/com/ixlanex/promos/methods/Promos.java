/*
 * Retrofit interface for a GET on the promotions path, carrying the same six headers as the apply
 * call and no body. It returns the raw Response<ResponseBody>, so callers read the status code and
 * the unparsed body themselves.
 */
package com.ixlanex.promos.methods;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface Promos {

    @GET("promotions")
    Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String ACCESS_TOKEN,
                                              @Header("X-Ego-Language") String language,
                                              @Header("X-Ego-App-Version") String version,
                                              @Header("X-Ego-Device") String platform,
                                              @Header("X-Ego-Device-Model") String model,
                                              @Header("X-Ego-Device-OS-Version") String osVersion);
}
