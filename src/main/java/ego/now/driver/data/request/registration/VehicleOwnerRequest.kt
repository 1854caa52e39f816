/*
 * A request body holding only the isOwner flag, serialized by Gson.
 */
package ego.now.driver.data.request.registration

import com.google.gson.annotations.SerializedName

data class VehicleOwnerRequest(
    @SerializedName("isOwner")
    var isOwner: Boolean
)
