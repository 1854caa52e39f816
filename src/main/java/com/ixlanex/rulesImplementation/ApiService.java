/*
 * Builds the country rules request. It gets a Retrofit instance from Config with the given cache,
 * creates the Rules interface, fills the device headers, and returns the result as a Single that
 * runs on the IO scheduler.
 */
package com.ixlanex.rulesImplementation;

import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.rulesImplementation.methods.Rules;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Static factory for the rules request, wrapping Retrofit's Observable as a Single.
 */
public class ApiService {

    public static Single<Response<ResponseBody>> getRulesObservable(Cache cache,
                                                                    String accessToken,
                                                                    String country,
                                                                    String language,
                                                                    String version) {
        // singleOrError fails the Single if the Observable emits no item or more than one.
        // subscribeOn(io) moves the call off the subscriber's thread, and nothing is sent before
        // subscription.
        return Config.getRetrofit(false, cache)
                .create(Rules.class)
                .method(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), country)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
