/*
 * Gson body for a password login; the Kotlin field deviceId is written to JSON as "deviceToken",
 * so the two names differ on the wire.
 */
package ego.now.driver.data.request.login

import com.google.gson.annotations.SerializedName

data class LoginPasswordRequest(
    @SerializedName("role") var role : String,
    @SerializedName("device") var device : String,
    @SerializedName("deviceToken") var deviceId : String,
    @SerializedName("phone") var phone : String,
    @SerializedName("dialCode") var dialCode : String,
    @SerializedName("password") var password : String
)
