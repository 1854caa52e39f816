/*
 * Builds RxJava Singles for three calls: listing promotions, applying a promo code, and fetching
 * one page of messages. Each method gets a Retrofit instance from Config with the caller's OkHttp
 * cache, creates the matching interface, and passes the access token, language and app version. It
 * also passes the fixed platform "android", the device name and the numeric SDK level.
 * singleOrError turns the interface's Observable into a Single that fails unless exactly one
 * response is emitted. subscribeOn moves the request onto the io scheduler, so the caller still
 * chooses where results are observed.
 */
package com.ixlanex.promos;

import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.promos.methods.ApplyPromos;
import com.ixlanex.promos.methods.Messages;
import com.ixlanex.promos.methods.Promos;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiService {

    public static Single<Response<ResponseBody>> getPromosObservable(Cache cache, String ACCESS_TOKEN, String language, String appVersion) {
        return Config
                .getRetrofit(false, cache)
                .create(Promos.class)
                .method(ACCESS_TOKEN, language, appVersion, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT))
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    public static Single<Response<ResponseBody>> getApplyPromosObservable(Cache cache, String ACCESS_TOKEN, String language, String appVersion, String promoCode) {
        ApplyPromos promos = Config
                .getRetrofit(false, cache)
                .create(ApplyPromos.class);

        // The promo code travels in the request body under the key "code". The map is built fresh
        // on every call, so nothing carries over between requests.
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("code", promoCode);

        return promos
                .method(ACCESS_TOKEN, language, appVersion, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), postParams)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * One page of the signed-in user's messages (the notifications tab).
     */
    public static Single<Response<ResponseBody>> getMessagesObservable(Cache cache, String ACCESS_TOKEN, String language, String appVersion, int page, int limit) {
        return Config
                .getRetrofit(false, cache)
                .create(Messages.class)
                .method(ACCESS_TOKEN, language, appVersion, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), page, limit)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
