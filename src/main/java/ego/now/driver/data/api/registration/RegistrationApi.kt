/*
 * Declares Retrofit suspend endpoints for driver registration: option lists, personal info
 * submission, logout, driver and vehicle lookups, multipart photo uploads, the vehicle-owner flag,
 * and rules. Path parameters are substituted into the URL templates. Every call returns a raw
 * Response for callers to inspect, and the shared instance is built once and may be null.
 */
package ego.now.driver.data.api.registration

import com.ixlanex.common.pojo.driver_files.driver.DriverAccountInfo
import com.ixlanex.common.pojo.driver_files.response.PostVehicleResponseData
import com.ixlanex.common.pojo.help.CountriesResponseData
import com.ixlanex.common.pojo.help.NationalitiesResponseData
import com.ixlanex.common.pojo.rule2.RuleResponse
import com.ixlanex.common.pojo.success.SuccessResponse

import ego.now.driver.data.model.registration.RegisterPersonalInfoResponse
import ego.now.driver.data.request.registration.RegistrationPersonalInfoRequest
import ego.now.driver.data.request.registration.VehicleOwnerRequest
import ego.now.driver.util.ApiClient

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
    @GET("options/countries")
    suspend fun loadCountries(): Response<CountriesResponseData>

    @GET("options/nationalities")
    suspend fun loadNationalities(): Response<NationalitiesResponseData>

    @POST("drivers/simple-registration")
    suspend fun postPersonalInfo(@Body personalInfoRequest: RegistrationPersonalInfoRequest): Response<RegisterPersonalInfoResponse>

    @DELETE("sessions2/current")
    suspend fun logout(): Response<SuccessResponse>

    /**
     * The caller passes the From header value on each request, alongside the driver id in the
     * path.
     */
    @GET("drivers/{driverId}")
    suspend fun getDriverInfo(
        @Header(value = "From") from: String,
        @Path("driverId") driverId: String
    ): Response<DriverAccountInfo>


    /**
     * Multipart is required for Part parameters; a MultipartBody.Part must carry its own form
     * name, so Part has no name. With driverId 42 and photoType x, the request is a PUT to
     * drivers/42/photos/x.
     */
    @Multipart
    @PUT("drivers/{driverId}/photos/{photoType}")
    suspend fun uploadDriverFile(
        @Path("driverId") driverId: String,
        @Path("photoType") photoType: String,
        @Part filePart: MultipartBody.Part
    ): Response<DriverAccountInfo>

    /**
     * Same multipart shape as the driver upload, but the response type is PostVehicleResponseData.
     */
    @Multipart
    @PUT("vehicles/{vehicleId}/photos/{photoType}")
    suspend fun uploadVehicleFile(
        @Path("vehicleId") vehicleId: String,
        @Path("photoType") photoType: String,
        @Part filePart: MultipartBody.Part
    ): Response<PostVehicleResponseData>

    @GET("vehicles/{vehicleId}")
    suspend fun getVehicleInfo(
        @Path("vehicleId") vehicleId: String
    ): Response<PostVehicleResponseData>

    /**
     * Sends both a path id and a JSON body.
     */
    @PUT("drivers/{driverId}/vehicle-is-owner")
    suspend fun vehicleOwner(@Path("driverId") driverId: String,@Body vehicleOwnerRequest: VehicleOwnerRequest): Response<PostVehicleResponseData>

    @GET("rules2")
    suspend fun getDriverRules(): Response<RuleResponse>


    companion object {
        // Built once per process; a null Retrofit leaves instance null.
        private val rideApi =
            ApiClient.getRetrofit(false)?.create(RegistrationApi::class.java)

        val instance =
            rideApi
    }
}
