/*
 * Declares the Retrofit endpoints used during driver registration: simple sign-up, driver and
 * vehicle photo uploads, vehicle ownership, reading driver and vehicle records, rules, countries
 * and nationalities, and deleting the current session. Callers get an instance through getApi,
 * which builds it from the Retrofit object returned for the given request headers. Every call is a
 * suspend function returning Response, so non-2xx statuses arrive as unsuccessful responses the
 * caller must check, while network failures throw.
 */
package ego.now.driver.presentation.authentication.registration.methods

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData
import com.ixlanex.common.pojo.help.CountriesResponseData
import com.ixlanex.common.pojo.help.NationalitiesResponseData
import com.ixlanex.common.pojo.rule2.RuleResponse
import com.ixlanex.common.pojo.success.SuccessResponse
import com.ixlanex.enums.FileType

import ego.now.driver.presentation.authentication.registration.model.RegisterPersonalInfoResponse
import ego.now.driver.presentation.authentication.registration.request.RegistrationPersonalInfoRequest
import ego.now.driver.presentation.authentication.registration.request.VehicleOwnerRequest
import ego.now.driver.util.ApiClient
import ego.now.driver.util.RequestHeaders

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface RegistrationApi {

    /**
     * The reply body carries a code, the created driver and vehicle, and a session holding the
     * access token.
     */
    @POST("drivers/simple-registration")
    suspend fun postPersonalInfo(
        @Body personalInfoRequest: RegistrationPersonalInfoRequest
    ): Response<RegisterPersonalInfoResponse>

    @Multipart
    @PUT("vehicles/{vehicleId}/photos/{photoType}")
    suspend fun uploadVehicleFile(
        @Path("vehicleId") vehicleId: String,
        @Path("photoType") photoType: FileType,
        @Part filePart: MultipartBody.Part
    ): Response<PostVehicleResponseData>

    @PUT("drivers/{driverId}/vehicle-is-owner")
    suspend fun vehicleOwner(
        @Path("driverId") driverId: String,
        @Body vehicleOwnerRequest: VehicleOwnerRequest
    ): Response<PostVehicleResponseData>

    @Multipart
    @PUT("drivers/{driverId}/photos/{photoType}")
    suspend fun uploadDriverFile(
        @Path("driverId") driverId: String,
        @Path("photoType") photoType: FileType,
        @Part filePart: MultipartBody.Part
    ): Response<DriverAccountInfo>

    @DELETE("sessions2/current")
    suspend fun logout(): Response<SuccessResponse>

    @GET("vehicles/{vehicleId}")
    suspend fun getVehicleInfo(@Path("vehicleId") vehicleId: String): Response<PostVehicleResponseData>

    /**
     * The from argument is sent as the From HTTP header alongside the driver id in the path.
     */
    @GET("drivers/{driverId}")
    suspend fun getDriverInfo(
        @Header("From") from: String, @Path("driverId") driverId: String
    ):Response<DriverAccountInfo>

    @GET("rules2")
    suspend fun getDriverRules(): Response<RuleResponse>

    @GET("options/countries")
    suspend fun loadCountries(): Response<CountriesResponseData>

    @GET("options/nationalities")
    suspend fun loadNationalities(): Response<NationalitiesResponseData>


    companion object{
        // Returns null when ApiClient.getRetrofit yields null, because the safe call then skips
        // create, so callers must handle a missing API.
        fun getApi(requestHeaders: RequestHeaders):RegistrationApi?{
            val apiService = ApiClient.getRetrofit(requestHeaders, false)
            return apiService?.create(RegistrationApi::class.java)
        }
    }
}
