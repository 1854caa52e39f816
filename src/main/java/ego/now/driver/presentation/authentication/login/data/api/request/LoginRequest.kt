/*
 * Holds the JSON body passed to sendOtp and resendOtp; each SerializedName key matches its
 * property name.
 */
package ego.now.driver.presentation.authentication.login.data.api.request

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("dialCode") var dialCode: String,
    @SerializedName("phone") var phone: String,
    @SerializedName("role") var role: String,
    @SerializedName("operation") var operation: String,
    @SerializedName("language") var language: String,
    )
