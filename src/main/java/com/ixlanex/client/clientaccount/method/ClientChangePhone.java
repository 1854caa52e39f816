/*
 * Declares three Retrofit endpoints used when a client changes phone number: a POST to send a
 * code, a POST to verify it, and a PUT that applies the change under the client's path. Only the
 * PUT takes a second, phone-specific access-token header besides the regular token. The order in
 * which these are called is left to the callers.
 */
package com.ixlanex.client.clientaccount.method;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The two POST methods hit the same paths as PhoneSessions.RetrofitPlug but put language second
 * rather than last. In changePhone the phone token sits second, shifting every later header one
 * place compared with the POST methods, so arguments cannot be copied between call sites
 * unchanged.
 */
public interface ClientChangePhone {

    //  --------------- Change Phone -----------------//
    @PUT("clients/{clientId}/change-phone")
    Observable<Response<ResponseBody>>changePhone(@Header("X-Ego-Access-Token") String ixlanexAuth,
                                                  @Header("X-Ego-Phone-Access-Token") String ixlanexPhoneAuth,
                                                  @Header("X-Ego-Language") String language,
                                                  @Header("X-Ego-App-Version") String ixlanexAppVersion,
                                                  @Header("X-Ego-Device") String ixlanexDevice,
                                                  @Header("X-Ego-Device-Model") String ixlanexDeviceModel,
                                                  @Header("X-Ego-Device-OS-Version") String ixlanexDeviceOsVersion,
                                                  @Path("clientId") String clientId, @Body Map<String,Object> body);


    //  --------------- Send otp -----------------//
    @POST("phone-sessions/send-otp")
    Observable<Response<ResponseBody>>changePhoneOtp(@Header("X-Ego-Access-Token") String ixlanexAuth,
                                                     @Header("X-Ego-Language") String language,
                                                     @Header("X-Ego-App-Version") String ixlanexAppVersion,
                                                     @Header("X-Ego-Device") String ixlanexDevice,
                                                     @Header("X-Ego-Device-Model") String ixlanexDeviceModel,
                                                     @Header("X-Ego-Device-OS-Version") String ixlanexDeviceOsVersion, @Body Map<String,Object> body);

    //  --------------- Verify Otp -----------------//
    @POST("phone-sessions/verify-otp")
    Observable<Response<ResponseBody>>verifyChangePhoneOtp(@Header("X-Ego-Access-Token") String ixlanexAuth,
                                                           @Header("X-Ego-Language") String language,
                                                           @Header("X-Ego-App-Version") String ixlanexAppVersion,
                                                           @Header("X-Ego-Device") String ixlanexDevice,
                                                           @Header("X-Ego-Device-Model") String ixlanexDeviceModel,
                                                           @Header("X-Ego-Device-OS-Version") String ixlanexDeviceOsVersion, @Body Map<String,Object> body);
}
