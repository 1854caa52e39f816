/*
 * Forwards the driver registration calls to RegistrationApi as suspend functions: each method
 * fetches a client from RegistrationApi.getApi using the shared requestHeaders, passes its
 * arguments through unchanged and returns the Retrofit Response. When getApi yields null, the safe
 * call skips the request and the method returns null, so callers must handle null as well as a
 * Response carrying an error status. The only state is requestHeaders, read again on every call.
 */
package ego.now.driver.presentation.authentication.registration.repository

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData
import com.ixlanex.common.pojo.help.CountriesResponseData
import com.ixlanex.common.pojo.help.NationalitiesResponseData
import com.ixlanex.common.pojo.rule2.RuleResponse
import com.ixlanex.common.pojo.success.SuccessResponse
import com.ixlanex.enums.FileType

import ego.now.driver.presentation.authentication.registration.methods.RegistrationApi
import ego.now.driver.presentation.authentication.registration.model.RegisterPersonalInfoResponse
import ego.now.driver.presentation.authentication.registration.request.RegistrationPersonalInfoRequest
import ego.now.driver.presentation.authentication.registration.request.VehicleOwnerRequest
import ego.now.driver.util.RequestHeaders

import okhttp3.MultipartBody

import retrofit2.Response

/**
 * requestHeaders is public and handed to getApi on each call, so every endpoint here goes out with
 * the same headers.
 */
class RegistrationRepository(val requestHeaders: RequestHeaders) {

    suspend fun postPersonalInfo(personalInfoRequest: RegistrationPersonalInfoRequest)
            : Response<RegisterPersonalInfoResponse>? {
        val api = RegistrationApi.getApi(requestHeaders)

        // If api is null no network call is made; otherwise an HTTP error comes back inside the
        // Response, while transport failures are thrown from this suspend call.
        return api?.postPersonalInfo(personalInfoRequest)
    }

    suspend fun loadNationalities(): Response<NationalitiesResponseData>? {
        val api = RegistrationApi.getApi(requestHeaders)

        return api?.loadNationalities()
    }

    suspend fun loadCountries(): Response<CountriesResponseData>? {
        val api = RegistrationApi.getApi(requestHeaders)

        return api?.loadCountries()
    }

    suspend fun getDriverInfo(
        from: String,
        driverId: String
    ): Response<DriverAccountInfo>? {
        val api = RegistrationApi.getApi(requestHeaders)

        // from and driverId are passed by position, so they must match the order of the api
        // method's parameters.
        return api?.getDriverInfo(from, driverId)
    }

    suspend fun getVehicleInfo(vehicleId: String): Response<PostVehicleResponseData>? {
        val api = RegistrationApi.getApi(requestHeaders)

        return api?.getVehicleInfo(vehicleId)
    }

    suspend fun uploadDriverFile(
        driverId: String,
        photoType: FileType,
        filePart: MultipartBody.Part
    ):Response<DriverAccountInfo>? {
        val api = RegistrationApi.getApi(requestHeaders)

        // photoType and filePart are forwarded as given, so the caller must build the multipart
        // part.
        return api?.uploadDriverFile(driverId, photoType, filePart)
    }

    suspend fun uploadVehicleFile(vehicleId: String,
                                  photoType: FileType,
                                  filePart: MultipartBody.Part
    ):Response<PostVehicleResponseData> ?{
        val api = RegistrationApi.getApi(requestHeaders)

        return api?.uploadVehicleFile(vehicleId, photoType, filePart)

    }

    suspend fun vehicleOwner(driverId: String,
                             vehicleOwnerRequest:VehicleOwnerRequest
    ):Response<PostVehicleResponseData> ?{
        val api = RegistrationApi.getApi(requestHeaders)

        // Named arguments bind each value by parameter name, so reordering the api method's
        // parameters does not swap them.
        return api?.vehicleOwner(
            driverId = driverId,
            vehicleOwnerRequest = vehicleOwnerRequest
        )
    }

    suspend fun logout(): Response<SuccessResponse>? {
        val api = RegistrationApi.getApi(requestHeaders)
        return api?.logout()
    }

    suspend fun getDriverRules(): Response<RuleResponse>? {
        val api = RegistrationApi.getApi(requestHeaders)
        return  api?.getDriverRules()
    }
}
