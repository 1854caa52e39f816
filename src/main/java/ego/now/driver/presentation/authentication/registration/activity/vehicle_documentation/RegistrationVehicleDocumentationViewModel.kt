/*
 * Runs the vehicle-documentation step of driver registration. On creation it loads the driver's
 * account. That result feeds the vehicle lookup (through its current vehicle id) and the
 * driver-file uploads (through its id), while uploaded vehicle files need a loaded vehicleInfo.
 * Each network call posts a tagged onLoading(true), then onLoading(false) together with either its
 * success LiveData or onError under the same tag, so one observer can tell the requests apart. A
 * file-level Intent extension reads Serializable extras on old and new API levels.
 */
@file:JvmName("RegistrationVehicleDocumentationViewModelKt")

package ego.now.driver.presentation.authentication.registration.activity.vehicle_documentation

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData
import com.ixlanex.common.pojo.success.SuccessResponse
import com.ixlanex.config.BaseResponse
import com.ixlanex.config.ProgressRequestBody
import com.ixlanex.enums.FileType
import ego.now.driver.presentation.authentication.login.data.api.model.Documentation
import ego.now.driver.presentation.authentication.registration.repository.RegistrationRepository
import ego.now.driver.presentation.authentication.registration.request.VehicleOwnerRequest
import java.io.File
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/**
 * The optional intent is read only once, in init, for the driver's first name.
 */
class RegistrationVehicleDocumentationViewModel @Inject constructor(
    val repository: RegistrationRepository,
    private val intent: Intent? = null
) : ViewModel() {
    val documentationList = MutableLiveData<List<Documentation>>()
    val driverName = MutableLiveData<String>()
    val country = MutableLiveData<String>()

    //Driver
    val driverInfo = MutableLiveData<BaseResponse.Success<DriverAccountInfo>>()

    //Vehicle
    val vehicleInfo = MutableLiveData<BaseResponse.Success<PostVehicleResponseData>>()
    val vehicleOwner = MutableLiveData<BaseResponse.Success<PostVehicleResponseData>>()

    //Logout
    val logout = MutableLiveData<BaseResponse.Success<SuccessResponse>>()

    //States
    val onLoading = MutableLiveData<BaseResponse.Loading>()
    /**
     * Nullable so that resetObserve can post an Error with no message to clear a shown error.
     */
    val onError = MutableLiveData<BaseResponse.Error?>()

    /**
     * Fetching here means driverInfo starts filling as soon as the screen's model exists, before
     * any upload or vehicle lookup reads it.
     */
    init {
        driverName.value = intent?.extras?.getString("firstName") ?: ""
        getDriverInfo("DRIVER_INFO")
    }

    fun getDriverInfo(tag: String) {
        onLoading.postValue(BaseResponse.Loading(true, tag))
        viewModelScope.launch {
            try {
                val response =
                    repository.getDriverInfo("Attachment", repository.requestHeaders.userId ?: "")
                onLoading.postValue(BaseResponse.Loading(false, tag))
                // Only status 200 counts as success; any other code, or a null response, goes to
                // onError with the error body text and that code.
                if (response != null && response.code() == 200) {
                    driverInfo.postValue(BaseResponse.Success(response.body(), tag))
                } else
                    onError.postValue(BaseResponse.Error(response?.errorBody()?.string(), response?.code(), tag))
            } catch (t: Exception) {
                // The loading flag is cleared on exceptions too, so a failed request never leaves
                // the spinner for this tag running.
                onLoading.postValue(BaseResponse.Loading(false, tag))
                onError.postValue(BaseResponse.Error(t.message, -1, tag))
            }
        }
    }

    /**
     * Java callers see this as loadVehicleInfo. It reads driverInfo synchronously, so a postValue
     * from getDriverInfo that has not yet been applied still looks like null. A missing vehicle id
     * posts an error with code -1 and no message, without touching onLoading.
     */
    @JvmName("loadVehicleInfo") fun getVehicleInfo() {
        val vehicleId = driverInfo.value?.response?.data?.currentVehicleId
        if (vehicleId == null)
            onError.postValue(BaseResponse.Error(null, -1, "VEHICLE_INFO"))
        else
            viewModelScope.launch {
                try {
                    val response = repository.getVehicleInfo(vehicleId)
                    if (response != null && response.code() == 200) {
                        // Unlike the other success posts, this one carries no tag.
                        vehicleInfo.postValue(BaseResponse.Success(response.body()))
                    } else
                        onError.postValue(BaseResponse.Error(response?.errorBody()?.string(), response?.code(), "VEHICLE_INFO"))
                } catch (t: Exception) {
                    onError.postValue(BaseResponse.Error(t.message, -1, "VEHICLE_INFO"))
                }
            }
    }

    fun vehicleOwner(isOwner: Boolean) {
        onLoading.postValue(BaseResponse.Loading(true, "IS_OWNER"))
        viewModelScope.launch {
            try {
                val req = VehicleOwnerRequest(isOwner)
                // A null userId throws here inside the try, so it surfaces as an IS_OWNER error
                // with code -1 and the loading flag cleared.
                val response = repository.vehicleOwner(repository.requestHeaders.userId!!, req)
                onLoading.postValue(BaseResponse.Loading(false, "IS_OWNER"))
                if (response != null && response.code() == 200) {
                    vehicleOwner.postValue(BaseResponse.Success(response.body()))
                } else
                    onError.postValue(BaseResponse.Error(response?.errorBody()?.string(), response?.code(), "IS_OWNER"))
            } catch (t: Exception) {
                onLoading.postValue(BaseResponse.Loading(false, "IS_OWNER"))
                onError.postValue(BaseResponse.Error(t.message, -1, "IS_OWNER"))
            }
        }
    }

    /**
     * Compares case-insensitively, so "sa" and "SA" both give true. A null country gives false.
     */
    fun isSaudi() = "SA" == country.value?.uppercase()

    /**
     * Wraps the file in a ProgressRequestBody. Progress updates are ignored, but a body-level
     * failure posts an error under the caller's tag. The form field name and the file name are
     * both doc.type.toString().
     */
    private fun getFilePart(doc: Documentation, imageFile: File, tag: String): MultipartBody.Part {
        val requestBody = ProgressRequestBody(imageFile, doc.type.name, object : ProgressRequestBody.UploadCallbacks {
            override fun onProgressUpdate(percentage: Int, fileType: String) {

            }

            override fun onError(fileType: String?) {
                onError.postValue(BaseResponse.Error("Error: $fileType", -1, tag))
            }
        })
        return MultipartBody.Part.createFormData(doc.type.toString(), doc.type.toString(), requestBody)
    }

    /**
     * The tag is the document type's name, so each document's spinner and errors are kept apart. A
     * missing driverInfo throws inside the try and is reported as that tag's error. On success the
     * returned account replaces driverInfo.
     */
    fun uploadDriverFile(doc: Documentation, imageFile: File, uri: Uri?) {
        val tag = doc.type.name
        viewModelScope.launch {
            try {
                onLoading.postValue(BaseResponse.Loading(true, tag))
                val response = repository.uploadDriverFile(driverInfo.value!!.response!!.data.id, doc.type, getFilePart(doc, imageFile, tag))
                onLoading.postValue(BaseResponse.Loading(false, tag))
                if (response != null && response.code() == 200) {
                    driverInfo.postValue(BaseResponse.Success(response.body(), tag))
                } else
                    onError.postValue(BaseResponse.Error(response?.errorBody()?.string(), response?.code(), tag))
            } catch (t: Exception) {
                onLoading.postValue(BaseResponse.Loading(false, tag))
                // The local image is deleted on failure as well, and a failing delete is swallowed
                // so it cannot hide the original error.
                try {
                    imageFile.delete()
                } catch (ex: Exception) {
                }
                onError.postValue(BaseResponse.Error(t.message, -1, tag))
                // Returning here skips the second delete below, which runs only after a completed
                // request, whether it succeeded or not.
                return@launch
            }
            try {
                imageFile.delete()
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Works like uploadDriverFile but keys on the loaded vehicle's id and stores the reply in
     * vehicleInfo, so uploadVehicleFile needs a successful loadVehicleInfo first.
     */
    fun uploadVehicleFile(doc: Documentation, imageFile: File, uri: Uri?) {
        val tag = doc.type.name
        viewModelScope.launch {
            try {
                onLoading.postValue(BaseResponse.Loading(true, tag))
                val response = repository.uploadVehicleFile(vehicleInfo.value!!.response!!.data.id, doc.type, getFilePart(doc, imageFile, tag))
                onLoading.postValue(BaseResponse.Loading(false, tag))
                if (response != null && response.code() == 200) {
                    vehicleInfo.postValue(BaseResponse.Success(response.body(), tag))
                } else
                    onError.postValue(BaseResponse.Error(response?.errorBody()?.string(), response?.code(), tag))
            } catch (t: Exception) {
                onLoading.postValue(BaseResponse.Loading(false, tag))
                try {
                    imageFile.delete()
                } catch (ex: Exception) {
                }
                onError.postValue(BaseResponse.Error(t.message, -1, tag))
                return@launch
            }
            try {
                imageFile.delete()
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * On 200 the body is posted to logout tagged SIGN_OUT; any other outcome goes to onError with
     * the same tag.
     */
    fun logout() {
        onLoading.postValue(BaseResponse.Loading(true, "SIGN_OUT"))
        viewModelScope.launch {
            try {
                val response = repository.logout()
                onLoading.postValue(BaseResponse.Loading(false, "SIGN_OUT"))
                if (response != null && response.code() == 200) {
                    logout.postValue(BaseResponse.Success(response.body(), "SIGN_OUT"))
                } else onError.postValue(BaseResponse.Error(response?.errorBody()?.string(), response?.code(), "SIGN_OUT"))
            } catch (t: Exception) {
                onLoading.postValue(BaseResponse.Loading(false, "SIGN_OUT"))
                onError.postValue(BaseResponse.Error(t.message, -1, "SIGN_OUT"))
            }
        }
    }

    /**
     * Posts untagged idle and empty-error states so observers drop whatever the last request left
     * showing.
     */
    fun resetObserve() {
        onLoading.postValue(BaseResponse.Loading(false))
        onError.postValue(BaseResponse.Error(null))
    }

    override fun onCleared() {
        super.onCleared()
    }
}

/**
 * From API 33 (TIRAMISU) on, it uses the typed overload, and the !! throws if the key is absent.
 * Older versions use the deprecated untyped call with an unchecked cast to T.
 */
fun <T : Serializable> Intent.getSerializable(key: String, m_class: Class<T>): T =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, m_class)!!
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        getSerializableExtra(key) as T
    }
