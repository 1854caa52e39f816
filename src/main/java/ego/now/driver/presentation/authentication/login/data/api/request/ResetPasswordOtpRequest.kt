/*
 * Holds the JSON body for resetPasswordSendOtp, with dialCode, phone and language written under
 * the same key names.
 */
package ego.now.driver.presentation.authentication.login.data.api.request

import com.google.gson.annotations.SerializedName

data class ResetPasswordOtpRequest(@SerializedName("dialCode") var dialCode: String,
                              @SerializedName("phone") var phone: String,
                              @SerializedName("language") var language: String
)
