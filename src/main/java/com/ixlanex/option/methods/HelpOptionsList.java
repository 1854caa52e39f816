/*
 * Retrofit endpoint for one option list, chosen by a HelpOptions constant in the path and narrowed
 * by an optional country query.
 */
package com.ixlanex.option.methods;

import com.ixlanex.option.enums.HelpOptions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * One list of options; the path segment is the HelpOptions text (e.g. options/countries).
 */
public interface HelpOptionsList {

    /**
     * For example, DRIVER_CANCELLATION_REASONS with country "sa" gives
     * options/driver-cancellation-reasons?country=sa. A null country drops the query, while a null
     * option fails the call, since path values may not be null.
     */
    @GET("options/{option}")
    Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String accessToken,
                                              @Header("X-Ego-Language") String language,
                                              @Header("X-Ego-App-Version") String version,
                                              @Header("X-Ego-Device") String device,
                                              @Header("X-Ego-Device-Model") String model,
                                              @Header("X-Ego-Device-OS-Version") String OSVersion,
                                              @Path("option") HelpOptions option,
                                              @Query("country") String country);
}
