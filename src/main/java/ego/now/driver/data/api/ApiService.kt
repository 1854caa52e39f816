/*
 * Declares the Retrofit endpoints the driver app calls as suspend functions. Ride, driver and
 * rules lookups are sent with an access token, while OTP sending and checking are sent without
 * one. Each call carries language, app version, device, model and OS version headers. Paths have
 * no leading slash, so they resolve under the base URL's path.
 */
package ego.now.driver.data.api

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo
import com.ixlanex.common.pojo.driver_files.response.RideResponseData
import com.ixlanex.common.pojo.rule2.RuleResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ApiService {
    /**
     * Returning the body type directly means a non-2xx status throws a Retrofit HttpException
     * instead of yielding a value.
     */
    @GET("rules2")
    suspend fun getDriverRules(
        @Header("X-Ego-Access-Token") token: String,
        @Header("X-Ego-Language") language: String,
        @Header("X-Ego-App-Version") appVersionCode: String,
        @Header("X-Ego-Device") device: String,
        @Header("X-Ego-Device-Model") model: String,
        @Header("X-Ego-Device-OS-Version") deviceOS: String
    ): RuleResponse

    @GET("rides/{rideId}")
    suspend fun getRideInfo(
        @Header("X-Ego-Access-Token") token: String,
        @Header("X-Ego-Language") language: String,
        @Header("X-Ego-App-Version") appVersionCode: String,
        @Header("X-Ego-Device") device: String,
        @Header("X-Ego-Device-Model") model: String,
        @Header("X-Ego-Device-OS-Version") deviceOS: String,
        @Path("rideId")  rideId: String
    ): RideResponseData

    /**
     * Only this call sends a From header, ahead of the usual headers.
     */
    @GET("drivers/{driverId}")
    suspend fun getDriverInfo(
        @Header("From") from: String,
        @Header("X-Ego-Access-Token") token: String,
        @Header("X-Ego-Language") language: String,
        @Header("X-Ego-App-Version") appVersionCode: String,
        @Header("X-Ego-Device") device: String,
        @Header("X-Ego-Device-Model") model: String,
        @Header("X-Ego-Device-OS-Version") deviceOS: String,
        @Path("driverId")  driverId: String
    ): DriverAccountInfo

    /**
     * Response<ResponseBody> hands back any status without throwing, along with the raw body; the
     * converter serializes the map to JSON.
     */
    @POST("drivers/send-otp")
    suspend fun sendOTP(
        @Header("X-Ego-Language") language: String,
        @Header("X-Ego-App-Version") appVersionCode: String,
        @Header("X-Ego-Device") device: String,
        @Header("X-Ego-Device-Model") model: String,
        @Header("X-Ego-Device-OS-Version") deviceOS: String,
        @Body body: Map<String, Any?>
    ) : Response<ResponseBody>

    /**
     * Uses PUT with the same header set and raw response as sendOTP.
     */
    @PUT("drivers/verify-otp")
    suspend fun verifyOTP(
        @Header("X-Ego-Language") language: String,
        @Header("X-Ego-App-Version") appVersionCode: String,
        @Header("X-Ego-Device") device: String,
        @Header("X-Ego-Device-Model") model: String,
        @Header("X-Ego-Device-OS-Version") deviceOS: String,
        @Body body: Map<String, Any?>
    ) : Response<ResponseBody>
}
