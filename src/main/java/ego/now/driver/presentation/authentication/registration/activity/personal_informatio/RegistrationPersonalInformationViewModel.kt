/*
 * Holds the form state and network calls for the registration personal-information step. Each
 * field is a MutableLiveData with a read-only LiveData view over the same object. The init block
 * fills the dial code and phone from Intent extras and starts loading nationalities and countries.
 * sendPersonalData reads every field's current value, builds the request and reports through
 * onLoading, onSuccess and onError. loadDriverInfo fills driverRules and reports its failures on
 * the same onError, tagged "LOAD_RULE".
 */
package ego.now.driver.presentation.authentication.registration.activity.personal_informatio

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixlanex.common.pojo.faretable.ItemData
import com.ixlanex.common.pojo.help.CountriesResponseData
import com.ixlanex.common.pojo.help.NationalitiesResponseData
import com.ixlanex.common.pojo.rule2.RuleResponse
import com.ixlanex.config.BaseResponse

import ego.now.driver.presentation.authentication.registration.model.RegisterPersonalInfoResponse
import ego.now.driver.presentation.authentication.registration.repository.RegistrationRepository
import ego.now.driver.presentation.authentication.registration.request.Driver
import ego.now.driver.presentation.authentication.registration.request.RegistrationPersonalInfoRequest
import ego.now.driver.presentation.authentication.registration.request.Vehicle

import javax.inject.Inject

import kotlinx.coroutines.launch

class RegistrationPersonalInformationViewModel @Inject constructor(private val repository: RegistrationRepository, private val intent: Intent?) :
    ViewModel() {

    /** Region: Personal Information > Phone number **/
    private val _dialCode = MutableLiveData<String>()
    val dialCode = _dialCode as LiveData<String>
    private val _phone = MutableLiveData<String>()
    val phone = _phone as LiveData<String>
    /**
     * Uses setValue, so it must run on the main thread. Unlike the nullable setters below, it
     * always overwrites both values.
     */
    fun setPhoneNumber(dialCode: String, phone: String) {
        _dialCode.value = dialCode
        _phone.value = phone
    }
    /** Endregion: Personal Information > Phone number **/

    /** Region: Personal Information > Driver details **/
    /** 1. Firstname **/
    val _firstname = MutableLiveData<String>()
    val firstname = _firstname as LiveData<String>

    /** 2. Lastname **/
    val _lastname = MutableLiveData<String>()
    val lastname = _lastname as LiveData<String>

    /** 3. Email **/
    val _email = MutableLiveData<String>()
    val email = _email as LiveData<String>

    /** 4. City **/
    val _city = MutableLiveData<ItemData>()
    val city = _city as LiveData<ItemData>
    /**
     * A null argument is ignored and the previous city is kept, so this setter cannot clear the
     * field. The other nullable setters behave the same way.
     */
    fun setCity(data: ItemData?) {
        data?.let {
            _city.value = data
        }
    }

    /** 5. Country **/
    val _country = MutableLiveData<String>()
    /**
     * Kept private, so callers read it only through getCountry, which returns null until
     * setCountry has received a non-null value.
     */
    private val country = _country as LiveData<String>
    fun setCountry(data: String?) {
        data?.let {
            _country.value = data
        }
    }

    fun getCountry() = country.value

    /** 6. Nationality **/
    val _nationality = MutableLiveData<ItemData>()
    val nationality = _nationality as LiveData<ItemData>
    fun setNationality(data: ItemData?) {
        data?.let {
            _nationality.value = data
        }
    }

    /** 7. Referral code **/
    val _referralCode = MutableLiveData<String?>()
    val referralCode = _referralCode as LiveData<String?>
    fun setReferralCode(code: String?) {
        code?.let {
            _referralCode.value = code
        }
    }

    /**
     * The property referralCode already produces a JVM getter named getReferralCode. Renaming this
     * function avoids a signature clash.
     */
    @JvmName("getReferralCodeValue") fun getReferralCode() = referralCode.value

    /**
     * The password fields have no setters and are written directly through their public mutable
     * fields.
     */
    val _password = MutableLiveData<String>()
    val password = _password as LiveData<String>
    val _confirmPassword = MutableLiveData<String>()
    val confirmPassword = _confirmPassword as LiveData<String>

    val _branchChannel = MutableLiveData<String>()
    val branchChannel = _branchChannel as LiveData<String>
    fun setBranchChannel(channel: String?) {
        channel?.let {
            _branchChannel.value = channel
        }
    }

    val _branchCampaignCode = MutableLiveData<String>()
    val branchCampaignCode = _branchCampaignCode as LiveData<String>
    fun setBranchCampaignCode(code: String?) {
        code?.let {
            _branchCampaignCode.value = code
        }
    }

    /** Endregion: Personal Information > Driver details **/

    /** Region: Load data > Nationalities, Countries **/
    private val nationalitiesList = MutableLiveData<NationalitiesResponseData?>()
    /**
     * Returns null until loadNationalities has completed with HTTP 200.
     */
    fun getNationalitiesList() = nationalitiesList.value

    private val countriesList = MutableLiveData<CountriesResponseData?>()
    fun getCountriesList() = countriesList.value

    /**
     * Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. A null response, a
     * non-200 code or a thrown exception leaves the previous list in place.
     */
    fun loadNationalities() {
        viewModelScope.launch {
            try {
                val response = repository.loadNationalities()
                response?.let {
                    // Only exactly 200 counts as success. For example, a 201 response is dropped.
                    if (response.code() == 200) {
                        nationalitiesList.value = response.body()
                    }
                }
            } catch (e: Exception) {
                // Failures leave the list unchanged
            }
        }
    }

    fun loadCountries() {
        viewModelScope.launch {
            try {
                val response = repository.loadCountries()
                response?.let {
                    if (response.code() == 200) {
                        countriesList.value = response.body()
                    }
                }
            } catch (e: Exception) {
                // Failures leave the list unchanged
            }
        }
    }

    /** Region: Response **/
    val onLoading = MutableLiveData<BaseResponse.Loading>()
    val onSuccess = MutableLiveData<BaseResponse.Success<RegisterPersonalInfoResponse>>()
    val onError = MutableLiveData<BaseResponse.Error>()
    /** EndRegion: Response **/

    /**
     * Send personal information request
     */
    fun sendPersonalData() {
        if (onLoading.value != null && onLoading.value!!.isLoading) {
            return // Reject this request cause the other process is running!
        }
        onLoading.postValue(BaseResponse.Loading(true))
        viewModelScope.launch {
            try {
                // Driver data
                val deviceType = repository.requestHeaders.deviceType ?: ""
                // Headers that are missing are sent as empty strings rather than null.
                val deviceId = repository.requestHeaders.deviceId ?: ""
                // Every null field becomes an empty string. City and nationality send the value
                // property of their ItemData, not the whole item. Country and nationality are
                // lowercased, so a country of "EG" is sent as "eg".
                val driver = Driver(
                    dialCode = dialCode.value ?: "",
                    phone = phone.value ?: "",
                    firstName = firstname.value ?: "",
                    lastName = lastname.value ?: "",
                    email = email.value ?: "",
                    city = city.value?.value ?: "",
                    country = (country.value ?: "").lowercase(),
                    nationality = (nationality.value?.value ?: "").lowercase(),
                    referralBy = referralCode.value ?: "",
                    branchChannel = branchChannel.value ?: "",
                    branchCampaignCode = branchCampaignCode.value ?: "",
                    password = password.value ?: "",
                    confirmPassword = confirmPassword.value ?: "",
                    language = repository.requestHeaders.language ?: ""
                )
                // Vehicle data
                val vehicle = Vehicle(true)
                val requestBody = RegistrationPersonalInfoRequest(deviceType, deviceId, driver, vehicle)
                val response = repository.postPersonalInfo(requestBody)

                onLoading.postValue(BaseResponse.Loading(false))

                if (response != null && response.code() == 200) {
                    onSuccess.postValue(BaseResponse.Success(response.body()))
                } else {
                    // Any response other than 200 becomes an Error carrying the error body text
                    // and the HTTP code. When the response itself is null, both are null.
                    onError.postValue(
                        BaseResponse.Error(
                            response?.errorBody()?.string(),
                            response?.code()
                        )
                    )
                }
            } catch (e: Exception) {
                onLoading.postValue(BaseResponse.Loading(false))
                // Code -1 marks an exception, as opposed to an HTTP status.
                onError.postValue(BaseResponse.Error(e.message, -1))
            }
        }
    }
    /** EndRegion: Load data > Nationalities, Countries **/

    fun resetOnSuccessResponse() {
        // Posts a Success whose body is null rather than posting null itself. Observers receive an
        // event and must treat the null body as "nothing to handle".
        onSuccess.postValue(BaseResponse.Success(null))
    }

    fun resetObserve() {
        // Clears the loading flag and posts an Error with no message, so observers get the cleared
        // state again.
        onLoading.postValue(BaseResponse.Loading(false))
        onError.postValue(BaseResponse.Error(null))
    }

    /** Region: General driver information > Rules **/
    val driverRules = MutableLiveData<RuleResponse?>()
    /**
     * Renamed for the same reason as getReferralCodeValue: the driverRules property already
     * generates getDriverRules.
     */
    @JvmName("getDriverRulesValue") fun getDriverRules() = driverRules.value

    fun loadDriverInfo() {
        viewModelScope.launch {
            try {
                val response = repository.getDriverRules()
                // On success, the body is posted as is, and it may be null.
                if (response != null && response.code() == 200) {
                    driverRules.postValue(response.body())
                } else {
                    onError.postValue(
                        BaseResponse.Error(
                            response?.errorBody()?.string(),
                            response?.code(),
                            "LOAD_RULE"
                        )
                    )
                }
            } catch (e: Exception) {
                onError.postValue(BaseResponse.Error(e.message, -1, "LOAD_RULE"))
            }
        }
    }

    /**
     * Only calls super. The coroutines started above are cancelled through viewModelScope, not
     * here.
     */
    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order. Because this block comes
     * last, _dialCode and _phone already exist when it runs; moved above them, it would hit null
     * fields. A null Intent or a missing extra leaves both values as empty strings.
     */
    init {
        loadNationalities()
        loadCountries()
        _dialCode.value = intent?.getStringExtra("dialCode") ?: ""
        _phone.value = intent?.getStringExtra("phone") ?: ""
    }


}
