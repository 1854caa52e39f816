/*
 * Holds the JSON body for verifyOt, pairing the dialCode and phone with the otp code to check.
 */
package ego.now.driver.presentation.authentication.login.data.api.request

import com.google.gson.annotations.SerializedName

data class VerifyOtpRequest(@SerializedName("dialCode") var dialCode: String,
                            @SerializedName("phone") var phone: String,
                            @SerializedName("otp") var otp: String)
