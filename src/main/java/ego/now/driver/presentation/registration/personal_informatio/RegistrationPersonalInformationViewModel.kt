/*
 * Holds the form state for the driver personal-information registration step and submits it. Each
 * answer lives in its own MutableLiveData: some are filled through setters, while the public
 * underscore fields are written directly by callers. Construction starts loading the nationality
 * and country lists. sendPersonalData reads every field, turns missing values into empty strings,
 * wraps them with device data into one request and hands it to performApiRequest. A non-null
 * response is then published in onPostDriverData until resetOnSuccessResponse clears it.
 */
package ego.now.driver.presentation.registration.personal_informatio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixlanex.common.pojo.driver_files.driver.DriverData
import com.ixlanex.common.pojo.faretable.ItemData
import com.ixlanex.common.pojo.help.CountriesResponseData
import com.ixlanex.common.pojo.help.NationalitiesResponseData
import com.ixlanex.common.pojo.rule2.RuleResponse
import com.ixlanex.shared.base.view.BaseViewModel

import ego.now.driver.data.model.registration.RegisterPersonalInfoResponse
import ego.now.driver.data.repository.registration.RegistrationRepository
import ego.now.driver.data.request.registration.Driver
import ego.now.driver.data.request.registration.RegistrationPersonalInfoRequest
import ego.now.driver.data.request.registration.Vehicle
import ego.now.driver.util.GlobalUserVariables

class RegistrationPersonalInformationViewModel : BaseViewModel() {
    private val repository = RegistrationRepository()
    private val globalUserVariables = GlobalUserVariables.getInstance()

    private val _dialCode = MutableLiveData<String>()
    val dialCode: LiveData<String> = _dialCode

    private val _phone = MutableLiveData<String>()
    val phone: LiveData<String> = _phone

     /**
      * Unlike the private backing fields above, this one is public and has no setter, so callers
      * assign it directly.
      */
     val _firstname = MutableLiveData<String>()
     val firstname: LiveData<String> = _firstname

     val _lastname = MutableLiveData<String>()
     val lastname: LiveData<String> = _lastname

     val _email = MutableLiveData<String>()
     val email: LiveData<String> = _email

    private val _city = MutableLiveData<ItemData>()
    val city: LiveData<ItemData> = _city

    private val _country = MutableLiveData<String>()
    val country: LiveData<String> = _country

    private val _nationality = MutableLiveData<ItemData>()
    val nationality: LiveData<ItemData> = _nationality

     val _referralCode = MutableLiveData<String?>()
     val referralCode: LiveData<String?> = _referralCode

     val _password = MutableLiveData<String>()
     val password: LiveData<String> = _password

     val _confirmPassword = MutableLiveData<String>()
     val confirmPassword: LiveData<String> = _confirmPassword

    private val nationalitiesList = MutableLiveData<NationalitiesResponseData>()
    private val countriesList = MutableLiveData<CountriesResponseData>()
    val driverRules = MutableLiveData<RuleResponse?>()

    /**
     * Both lists are requested at construction, so getNationalitiesList and getCountriesList
     * return null until their callbacks run.
     */
    init {
        loadNationalities()
        loadCountries()
    }

    fun setPhoneNumber(dialCode: String, phone: String) {
        _dialCode.value = dialCode
        _phone.value = phone
    }

    /**
     * Each setter here ignores null, so passing null keeps the earlier value rather than clearing
     * it.
     */
    fun setCountry(data: String?) {
        data?.let { _country.value = it }
    }

    fun setCity(data: ItemData?) {
        data?.let { _city.value = it }
    }

    fun setNationality(data: ItemData?) {
        data?.let { _nationality.value = it }
    }

    fun setReferralCode(data: String?) {
        data?.let { _referralCode.value = data }
    }

    /**
     * Holds the last non-null registration response, or null before any submission and after
     * resetOnSuccessResponse.
     */
    val onPostDriverData = MutableLiveData<RegisterPersonalInfoResponse?>()

    /**
     * Reads the driver from the last response; null when there is no response or its data part is
     * null.
     */
    fun getDriverData(): DriverData? {
        return onPostDriverData.value?.data?.driver
    }

    fun getCountry() = country.value

    fun getReferralCode()= referralCode.value

    fun getNationalitiesList(): NationalitiesResponseData? {
        return nationalitiesList.value
    }

    fun getCountriesList(): CountriesResponseData? {
        return countriesList.value
    }

    fun getDriverRules(): RuleResponse? {
        return driverRules.value
    }

    /**
     * A null result is dropped, so any earlier rules stay in driverRules.
     */
    fun loadDriverInfo() {
        performApiRequest("LOAD_RULE", {
            repository.getDriverRules()
        }) {
            it?.let {
                driverRules.postValue(it)
            }
        }
    }
    fun sendPersonalData() {

        // Ignore the request while another one is still loading
        if (onLoading.value?.isLoading == true) {
            return
        }

        val device_type = globalUserVariables.deviceType
        val device_id =  globalUserVariables.deviceId
        // Every missing field becomes an empty string, so the request always carries a non-null
        // string for each field.
        val code = dialCode.value ?: ""
        val phone = phone.value ?: ""
        val first_name = firstname.value ?: ""
        val last_name = lastname.value ?: ""
        val email = email.value ?: ""
        // City and nationality send only the value of the chosen ItemData, not the whole item.
        val city = city.value?.value?:""
        // Country and nationality are lowercased before sending, e.g. "ABC" becomes "abc".
        val country = (country.value ?: "").lowercase()
        val nationality = (nationality.value?.value ?: "").lowercase()
        val referral = referralCode.value ?: ""
        val password = password.value ?: ""
        val confirm_password = confirmPassword.value ?: ""
        val language = globalUserVariables.language
        // Arguments are positional, so their order must match the Driver constructor exactly.
        val driver = Driver(code, phone, first_name, last_name, email, city, country, nationality, referral, password, confirm_password, language)

        val vehicle = Vehicle(true)

        val body = RegistrationPersonalInfoRequest(
            device_type,
            device_id,
            driver,
            vehicle
        )

        // The response is published with postValue, so observers receive it on the main thread; a
        // null result leaves the previous response in place.
        performApiRequest("", {
            repository.postPersonalInfo(
                body
            )
        }) {
            it?.let {
                onPostDriverData.postValue(it)
            }
        }
    }

    fun loadNationalities() {
        performApiRequest("", {
            repository.loadNationalities()
        },
            true) {
            it?.let {
                // Plain value assignment must happen on the main thread, unlike the postValue used
                // by the other callbacks.
                nationalitiesList.value = it
            }
        }
    }
    fun loadCountries() {
        performApiRequest("", {
            repository.loadCountries()
        },
            true) {
            it?.let {
                countriesList.value = it
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
    /**
     * Posts null so observers see the response cleared; once applied, getDriverData returns null.
     */
    fun resetOnSuccessResponse(){
        onPostDriverData.postValue(null)
    }
}
