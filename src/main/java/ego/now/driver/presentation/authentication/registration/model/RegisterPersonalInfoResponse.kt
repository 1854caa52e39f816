/*
 * Models the simple-registration reply: a code string, the created driver and vehicle, and the new
 * session.
 */
package ego.now.driver.presentation.authentication.registration.model

import com.google.gson.annotations.SerializedName

data class RegisterPersonalInfoResponse(
    @SerializedName("code")
    var code: String,
    @SerializedName("data")
    var `data`: Data,
    @SerializedName("session")
    var session: Session
)
