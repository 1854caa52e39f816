/*
 * Wraps the login API in three suspend calls: send a phone OTP, verify that OTP, and log in by
 * password. Each call passes its request through and returns the Retrofit Response unchanged.
 */
package ego.now.driver.data.repository.login

import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData

import ego.now.driver.data.api.login.LoginApi
import ego.now.driver.data.request.login.LoginPasswordRequest
import ego.now.driver.data.request.login.SendOtpRequest
import ego.now.driver.data.request.login.VerifyOtpRequest

import retrofit2.Response

class LoginRepository {
    /**
     * Read once when the repository is built; if it is null, every method below returns null
     * without sending a request.
     */
    private val loginApi = LoginApi.instance

    suspend fun sendPhoneSessionOtp(sendOtpRequest: SendOtpRequest): Response<PhoneSessionResponseData>? {
        return loginApi?.sendPhoneSessionOtp(sendOtpRequest)
    }

    suspend fun verifyPhoneSessionOtp(verifyOtpRequest: VerifyOtpRequest): Response<SessionResponseData>? {
        return loginApi?.verifyPhoneSessionOtp(verifyOtpRequest)
    }

    suspend fun login(loginPasswordRequest: LoginPasswordRequest): Response<SessionResponseData>? {
        return loginApi?.login(loginPasswordRequest)
    }
}
