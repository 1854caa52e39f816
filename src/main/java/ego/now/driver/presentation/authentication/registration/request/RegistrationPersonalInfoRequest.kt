/*
 * Top-level body for postPersonalInfo, sending device and deviceId beside nested Driver and
 * Vehicle objects.
 */
package ego.now.driver.presentation.authentication.registration.request

import com.google.gson.annotations.SerializedName

data class RegistrationPersonalInfoRequest(

    @SerializedName("device")
    var device: String,

    @SerializedName("deviceId")
    var deviceId: String,

    @SerializedName("driver")
    var driver: Driver,

    @SerializedName("vehicle")
    var vehicle: Vehicle
)
