/*
 * Gson-parsed registration reply: a status code string, the driver and vehicle Data, and a
 * Session.
 */
package ego.now.driver.data.model.registration

import com.google.gson.annotations.SerializedName

data class RegisterPersonalInfoResponse(
    @SerializedName("code")
    var code: String,
    @SerializedName("data")
    var data: Data,
    @SerializedName("session")
    var session: Session
)
