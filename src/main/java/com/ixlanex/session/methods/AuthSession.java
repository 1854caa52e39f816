package com.ixlanex.session.methods;

import java.util.Map;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Requests about the signed-in user's session, and the roles a session can have.
 */
public interface AuthSession {

    enum Role {
        driver
    }

    /**
     * Tells the server the device's push token, e.g. PUT drivers/42/device-token with
     * {"deviceToken": "..."}; role is the Role name.
     */
    @PUT("{role}s/{userId}/device-token")
    Observable<Response<ResponseBody>> updateDeviceToken(@Path("role") String role,
                                                         @Path("userId") String userId,
                                                         @Header("X-Ego-Access-Token") String accessToken,
                                                         @Header("X-Ego-Language") String language,
                                                         @Header("X-Ego-App-Version") String version,
                                                         @Header("X-Ego-Device") String platform,
                                                         @Header("X-Ego-Device-Model") String model,
                                                         @Header("X-Ego-Device-OS-Version") String osVersion,
                                                         @Body Map<String, Object> body);
}
