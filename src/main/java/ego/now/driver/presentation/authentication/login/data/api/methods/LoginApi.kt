/*
 * Declares Retrofit suspend endpoints for the driver login flow: password session, OTP send, OTP
 * verify and reset-password OTP. Every call returns the raw Response of SessionResponseData, so
 * callers must check the status code and body themselves. getApi builds the client from ApiClient
 * using the given headers.
 */
package ego.now.driver.presentation.authentication.login.data.api.methods

import com.ixlanex.common.pojo.driver_files.response.SessionResponseData
import ego.now.driver.presentation.authentication.login.data.api.request.LoginPasswordRequest
import ego.now.driver.presentation.authentication.login.data.api.request.LoginRequest
import ego.now.driver.presentation.authentication.login.data.api.request.ResetPasswordOtpRequest
import ego.now.driver.presentation.authentication.login.data.api.request.VerifyOtpRequest
import ego.now.driver.util.ApiClient
import ego.now.driver.util.RequestHeaders
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

interface LoginApi {

    @POST("sessions2")
    suspend fun login(@Body request: LoginPasswordRequest?): Response<SessionResponseData>

    @PUT("drivers/verify-otp")
    suspend fun verifyOtp(@Body verifyOtpRequest: VerifyOtpRequest?): Response<SessionResponseData>

    @POST("drivers/send-otp")
    suspend fun sendOtp(@Body loginRequest: LoginRequest?): Response<SessionResponseData>

    /**
     * Uses the same path and request type as sendOtp.
     */
    @POST("drivers/send-otp")
    suspend fun sendOTP(@Body request: LoginRequest?): Response<SessionResponseData>

    @POST("drivers/send-reset-password-otp")
    suspend fun resetPasswordSendOtp(@Body request: ResetPasswordOtpRequest?): Response<SessionResponseData>

    companion object {
        fun getApi(requestHeaders: RequestHeaders): LoginApi? {
            // If ApiClient yields no Retrofit instance, getApi returns null instead of an API.
            val retrofit = ApiClient.getRetrofit(requestHeaders, false)
            return retrofit?.create(LoginApi::class.java)
        }

    }
}
