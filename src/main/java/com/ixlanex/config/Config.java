package com.ixlanex.config;

import com.ixlanex.common.config.UtilPro;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Cache;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of the in-house API services, on the backend base URL of Constants.
 */
public class Config {

    /**
     * isUpload gives the upload client (long write timeout); cache may be null.
     */
    public static Retrofit getRetrofit(boolean isUpload, Cache cache) {
        return new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .client(UtilPro.getClient(isUpload, cache))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
