/*
 * Holds the JSON body for a phone-and-password login; Gson writes each property under its
 * SerializedName key, so deviceId is sent as deviceToken.
 */
package ego.now.driver.presentation.authentication.login.data.api.request

import com.google.gson.annotations.SerializedName

data class LoginPasswordRequest(@SerializedName("role") var role: String,
                           @SerializedName("device") var device: String,
                           @SerializedName("deviceToken") var deviceId: String,
                           @SerializedName("phone") var phone: String,
                           @SerializedName("dialCode") var dialCode: String,
                           @SerializedName("password") var password: String
)
