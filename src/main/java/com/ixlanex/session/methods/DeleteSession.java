/*
 * Retrofit interface that sends DELETE to sessions2/current, with the access token, language, app
 * version, platform, device model and OS version as headers. The response comes back unparsed as
 * Response<ResponseBody>, so callers must inspect the status themselves.
 */
package com.ixlanex.session.methods;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Header;

public interface DeleteSession {

    @DELETE("sessions2/current")
    Observable<Response<ResponseBody>> deleteSession(@Header("X-Ego-Access-Token") String ACCESS_TOKEN,
                                                     @Header("X-Ego-Language") String language,
                                                     @Header("X-Ego-App-Version") String version,
                                                     @Header("X-Ego-Device") String platform,
                                                     @Header("X-Ego-Device-Model") String model,
                                                     @Header("X-Ego-Device-OS-Version") String osVersion);
}
