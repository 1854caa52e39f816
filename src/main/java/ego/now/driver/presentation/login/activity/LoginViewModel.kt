/*
 * Holds the state of a driver's phone login screen (dial code, phone number, OTP digits, password,
 * resend countdown) and turns it into API calls. sendOtp, verifyOtp and loginPassword build a
 * request from the current LiveData values and pass a repository call to performApiRequest from
 * BaseViewModel; each non-null response is posted to the matching onSuccess LiveData for the
 * screen to observe. A Firebase messaging token is fetched at construction and sent with password
 * login. After a send-OTP result, setSessionResponseData stores it so that startResendTimer can
 * read otpResetTimeInSeconds and drive the resendCodeTimer flow. The dial code and phone number
 * must be set before verifyOtp or loginPassword, which read them with !!.
 */
package ego.now.driver.presentation.login.activity

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData
import com.ixlanex.common.pojo.session.Session
import com.ixlanex.config.ApiStatus
import com.ixlanex.config.BaseResponse
import com.ixlanex.shared.base.view.BaseViewModel
import ego.now.driver.data.repository.login.LoginRepository
import ego.now.driver.data.request.login.LoginPasswordRequest
import ego.now.driver.data.request.login.SendOtpRequest
import ego.now.driver.data.request.login.VerifyOtpRequest
import ego.now.driver.util.GlobalUserVariables
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoginViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "LoginViewModel"
    }

    /**
     * Kept in a field so that a restart or onCleared can cancel the running countdown.
     */
    var resendCodeCountDownTimer: CountDownTimer? = null
    private val repository = LoginRepository()
    private val globalUserVariables = GlobalUserVariables.getInstance()

    /**
     * Written from outside and read inside only through phoneNumber.
     */
    val _phoneNumber = MutableLiveData<String>()
    private val phoneNumber: LiveData<String> = _phoneNumber

    private val _dialCode = MutableLiveData<String>()
    val dialCode: LiveData<String> = _dialCode

    // Phone number hint shown for the selected dial code
    private val _hintPhoneNumber = MutableLiveData<String>()
    val hintPhoneNumber: LiveData<String> get() = _hintPhoneNumber

    // The four OTP digits
    val _otp1 = MutableLiveData<String>()
    val otp1: LiveData<String> get() = _otp1

    val _otp2 = MutableLiveData<String>()
    val otp2: LiveData<String> get() = _otp2

    val _otp3 = MutableLiveData<String>()
    val otp3: LiveData<String> get() = _otp3

    val _otp4 = MutableLiveData<String>()
    val otp4: LiveData<String> get() = _otp4

    private val _resendCodeTimer = MutableStateFlow("")
    val resendCodeTimer = _resendCodeTimer.asStateFlow()

    private val _status = MutableLiveData<ApiStatus>()
    val status: LiveData<ApiStatus> = _status

    val _password = MutableLiveData<String>()
    val password: LiveData<String>
        get() = _password

    private val _sessionResponseData = MutableLiveData<PhoneSessionResponseData>()
    val sessionResponseData: LiveData<PhoneSessionResponseData> get() = _sessionResponseData

    val onSuccessSendOtp: MutableLiveData<BaseResponse.Success<PhoneSessionResponseData?>> = MutableLiveData()
    val onSuccessVerifyOtp: MutableLiveData<BaseResponse.Success<SessionResponseData?>> = MutableLiveData()
    val onSuccessLogin: MutableLiveData<SessionResponseData?> = MutableLiveData()
    val deviceToken = MutableLiveData<String>()

    init {
        fetchDeviceToken()
        // Shown until a resend request or startResendTimer replaces it.
        _resendCodeTimer.value = "00:00"
    }

    /**
     * Example: "966" gives the hint "5xxxxxxx", "20" gives "01xxxxxxx", and any other code gives
     * ten x's.
     */
    fun setDialCode(dialCode: String) {
        _dialCode.value = dialCode
        // Update the hint phone number based on the new dial code
        _hintPhoneNumber.value = when (this.dialCode.value) {
            "966" -> "5xxxxxxx"
            "20" -> "01xxxxxxx"
            else -> "xxxxxxxxxx"
        }
    }

    fun getPhoneNumber(): String {
        return phoneNumber.value ?: ""
    }

    fun getCountry(): String {
        // Empty until a verify-OTP success arrives or when the response has no suggested country.
        return onSuccessVerifyOtp.value?.response?.data?.suggestedCountry ?: ""
    }

    fun getOnSuccessLoginSession(): Session? {
        return onSuccessLogin.value?.data
    }

    fun setSessionResponseData(data: PhoneSessionResponseData) {
        _sessionResponseData.value = data
        // Replaces the last send result with a success holding null data, so observers of
        // onSuccessSendOtp no longer see the old payload.
        resetSendOtpResponse()
    }

    fun sendOtp(tag: String, operation: OtpOperation) {
        // Only the "RESEND_OTP" tag shows "..." in the timer while the request runs.
        if (tag == "RESEND_OTP") _resendCodeTimer.value = "..."
        // Missing values are sent as empty strings here, whereas verifyOtp and loginPassword throw
        // on them.
        val request = SendOtpRequest(
            phoneNumber = phoneNumber.value ?: "",
            CountryDialCode = dialCode.value ?: "",
            userType = "driver",
            LangCode = globalUserVariables.language,
            operation = operation.value,
        )
        performApiRequest(
            tag, { repository.sendPhoneSessionOtp(request) }, onGetResponse = {
                it?.let {
                    // The tag is carried in the result so observers can tell which call produced
                    // it.
                    onSuccessSendOtp.postValue(BaseResponse.Success(it, tag))
                }
            })
    }

    fun verifyOtp(tag: String, otp: String, operation: String) {
        // Ignores the call while a request is loading, so repeated taps do not send duplicate
        // verifications.
        if (onLoading.value?.isLoading == true) return

        // Throws if setDialCode or _phoneNumber has not been set yet.
        val dialCode = dialCode.value!!
        val phoneNumber = phoneNumber.value!!

        val request = VerifyOtpRequest(
            userType = "driver",
            operation = operation, dialCode = dialCode, phoneNumber = phoneNumber,
            otpCode = otp
        )
        performApiRequest(
            tag, { repository.verifyPhoneSessionOtp(request) }, onGetResponse = {
                it?.let {
                    onSuccessVerifyOtp.postValue(BaseResponse.Success(it, tag))
                }
            })
    }

    fun fetchDeviceToken(){
        // Completes asynchronously, so deviceToken may still be unset when loginPassword runs; a
        // failed task leaves it unchanged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful)
                return@addOnCompleteListener
            task.result?.let {
                deviceToken.postValue(it)
            }
        }
    }

    fun loginPassword() {
        if (onLoading.value?.isLoading == true) return
        val deviceType = globalUserVariables.deviceType
        // Falls back to an empty token if the Firebase fetch has not delivered one.
        val deviceToken = deviceToken.value ?: ""
        val phoneNumber = phoneNumber.value!!
        val dialCode = dialCode.value!!
        val password = password.value ?: ""
        val request = LoginPasswordRequest(
            dialCode = dialCode,
            phoneNumber = phoneNumber,
            password = password,
            deviceType = deviceType,
            deviceToken = deviceToken,
            userType = "driver"
        )
        performApiRequest("PASSWORD", { repository.login(request) }, onGetResponse = {
            it?.let { onSuccessLogin.postValue(it) }
        })
    }

    fun startResendTimer() {
        // Cancels any earlier countdown so two timers never write to the same flow; with no stored
        // session data nothing restarts and the text stays as it was.
        resendCodeCountDownTimer?.cancel()
        sessionResponseData.value?.let {
            // start count down with minute format and seconds format
            if (it.otpResetTimeInSeconds > 0) {
                // Example: otpResetTimeInSeconds 90 gives 90000 ms with one-second ticks; at 75000
                // ms left, minutes is 1 and seconds is 75 − 60 = 15, so the text is " 01:15" with
                // a leading space.
                resendCodeCountDownTimer =
                    object : CountDownTimer(it.otpResetTimeInSeconds * 1000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(minutes)
                            val timeLeft = String.format(" %02d:%02d", minutes, seconds)
                            _resendCodeTimer.value = timeLeft
                        }

                        override fun onFinish() {
                            // An empty string also results when the reset time is zero or
                            // negative.
                            _resendCodeTimer.value = ""
                        }
                    }.start()
            } else _resendCodeTimer.value = ""
        }
    }

    private fun resetSendOtpResponse() {
        // Uses the Success constructor without a tag.
        onSuccessSendOtp.postValue(BaseResponse.Success(null))
    }

    /**
     * Clears all four digit fields.
     */
    fun clearOtpFields() {
        _otp1.value = ""
        _otp2.value = ""
        _otp3.value = ""
        _otp4.value = ""
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the ticks from updating the flow after the ViewModel is gone.
        resendCodeCountDownTimer?.cancel()
    }

    fun setOtpOperation() {}
}
