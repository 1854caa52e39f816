/*
 * Builds the request for one option list and hands it back as a Single that runs on the IO
 * scheduler. The Retrofit instance comes from Config with the caller's HTTP cache.
 */
package com.ixlanex.option;

import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.option.enums.HelpOptions;
import com.ixlanex.option.methods.HelpOptionsList;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Static factory for the option lists (countries, nationalities, vehicles, help topics,
 * cancellation reasons), wrapping Retrofit's Observable as a Single.
 */
public class ApiService {

    /**
     * The device headers are filled here rather than by the caller: the device is always
     * "android", and the OS version is the SDK level as text, e.g. "29" on Android 10.
     */
    public static Single<Response<ResponseBody>> getHelpOptionsObservable(Cache cache,
                                                                          HelpOptions option,
                                                                          String accessToken,
                                                                          String country,
                                                                          String language,
                                                                          String version) {
        // singleOrError turns the call's one emission into a Single. subscribeOn moves the request
        // off the calling thread, so the observer must switch back to the main thread itself
        // before touching views.
        return Config.getRetrofit(false, cache)
                .create(HelpOptionsList.class)
                .method(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), option, country)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
