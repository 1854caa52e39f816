/*
 * Holds the state of a phone-number login screen and runs its network calls through
 * LoginRepository: sending a registration OTP, verifying it, logging in with a password and
 * requesting a password-reset OTP. Each call posts Loading(true) to onLoading, then
 * Loading(false), then either its own success LiveData or onError. Every update carries an element
 * tag, so observers of the shared onLoading and onError can tell which action it belongs to. A
 * Firebase messaging token fetched at construction becomes the deviceId of the password login.
 * startResendTimer only counts down after setSessionResponseData has supplied a session with
 * otpResetTimeInSeconds.
 */
package ego.now.driver.presentation.authentication.login.activity

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData
import com.ixlanex.config.ApiStatus
import com.ixlanex.config.BaseResponse
import ego.now.driver.presentation.authentication.login.data.api.repository.LoginRepository
import ego.now.driver.presentation.authentication.login.data.api.request.LoginPasswordRequest
import ego.now.driver.presentation.authentication.login.data.api.request.LoginRequest
import ego.now.driver.presentation.authentication.login.data.api.request.ResetPasswordOtpRequest
import ego.now.driver.presentation.authentication.login.data.api.request.VerifyOtpRequest
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginViewModel @Inject constructor(
    private val repository: LoginRepository
) : ViewModel() {

    /**
     * Kept so that a restart or onCleared can cancel the countdown already running before a new
     * one starts.
     */
    var resendCodeCountDownTimer: CountDownTimer? = null


    /**
     * Left mutable and public so outside callers can write the number; reads go through the
     * private phoneNumber, getPhoneNumber and the request builders.
     */
    val _phoneNumber = MutableLiveData<String>()
    private val phoneNumber: LiveData<String> get() = _phoneNumber

    private val _dialCode = MutableLiveData<String>()

    val dialCode: LiveData<String> get() = _dialCode

    private val _hintPhoneNumber = MutableLiveData<String>()
    val hintPhoneNumber: LiveData<String> get()= _hintPhoneNumber

    private val _country = MutableLiveData<String>()

    private val country: LiveData<String> get() = _country

    /**
     * Four separate OTP values, emptied together by clearOtpFields.
     */
    val _otp1 = MutableLiveData<String>()
    val otp1: LiveData<String> get() = _otp1
    val _otp2 = MutableLiveData<String>()
    val otp2: LiveData<String> get() = _otp2
    val _otp3 = MutableLiveData<String>()
    val otp3: LiveData<String> get() = _otp3
    val _otp4 = MutableLiveData<String>()
    val otp4: LiveData<String> get() = _otp4

    /**
     * Holds "00:00" after init, "..." while a resend request is in flight, " mm:ss" on each tick,
     * and an empty string when the countdown ends or the session time is not positive.
     */
    private val _resendCodeTimer: MutableStateFlow<String> = MutableStateFlow("")
    val resendCodeTimer = _resendCodeTimer.asStateFlow()


    private val _status = MutableLiveData<ApiStatus?>()
    val status: LiveData<ApiStatus?>
        get() = _status

    val _password = MutableLiveData<String>()

    val password: LiveData<String> get() = _password


    private val _sessionResponseData = MutableLiveData<SessionResponseData>()
    val sessionResponseData: LiveData<SessionResponseData> get() = _sessionResponseData


    /**
     * Success holders per action; the reset functions below post Success(null) so a stale body is
     * not handled twice.
     */
    val onSuccessSendOtp = MutableLiveData<BaseResponse.Success<SessionResponseData>>()

    val onSuccessVerifyOtp = MutableLiveData<BaseResponse.Success<SessionResponseData>>()

    val onSuccessLogin = MutableLiveData<BaseResponse.Success<SessionResponseData>>()

    val deviceToken = MutableLiveData<String>()

    val onSuccessResetPasswordSendOtp = MutableLiveData<BaseResponse.Success<SessionResponseData>>()


    /**
     * Shared by all requests, so a loading state from one action blocks the guarded calls of the
     * others.
     */
    val onLoading = MutableLiveData<BaseResponse.Loading>()
    val onError = MutableLiveData<BaseResponse.Error>()

    /**
     * The token request is asynchronous, so deviceToken may still be unset when the first request
     * is built.
     */
    init {
        fetchDeviceToken()
        _resendCodeTimer.value = "00:00"
    }


    /**
     * Returns an empty string when no number has been set.
     */
    fun getPhoneNumber() = phoneNumber.value ?: ""

    /**
     * Returns an empty string when no country has been set.
     */
    fun getCountry() = country.value ?: ""


    /**
     * Uses setValue, so it must run on the main thread; the hint is then chosen from the value
     * just stored, for example "966" gives "5xxxxxxx" and "20" gives "01xxxxxxx".
     */
    fun setDialCode(dialCode: String) {
        _dialCode.value = dialCode
        // Phone input hint depends on the selected dial code
        _hintPhoneNumber.value = when(this@LoginViewModel.dialCode.value) {
            "966" -> "5xxxxxxx"
            "20" -> "01xxxxxxx"
            else -> "xxxxxxxxxx"
        }
    }

    fun setCountry(country: String) {
        _country.value = country
    }

    fun setSessionResponseData(data: SessionResponseData) {
        _sessionResponseData.value = data
    }


    /**
     * Has no in-flight guard, unlike the other requests; the caller's tag is passed through to the
     * loading, success and error values.
     */
    fun sendOtp(tag: String) {
        onLoading.postValue(BaseResponse.Loading(isLoading = true, elementTag = tag))
        // "..." stays shown until startResendTimer writes a fresh countdown.
        if (tag == "RESEND_OTP") {
            _resendCodeTimer.value = "..."
        }
        viewModelScope.launch {
            try {
                // Sends a fixed role "driver" and operation "register"; a missing dial code, phone
                // or language header becomes an empty string, not an exception.
                val response = repository.sendOtp(
                    loginRequest = LoginRequest(
                        dialCode = dialCode.value ?: "",
                        phone = phoneNumber.value ?: "",
                        role = "driver",
                        operation = "register",
                        language = repository.requestHeaders.language ?: ""
                    )
                )
                onLoading.postValue(BaseResponse.Loading(isLoading = false, elementTag = tag))
                // Only status 200 counts as success; any other code, or a null response, is
                // reported through onError.
                if (response !=null && response.code() == 200) {

                    onSuccessSendOtp.postValue(
                        BaseResponse.Success(
                            response.body(),
                            tag
                        )
                    )
                } else {
                    // The message is the raw error body text; both message and code are null when
                    // the response itself is null.
                    onError.postValue(
                        BaseResponse.Error(
                            response?.errorBody()?.string(),
                            response?.code(),
                            elementTag = tag
                        )
                    )

                }
            } catch (e: Exception) {
                // Thrown exceptions, including network failures, are reported with code -1 after
                // loading is cleared.
                onLoading.postValue(BaseResponse.Loading(isLoading = false, elementTag = tag))
                onError.postValue(BaseResponse.Error(e.message, -1, elementTag = tag))
            }
        }

    }


    fun verifyOtp(otp:String) {
        // Returns early while any request is marked loading, whatever its tag.
        if (onLoading.value?.isLoading ==true) return
        onLoading.postValue(BaseResponse.Loading(isLoading = true, elementTag = "VERIFY_OTP"))
        viewModelScope.launch {
            try {
                // The non-null assertions throw if the dial code or phone was never set; that
                // exception is caught below and surfaces as an error with code -1.
                val response = repository.verifyOt(
                    verifyOtpRequest = VerifyOtpRequest(
                        dialCode = dialCode.value!!,
                        phone = phoneNumber.value!!,
                        otp = otp
                    )
                )
                onLoading.postValue(BaseResponse.Loading(isLoading = false, elementTag = "VERIFY_OTP"))
                if (response !=null && response.code() == 200) {

                    // Posted without a tag, so the success carries the default element tag.
                    onSuccessVerifyOtp.postValue(
                        BaseResponse.Success(
                            response.body()
                        )
                    )
                } else {
                    onError.postValue(
                        BaseResponse.Error(
                            response?.errorBody()?.string(),
                            response?.code(),
                            elementTag = "VERIFY_OTP"
                        )
                    )

                }
            } catch (e: Exception) {
                e.printStackTrace()
                onLoading.postValue(BaseResponse.Loading(isLoading = false, elementTag = "VERIFY_OTP"))
                onError.postValue(BaseResponse.Error(e.message, -1, elementTag = "VERIFY_OTP"))
            }
        }

    }



    /**
     * A failed task is ignored, leaving deviceToken unset so loginPassword sends an empty
     * deviceId.
     */
    fun fetchDeviceToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                return@addOnCompleteListener
            }
            it.result?.let { token ->
                deviceToken.postValue(token)
            }

        }
    }


    /**
     * Role and device type come from the repository's request headers; a missing password is sent
     * as an empty string.
     */
    fun loginPassword() {
        if (onLoading.value?.isLoading ==true) return
        onLoading.postValue(BaseResponse.Loading(isLoading = true, elementTag = "PASSWORD"))

        viewModelScope.launch {
            try {
                // The phone and dial code assertions throw when unset and are reported through the
                // catch block with code -1.
                val response = repository.login(
                    loginPasswordRequest = LoginPasswordRequest(
                        role = repository.requestHeaders.role ?: "",
                        device = repository.requestHeaders.deviceType ?: "",
                        deviceId = deviceToken.value ?: "",
                        phone = phoneNumber.value!!,
                        dialCode = dialCode.value!!,
                        password = password.value ?: "")
                )


                onLoading.postValue(BaseResponse.Loading(isLoading = false, elementTag = "PASSWORD"))


                if (response !=null && response.code() == 200) {

                    onSuccessLogin.postValue(
                        BaseResponse.Success(
                            response.body()
                        )
                    )
                } else {
                    onError.postValue(
                        BaseResponse.Error(
                            response?.errorBody()?.string(),
                            response?.code(),
                            elementTag = "PASSWORD"
                        )
                    )

                }
            } catch (e: Exception) {
                e.printStackTrace()
                onLoading.postValue(BaseResponse.Loading(isLoading = false, elementTag = "PASSWORD"))

                onError.postValue(
                    BaseResponse.Error(
                        e.message,
                        -1,
                        elementTag = "PASSWORD"
                    )
                )
            }
        }
    }


    /**
     * The tag is spelled "REST_PASSWORD", and observers must compare against that exact string.
     */
    fun sendResetPasswordOtp()  {
        if (onLoading.value?.isLoading ==true) return
        onLoading.postValue(BaseResponse.Loading(isLoading = true, elementTag = "REST_PASSWORD"))

        viewModelScope.launch {
            try {
                // The language header defaults to an empty string; phone and dial code must
                // already be set.
                val response = repository.resetPasswordSendOtp(
                    resetPasswordOtpRequest = ResetPasswordOtpRequest(
                        phone = phoneNumber.value!!,
                        dialCode = dialCode.value!!,
                        language = repository.requestHeaders.language ?: ""
                    )
                )

                onLoading.postValue(BaseResponse.Loading(isLoading = false, elementTag = "REST_PASSWORD"))
                if (response !=null && response.code() == 200) {


                    onSuccessResetPasswordSendOtp.postValue(
                        BaseResponse.Success(
                            response.body()
                        )
                    )
                } else {
                    onError.postValue(
                        BaseResponse.Error(
                            response?.errorBody()?.string(),
                            response?.code(),
                            elementTag = "REST_PASSWORD"
                        )
                    )

                }
            } catch (e: Exception) {
                e.printStackTrace()

                onLoading.postValue(BaseResponse.Loading(isLoading = false, elementTag = "REST_PASSWORD"))

                onError.postValue(
                    BaseResponse.Error(
                        e.message,
                        -1,
                        elementTag = "REST_PASSWORD"
                    )
                )
            }
        }
    }


    /**
     * Cancels the old countdown first, so it stops even when the method then returns early because
     * the session or its reset time is missing, which leaves the text unchanged.
     */
    fun startResendTimer() {
        resendCodeCountDownTimer?.cancel()
        val timer = sessionResponseData.value?.data?.otpResetTimeInSeconds ?: return
        if (timer <= 0) {
            _resendCodeTimer.value = ""
        } else {
            // Seconds are turned into milliseconds with a one-second tick, so 90 seconds becomes a
            // 90000 ms countdown.
            resendCodeCountDownTimer = object : CountDownTimer(timer.times(1000), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Minutes and leftover seconds are formatted with a leading space; for 75000
                    // ms remaining, minutes are 1 and seconds 75 minus 60, giving " 01:15".
                    _resendCodeTimer.value = "${
                        String.format(
                            " %02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(
                                millisUntilFinished
                            ) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            )
                        )
                    }"
                }

                // An empty string at the end lets observers treat the timer as expired.
                override fun onFinish() {
                    _resendCodeTimer.value = ""
                }
            }
            resendCodeCountDownTimer?.start()
        }
    }

    /**
     * Posts an empty success so an observer that attaches again does not act on the previous
     * response.
     */
    fun resetSendOtpResponse() { onSuccessSendOtp.postValue(BaseResponse.Success(null)) }
    fun resetSuccessVerifyOtp() { onSuccessVerifyOtp.postValue(BaseResponse.Success(null)) }

    /**
     * Clears loading and error without a tag, so no element is shown as busy or failing.
     */
    fun resetObserve() {
        onLoading.postValue(BaseResponse.Loading(isLoading = false))
        onError.postValue(BaseResponse.Error(null))
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun clearOtpFields() {
        _otp1.value = ""
        _otp2.value = ""
        _otp3.value = ""
        _otp4.value = ""
    }

    /**
     * Cancelling stops ticks from writing to the timer flow after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        resendCodeCountDownTimer?.cancel()
    }

    companion object {
        private const val TAG = "LoginViewModel"
    }
}
