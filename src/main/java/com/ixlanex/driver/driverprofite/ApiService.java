package com.ixlanex.driver.driverprofite;

import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.driver.driverprofite.method.BalanceTransactions;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Static factory for the driver earnings requests, wrapping Retrofit's Observable as a Single.
 */
public class ApiService {

    /**
     * Fetches one page of balance transactions; page and perPage are passed through without range
     * checks.
     */
    public static Single<Response<ResponseBody>> getBalanceTransactionsObservable(Cache cache,
                                                                                  String id,
                                                                                  String accessToken,
                                                                                  String language,
                                                                                  String version,
                                                                                  int page,
                                                                                  int perPage)
    {
        Retrofit retrofit = Config.getRetrofit(false, cache);

        BalanceTransactions balanceTransactions = retrofit.create(BalanceTransactions.class);

        // With page 2 and perPage 20 the query becomes ?page=2&perPage=20. singleOrError yields
        // the one response, and the io scheduler runs the call.
        return balanceTransactions.transactionsMethod(accessToken,
                language,
                version,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                id,
                page,
                perPage
                )
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
