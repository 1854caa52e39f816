/*
 * Gson-mapped reply to an OTP request. phoneRegistered has false as its Kotlin default, and
 * registartionType is read from that key or from the same key with a trailing space.
 */
package ego.now.driver.presentation.authentication.login.data.api.model

import com.google.gson.annotations.SerializedName

data class SendOtpResponse(
    @SerializedName("code")
    var code: Int,
    @SerializedName("expiry")
    var expiry: Long,
    @SerializedName("otpResetTimeInSeconds")
    var otpResetTimeInSeconds: Long,
    @SerializedName("phoneRegistered")
    var phoneRegistered: Boolean = false,
    @SerializedName(value = "registartionType", alternate = ["registartionType "])
    var registartionType: String
)
