/*
 * Declares one Retrofit endpoint that sends a PUT to check a client's password, with clientId
 * filling the path and the map serialized as the request body. Callers create it from a Retrofit
 * instance and subscribe to the returned Observable of the raw response.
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

public interface AuthPassword {

    /**
     * Headers here run token, language, app version, device, model, OS version, which differs from
     * PhoneSessions.RetrofitPlug, where language comes last.
     */
    @PUT("clients/{clientId}/check-password")
    Observable<Response<ResponseBody>>checkPassword(@Header("X-Ego-Access-Token") String ixlanexAuth,
                                                    @Header("X-Ego-Language") String language,
                                                    @Header("X-Ego-App-Version") String ixlanexAppVersion,
                                                    @Header("X-Ego-Device") String ixlanexDevice,
                                                    @Header("X-Ego-Device-Model") String ixlanexDeviceModel,
                                                    @Header("X-Ego-Device-OS-Version") String ixlanexDeviceOsVersion,
                                                    @Path("clientId") String clientId, @Body Map<String,Object> body);
}
