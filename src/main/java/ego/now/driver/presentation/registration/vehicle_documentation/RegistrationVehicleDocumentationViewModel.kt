/*
 * Backs the vehicle-documentation registration screen. On creation it loads the driver's account,
 * and once the load tagged DRIVER_INFO returns, it loads the vehicle; both responses and their
 * document lists are exposed as LiveData. Uploads send one file as a multipart part, then feed the
 * returned driver or vehicle data back through the same response handlers, so the document lists
 * refresh and the local file is deleted. Driver uploads need driverInfo already loaded and vehicle
 * uploads need vehicleInfo, since both read their ids with !!.
 */
package ego.now.driver.presentation.registration.vehicle_documentation

import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.lifecycle.MutableLiveData

import com.ixlanex.common.pojo.driver_files.driver.Document
import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo
import com.ixlanex.common.pojo.driver_files.driver.DriverData
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData
import com.ixlanex.common.pojo.success.SuccessResponse
import com.ixlanex.common.pojo.vehicle.VehicleData
import com.ixlanex.config.BaseResponse
import com.ixlanex.config.ProgressRequestBody
import com.ixlanex.shared.base.view.BaseViewModel

import ego.now.driver.data.api.registration.RegistrationApiTag
import ego.now.driver.data.repository.registration.RegistrationRepository
import ego.now.driver.data.request.registration.VehicleOwnerRequest
import ego.now.driver.util.GlobalUserVariables

import java.io.File
import java.io.Serializable

import okhttp3.MultipartBody

class RegistrationVehicleDocumentationViewModel(): BaseViewModel() {

    private val repository = RegistrationRepository()

    private val globalUserVariables = GlobalUserVariables.getInstance()
    /**
     * Both ids are read once at construction, so later changes in GlobalUserVariables are not seen
     * by this instance.
     */
    private val userId = globalUserVariables.getUserId()
    private val vehicleId = globalUserVariables.getVehicleId()

    val driverDocuments = MutableLiveData<List<Document>>()
    val vehicleDocuments = MutableLiveData<List<Document>>()

    val driverName = MutableLiveData<String>()

    val driverInfo = MutableLiveData<BaseResponse.Success<DriverAccountInfo>>()
    val vehicleOwner = MutableLiveData<PostVehicleResponseData>()
    val vehicleInfo = MutableLiveData<BaseResponse.Success<PostVehicleResponseData>>()

    val logout = MutableLiveData<BaseResponse.Success<SuccessResponse>>()

    fun setFirstName(firstname:String){
        driverName.value = firstname
    }

    fun getDriverData(): DriverData? {
        return driverInfo.value?.response?.data
    }

    fun getVehicleData(): VehicleData? {
        return vehicleInfo.value?.response?.data
    }

    init {
        fetchDriverInfo(RegistrationApiTag.DRIVER_INFO)
    }

    /**
     * Shared by the initial load and by driver uploads. An upload passes the document's value as
     * the tag, so it refreshes the driver documents without fetching the vehicle again.
     */
    private fun onGetDriverInfoResponse(driverAccountInfo: DriverAccountInfo, apiTag:String) {
        driverInfo.postValue(BaseResponse.Success(driverAccountInfo, apiTag))

        // A null documents list leaves the previous list in place rather than clearing it.
        driverAccountInfo.data?.documents?.let { driverdocs ->
            driverDocuments.postValue(driverdocs)
        }

        // The initial driver load is followed by the vehicle load
        if(apiTag == "DRIVER_INFO")  fetchVehicleInfo("VEHICLE_INFO")
    }

    private fun onGetVehicleInfoResponse(postVehicleResponseData: PostVehicleResponseData, apiTag:String) {
        vehicleInfo.postValue(BaseResponse.Success(postVehicleResponseData, apiTag))

        postVehicleResponseData.data?.documents?.let { docs ->
            vehicleDocuments.postValue(docs)
        }
    }

    /**
     * Only this fetch shows the loader. The tag's enum name is passed on, so DRIVER_INFO here
     * matches the literal that onGetDriverInfoResponse checks before loading the vehicle.
     */
    fun fetchDriverInfo(tag: RegistrationApiTag) {
        performApiRequest(
            apiTag = tag.name,
            showLoader = true,
            callApi = {
                repository.getDriverInfo("Attachment", userId)
            },
            onGetResponse = {
                it?.let {
                    onGetDriverInfoResponse(it, tag.name)
                }
            }
        )
    }

    private fun fetchVehicleInfo(tag:String) {
        performApiRequest(
            apiTag = tag,
            callApi = {
                repository.getVehicleInfo(vehicleId)
            },
            onGetResponse = {
                it?.let {
                    onGetVehicleInfoResponse(it, tag)
                }
            }
        )
    }

    fun vehicleOwner(vehicleOwnerStatus:Boolean){
        val body = VehicleOwnerRequest(vehicleOwnerStatus)
        performApiRequest(
            apiTag = "IS_OWNER",
            callApi = {
                repository.vehicleOwner(userId, body)
            },
            onGetResponse = {
                it?.let {
                    vehicleOwner.postValue(it)
                }
            }
        )
    }

    /**
     * Changes the loaded vehicle object in place without posting, so observers of vehicleInfo are
     * not notified. It does nothing if no vehicle has been loaded yet.
     */
    fun setIsOwner(vehicleOwnerStatus:Boolean) {
        vehicleInfo.value?.response?.data?.isOwner = vehicleOwnerStatus
    }

    /**
     * doc.value serves as both the form field name and the file name. Progress updates are
     * ignored, and a failure is posted to onError with code -1 and the upload's tag.
     */
    private fun getFilePart(doc: Document, imageFile: File, tag: String): MultipartBody.Part {
        val fileBody = ProgressRequestBody(imageFile, doc.value, object :
            ProgressRequestBody.UploadCallbacks {
            override fun onProgressUpdate(percentage: Int, fileType: String) {
            }

            override fun onError(fileType: String) {
                onError.postValue(com.ixlanex.config.BaseResponse.Error("Error: $fileType", -1, tag))
            }
        })
        return MultipartBody.Part.createFormData(doc.value, doc.value, fileBody)
    }

    /**
     * The driver id is read inside callApi, so it throws if driver info has not been loaded. On
     * success the returned account replaces driverInfo and the file is deleted; a failed upload
     * keeps the file.
     */
    fun uploadDriverFile(doc: Document, imageFile: File, uri: Uri?) {
        val tag = doc.value
        performApiRequest(
            apiTag = tag,
            callApi = {
                val id = driverInfo.value!!.response!!.data.id
                val title = doc.value
                val body = getFilePart(doc, imageFile, tag)
                repository.uploadDriverFile(id, title, body)
            },
            onGetResponse = {
                it?.let {
                    onGetDriverInfoResponse(it, tag)
                    deleteFile(imageFile)
                }
            }
        )
    }

    /**
     * Follows the same flow as uploadDriverFile, but uses the loaded vehicle's id and refreshes
     * through onGetVehicleInfoResponse.
     */
    fun uploadVehicleFile(doc: Document, imageFile: File, uri: Uri?) {
        val tag = doc.value
        performApiRequest(
            apiTag = tag,
            callApi = {
                val id = getVehicleData()!!.id
                val title = doc.value
                val body = getFilePart(doc, imageFile, tag)
                repository.uploadVehicleFile(id, title, body)
            },
            onGetResponse = {
                it?.let {
                    onGetVehicleInfoResponse(it, tag)
                    deleteFile(imageFile)
                }
            }
        )
    }

    /**
     * Any exception from deleting is swallowed, so a leftover file never changes the outcome of an
     * upload that already succeeded.
     */
    private fun deleteFile(imageFile: File?) {
        try {
            imageFile?.delete()
        } catch (e: Exception) {
        }
    }

    /**
     * The server response is posted with the SIGN_OUT tag for the screen to react to; this class
     * clears no local state itself.
     */
    fun logout() {
        performApiRequest(
            apiTag = "SIGN_OUT",
            callApi = {
                repository.logout()
            },
            onGetResponse = {
                it?.let {
                    logout.postValue(BaseResponse.Success(it, "SIGN_OUT"))
                }
            }
        )
    }


    override fun onCleared() {
        super.onCleared()
    }
}

/**
 * On Android 13 and later this reads the extra with the typed API, and a missing key throws
 * because of !!. Below that it uses the deprecated untyped call with an unchecked cast.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Serializable> Intent.getSerializable(key: String, m_class: Class<T>): T {
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializableExtra(key, m_class)!!
    } else this.getSerializableExtra(key) as T
}
