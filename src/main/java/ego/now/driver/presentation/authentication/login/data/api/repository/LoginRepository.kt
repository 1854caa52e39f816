/*
 * Wraps the login endpoints for suspend callers: each method asks LoginApi.getApi for an API bound
 * to the stored request headers and forwards its request unchanged. It returns that call's
 * Retrofit response, or null when getApi yields null, because of the safe call.
 */
package ego.now.driver.presentation.authentication.login.data.api.repository

import com.ixlanex.common.pojo.driver_files.response.SessionResponseData
import ego.now.driver.presentation.authentication.login.data.api.methods.LoginApi
import ego.now.driver.presentation.authentication.login.data.api.request.LoginPasswordRequest
import ego.now.driver.presentation.authentication.login.data.api.request.LoginRequest
import ego.now.driver.presentation.authentication.login.data.api.request.ResetPasswordOtpRequest
import ego.now.driver.presentation.authentication.login.data.api.request.VerifyOtpRequest
import ego.now.driver.util.RequestHeaders
import retrofit2.Response

/**
 * requestHeaders is handed to LoginApi.getApi on every call rather than once at construction.
 */
class LoginRepository constructor(val requestHeaders: RequestHeaders) {

    suspend fun sendOtp(loginRequest: LoginRequest?): Response<SessionResponseData>? {
        return LoginApi.getApi(requestHeaders)?.sendOtp(loginRequest)
    }

    suspend fun verifyOt(verifyOtpRequest: VerifyOtpRequest?): Response<SessionResponseData>? {
        return LoginApi.getApi(requestHeaders)?.verifyOtp(verifyOtpRequest)
    }

    /**
     * Password login, returning the same SessionResponseData type as the OTP calls.
     */
    suspend fun login(loginPasswordRequest: LoginPasswordRequest?): Response<SessionResponseData>? {
        return LoginApi.getApi(requestHeaders)?.login(loginPasswordRequest)
    }

    suspend fun resetPasswordSendOtp(resetPasswordOtpRequest: ResetPasswordOtpRequest?): Response<SessionResponseData>? {
        return LoginApi.getApi(requestHeaders)?.resetPasswordSendOtp(resetPasswordOtpRequest)
    }

    /**
     * Takes the same LoginRequest as sendOtp but calls the API's sendOTP method, not its sendOtp.
     */
    suspend fun resendOtp(request: LoginRequest?): Response<SessionResponseData>? {
        return LoginApi.getApi(requestHeaders)?.sendOTP(request)
    }

}
