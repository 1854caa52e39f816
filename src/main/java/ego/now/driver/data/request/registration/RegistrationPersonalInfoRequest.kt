/*
 * Bundles the device name and id with the nested Driver and Vehicle objects into one registration
 * body for Gson.
 */
package ego.now.driver.data.request.registration

import com.google.gson.annotations.SerializedName

data class RegistrationPersonalInfoRequest(

    @SerializedName("device")
    var device: String,
    @SerializedName("deviceId")
    var deviceId: String,
    @SerializedName("driver")
    var driver: Driver,

    @SerializedName("vehicle")
    var vehicle: Vehicle,


    )
