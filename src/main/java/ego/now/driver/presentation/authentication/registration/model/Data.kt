/*
 * Holds the driver and vehicle records nested under the data key of the registration reply, which
 * Gson fills by their serialized names.
 */
package ego.now.driver.presentation.authentication.registration.model

import com.google.gson.annotations.SerializedName
import com.ixlanex.common.pojo.driver_files.driver.DriverData
import com.ixlanex.common.pojo.vehicle.VehicleData

data class Data(
    @SerializedName("driver")
    var driver: DriverData,
    @SerializedName("vehicle")
    var vehicle: VehicleData
)
