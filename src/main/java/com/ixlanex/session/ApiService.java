/*
 * Builds the three session requests as Singles. Each one gets a Retrofit instance from Config with
 * the given cache and creates the matching interface. It fills the device headers with "android",
 * the device name and the SDK level, then converts the one-response Observable with singleOrError
 * on the IO scheduler. Sign-in is the only one of the three sent without an access token. The
 * token update also needs the role and user id, and sign-out needs only the token.
 */
package com.ixlanex.session;

import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.session.methods.AuthSession;
import com.ixlanex.session.methods.DeleteSession;
import com.ixlanex.session.methods.NewSession;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Static factories for the session requests (password sign-in, push token, sign-out), wrapping
 * Retrofit's Observable as a Single.
 */
public class ApiService {

    /**
     * Password sign-in; deviceToken is the push token the server sends offers to.
     */
    public static Single<Response<ResponseBody>> getSessionObservable(Cache cache,
                                                                      AuthSession.Role role,
                                                                      String language,
                                                                      String version,
                                                                      String deviceToken,
                                                                      String phone,
                                                                      String dialCode,
                                                                      String password,
                                                                      String onesignalPlayerId) {
        // The map's keys become the field names the converter writes. A null argument, such as a
        // missing OneSignal player id, is still put in the map.
        Map<String, Object> body = new HashMap<>();
        // role.name() gives the enum constant as written, so Role.driver sends "driver".
        body.put("role", role.name());
        // The platform goes both into the body here and into the X-Ego-Device header below.
        body.put("device", "android");
        body.put("deviceToken", deviceToken);
        body.put("phone", phone);
        body.put("dialCode", dialCode);
        body.put("password", password);
        body.put("onesignalPlayerId", onesignalPlayerId);
        // NewSession receives only the language, version and device headers; the credentials
        // travel in the body.
        return Config.getRetrofit(false, cache)
                .create(NewSession.class)
                .method(language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends a new push token for an existing session. The role name and userId build the path, so
     * Role.driver with userId "7" gives drivers/7/device-token.
     */
    public static Single<Response<ResponseBody>> getUpdateTokenObservable(Cache cache,
                                                                          AuthSession.Role role,
                                                                          String deviceToken,
                                                                          String userId,
                                                                          String accessToken,
                                                                          String language,
                                                                          String version) {
        // The body holds only the token; the user is named by the path and the access token
        // header.
        Map<String, Object> body = new HashMap<>();
        body.put("deviceToken", deviceToken);
        return Config.getRetrofit(false, cache)
                .create(AuthSession.class)
                .updateDeviceToken(role.name(), userId, accessToken, language, version, "android",
                        DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sign-out takes only the access token and the device headers, and DeleteSession gets no user
     * id or role.
     */
    public static Single<Response<ResponseBody>> getDeleteSessionObservable(Cache cache,
                                                                            String accessToken,
                                                                            String language,
                                                                            String version) {
        // As with the other two, nothing is sent until the Single is subscribed. An error status
        // still succeeds with a Response rather than failing the Single.
        return Config.getRetrofit(false, cache)
                .create(DeleteSession.class)
                .deleteSession(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT))
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
