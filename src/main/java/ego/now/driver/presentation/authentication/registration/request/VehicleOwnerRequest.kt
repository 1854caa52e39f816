/*
 * Gson request body holding a single isOwner flag, serialized under that key.
 */
package ego.now.driver.presentation.authentication.registration.request

import com.google.gson.annotations.SerializedName

data class VehicleOwnerRequest(
    @SerializedName("isOwner")
    var isOwner: Boolean
)
