/*
 * Wraps each call on the shared RegistrationApi instance in a suspend method of the same name,
 * passing arguments through unchanged and returning the Retrofit Response as is. Every method uses
 * a safe call, so it returns null instead of throwing when the instance is null. Callers must
 * therefore check both for null and for the Response's own success status. The class holds no
 * state beyond this one reference and requires no particular order of calls.
 */
package ego.now.driver.data.repository.registration

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData
import com.ixlanex.common.pojo.help.CountriesResponseData
import com.ixlanex.common.pojo.help.NationalitiesResponseData
import com.ixlanex.common.pojo.rule2.RuleResponse
import com.ixlanex.common.pojo.success.SuccessResponse

import ego.now.driver.data.api.registration.RegistrationApi
import ego.now.driver.data.model.registration.RegisterPersonalInfoResponse
import ego.now.driver.data.request.registration.RegistrationPersonalInfoRequest
import ego.now.driver.data.request.registration.VehicleOwnerRequest

import okhttp3.MultipartBody

import retrofit2.Response

class RegistrationRepository {

    /**
     * Captured once when the repository is built; if it is null then, every method returns null
     * for this object's whole life, even if the instance is set later.
     */
    private val registrationApi = RegistrationApi.instance

    suspend fun postPersonalInfo(personalInfoRequest: RegistrationPersonalInfoRequest): Response<RegisterPersonalInfoResponse>? {
        return registrationApi?.postPersonalInfo(personalInfoRequest)
    }

    suspend fun loadNationalities(): Response<NationalitiesResponseData>? {
        return registrationApi?.loadNationalities()
    }

    suspend fun loadCountries(): Response<CountriesResponseData>? {
        return registrationApi?.loadCountries()
    }

    suspend fun getDriverInfo(from: String, driverId: String): Response<DriverAccountInfo>? {
        return registrationApi?.getDriverInfo(from, driverId)
    }

    suspend fun getVehicleInfo(vehicleId: String): Response<PostVehicleResponseData>? {
        return registrationApi?.getVehicleInfo(vehicleId)
    }

    /**
     * photoType and the prepared MultipartBody.Part are passed on untouched, so building the part,
     * including its name and media type, is the caller's job.
     */
    suspend fun uploadDriverFile(
        driverId: String, photoType: String,
        filePart: MultipartBody.Part
    ): Response<DriverAccountInfo>? {
        return registrationApi?.uploadDriverFile(driverId, photoType, filePart)
    }

    suspend fun uploadVehicleFile(
        vehicleId: String, photoType: String,
        filePart: MultipartBody.Part
    ): Response<PostVehicleResponseData>? {
        return registrationApi?.uploadVehicleFile(vehicleId, photoType, filePart)
    }

    suspend fun vehicleOwner(
        driverId: String,
        vehicleOwnerRequest: VehicleOwnerRequest
    ): Response<PostVehicleResponseData>? {
        return registrationApi?.vehicleOwner(driverId, vehicleOwnerRequest)
    }

    suspend fun logout(): Response<SuccessResponse>? {
        return registrationApi?.logout()
    }

    suspend fun getDriverRules(): Response<RuleResponse>? {
        return registrationApi?.getDriverRules()
    }
}
