/*
 * Declares Retrofit suspend endpoints for password login and for sending and verifying a phone
 * OTP. Password login and OTP verification both return SessionResponseData. Every call returns a
 * Response, so callers check the status themselves. The shared instance is created once, when the
 * companion initializes, and is nullable because of the safe call.
 */
package ego.now.driver.data.api.login

import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData

import ego.now.driver.data.request.login.LoginPasswordRequest
import ego.now.driver.data.request.login.SendOtpRequest
import ego.now.driver.data.request.login.VerifyOtpRequest
import ego.now.driver.util.ApiClient

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi  {
    @POST("sessions2")
    suspend fun login(@Body loginPasswordRequest: LoginPasswordRequest): Response<SessionResponseData>


    @POST("phone-sessions/send-otp")
    suspend fun sendPhoneSessionOtp(@Body sendOtpRequest: SendOtpRequest): Response<PhoneSessionResponseData>

    @POST("phone-sessions/verify-otp")
    suspend fun verifyPhoneSessionOtp(@Body  verifyOtpRequest: VerifyOtpRequest): Response<SessionResponseData>

    companion object {
        // If getRetrofit yields null, instance stays null for the process, so callers must handle
        // null.
        private val rideApi =
            ApiClient.getRetrofit(false)?.create(LoginApi::class.java)

        val instance =
            rideApi
    }
}
