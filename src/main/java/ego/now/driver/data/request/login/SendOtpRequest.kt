/*
 * Gson body for requesting a one-time code; each field keeps its Kotlin name in the JSON.
 */
package ego.now.driver.data.request.login

import com.google.gson.annotations.SerializedName

data class SendOtpRequest(
    @SerializedName("dialCode") var dialCode: String,
    @SerializedName("phone") var phone: String,
    @SerializedName("role") var role: String,
    @SerializedName("operation") var operation: String,
    @SerializedName("language") var language: String
)
