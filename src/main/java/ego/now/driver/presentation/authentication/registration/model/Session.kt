/*
 * Session from registration with its token, expiry, role and user id; Gson leaves a missing key
 * null despite the non-null types.
 */
package ego.now.driver.presentation.authentication.registration.model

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
