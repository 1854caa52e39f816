/*
 * Declares RxJava Single variants of the driver info and rules fetches, taking an OkHttp Cache per
 * call and emitting raw responses for callers to parse.
 */
package ego.now.driver.data.api

import io.reactivex.Single
import okhttp3.Cache
import okhttp3.ResponseBody
import retrofit2.Response

interface DriverRuleInfoRepo {

    fun getDriverInfo(
        from: String,
        cache: Cache,
        userId: String,
        accessToken: String,
        language: String,
        appVersionCode: String
    ): Single<Response<ResponseBody>>

    fun getRules(
        cache: Cache,
        accessToken: String,
        language: String,
        appVersionCode: String
    ): Single<Response<ResponseBody>>

}
