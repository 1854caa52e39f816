/*
 * Gson body carrying a one-time code in otp, next to role, operation, dialCode and phone, which
 * use the same JSON keys as SendOtpRequest.
 */
package ego.now.driver.data.request.login

import com.google.gson.annotations.SerializedName

data class VerifyOtpRequest (
    @SerializedName("role") var role: String,
    @SerializedName("operation") var operation: String,
    @SerializedName("dialCode") var dialCode: String,
    @SerializedName("phone") var phone: String,
    @SerializedName("otp") var otp:String
)
