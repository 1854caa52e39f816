/*
 * Gson-parsed session block: access token, expiry held as a Long, role string and user id.
 */
package ego.now.driver.data.model.registration

import com.google.gson.annotations.SerializedName

data class Session(
    @SerializedName("accessToken")
    var accessToken: String,
    @SerializedName("expiry")
    var expiry: Long,
    @SerializedName("role")
    var role: String,
    @SerializedName("userId")
    var userId: String
)
