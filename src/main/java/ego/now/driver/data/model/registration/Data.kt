/*
 * Gson fills this from the reply's data object, splitting it into a driver part and a vehicle part
 * under the annotated keys.
 */
package ego.now.driver.data.model.registration

import com.google.gson.annotations.SerializedName
import com.ixlanex.common.pojo.driver_files.driver.DriverData
import com.ixlanex.common.pojo.vehicle.VehicleData

data class Data(
    @SerializedName("driver")
    var driver: DriverData,
    @SerializedName("vehicle")
    var vehicle: VehicleData
)
