/*
 * Declares the GET that lists a driver's balance transactions one page at a time. The driver id
 * fills the path, page and perPage go in the query, and the usual token and device headers are
 * sent.
 */
package com.ixlanex.driver.driverprofite.method;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BalanceTransactions
{
    /**
     * Both query values are primitives, so they are always present in the URL; a null driverId
     * makes Retrofit throw when the call is built.
     */
    @GET("drivers/{driverId}/transactions")
    Observable<Response<ResponseBody>> transactionsMethod(@Header("X-Ego-Access-Token") String accessToken,
                                                 @Header("X-Ego-Language") String language,
                                                 @Header("X-Ego-App-Version") String version,
                                                 @Header("X-Ego-Device") String device,
                                                 @Header("X-Ego-Device-Model") String model,
                                                 @Header("X-Ego-Device-OS-Version") String OSVersion,
                                                 @Path("driverId") String driverId,
                                                 @Query("page") int page,
                                                 @Query("perPage") int perPage);

}
