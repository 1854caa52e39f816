/*
 * Returns the IP lookup as an Observable from a Retrofit client built on each call, using
 * UtilPro.getClient with the progress flag off and the caller's cache, Gson for IpResponse and the
 * RxJava2 adapter.
 */
package com.ixlanex.ip;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.pojo.ip.IpResponse;
import com.ixlanex.ip.method.IpChecker;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {

    public static Observable<IpResponse> getIpCheckerObservable(final Cache cache) {
        boolean isNeedProgressInterceptor = false;
        Retrofit retrofit = new Retrofit.Builder().baseUrl(IpChecker.BASE_URL)
                .client(UtilPro.getClient(isNeedProgressInterceptor, cache))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        // The request runs when the Observable is subscribed, on the io scheduler; observers pick
        // their own thread with observeOn.
        return retrofit.create(IpChecker.class)
                .method("YOUR_IPSTACK_ACCESS_KEY", 1)
                .subscribeOn(Schedulers.io());
    }
}
