/*
 * Declares one Retrofit endpoint, method, that sends a PUT changing a client's password; clientId
 * fills the path and the map becomes the body. The caller subscribes to the returned Observable to
 * get the raw response.
 */
package com.ixlanex.client.clientaccount.method;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ClientChangePassword {
    /**
     * Header order matches AuthPassword.checkPassword; all seven Strings share one type, so
     * arguments passed in the wrong order still compile.
     */
    @PUT("clients/{clientId}/change-password")
    Observable<Response<ResponseBody>>method(@Header("X-Ego-Access-Token") String ixlanexAuth,
                                             @Header("X-Ego-Language") String language,
                                             @Header("X-Ego-App-Version") String ixlanexAppVersion,
                                             @Header("X-Ego-Device") String ixlanexDevice,
                                             @Header("X-Ego-Device-Model") String ixlanexDeviceModel,
                                             @Header("X-Ego-Device-OS-Version") String ixlanexDeviceOsVersion,
                                             @Path("clientId") String clientId, @Body Map<String,Object> body);
}
