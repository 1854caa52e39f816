/*
 * Builds the driver earnings requests: a paged list of balance transactions and per-day and
 * per-week profit and ride queries for a driver id. Each method takes a Retrofit instance from
 * Config with false, creates its interface, fills the token and device headers the same way as the
 * sign-up calls, and returns a Single that runs on the io scheduler once subscribed. The four date
 * queries share one signature, year, month, day, and pass the numbers on as day, month, year.
 */
package com.ixlanex.driver.driverprofite;

import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.driver.driverprofite.method.BalanceTransactions;
import com.ixlanex.driver.driverprofite.method.DailyProfit;
import com.ixlanex.driver.driverprofite.method.DailyRides;
import com.ixlanex.driver.driverprofite.method.WeeklyProfit;
import com.ixlanex.driver.driverprofite.method.WeeklyRides;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Only static factories and no fields, so calls share no state.
 */
public class ApiService {

    /**
     * page and perPage are ints, so both query parameters are always sent; page 2 with perPage 20
     * requests drivers/{id}/transactions?page=2&perPage=20.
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

        // id fills the driver path segment; HTTP errors come back as a Response, and only a failed
        // request errors the Single.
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

    /**
     * The profit of one day; the callers pass the date as year, month, day, and the interface
     * takes day, month, year.
     */
    public static Single<Response<ResponseBody>> getDailyProfitObservable(Cache cache, String id, String accessToken,
                                                                          String language, String version,
                                                                          int year, int month, int day) {
        // month goes through unchanged, with no conversion between counting from zero and counting
        // from one.
        return Config.getRetrofit(false, cache).create(DailyProfit.class)
                .dailyMethod(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), id, day, month, year)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Rides of one day; the date is reordered to day, month, year exactly as in the profit call.
     */
    public static Single<Response<ResponseBody>> getDailyRidesObservable(Cache cache, String id, String accessToken,
                                                                         String language, String version,
                                                                         int year, int month, int day) {
        return Config.getRetrofit(false, cache).create(DailyRides.class)
                .dailyMethod(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), id, day, month, year)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * The profit of the week holding the given date.
     */
    public static Single<Response<ResponseBody>> getWeeklyProfitObservable(Cache cache, String id, String accessToken,
                                                                           String language, String version,
                                                                           int year, int month, int day) {
        // The same reordering as the daily calls.
        return Config.getRetrofit(false, cache).create(WeeklyProfit.class)
                .weeklyMethod(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), id, day, month, year)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Rides of the week holding the date; only the interface differs from the weekly profit call.
     */
    public static Single<Response<ResponseBody>> getWeeklyRidesObservable(Cache cache, String id, String accessToken,
                                                                          String language, String version,
                                                                          int year, int month, int day) {
        return Config.getRetrofit(false, cache).create(WeeklyRides.class)
                .weeklyMethod(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), id, day, month, year)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
