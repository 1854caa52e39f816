/*
 * Carries the driver's account details for registration, serialized by Gson under the
 * SerializedName keys; three properties differ from their keys, referralBy going out as
 * referredBy, branchChannel as branchioData and confirmPassword as passwordConfirmation, so
 * renaming a property leaves the JSON unchanged.
 */
package ego.now.driver.presentation.authentication.registration.request

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null Strings, so a caller with no value must still pass some string.
 */
data class Driver(

    @SerializedName("dialCode")
    var dialCode: String,

    @SerializedName("phone")
    var phone: String,

    @SerializedName("firstName")
    var firstName: String,

    @SerializedName("lastName")
    var lastName: String,

    @SerializedName("email")
    var email: String,

    @SerializedName("city")
    var city: String,

    @SerializedName("country")
    var country: String,

    @SerializedName("nationality")
    var nationality: String,

    @SerializedName("referredBy")
    var referralBy: String,

    @SerializedName("branchioData")
    var branchChannel: String,

    @SerializedName("branchCampaignCode")
    var branchCampaignCode: String,

    @SerializedName("password")
    var password: String,

    @SerializedName("passwordConfirmation")
    var confirmPassword: String,

    @SerializedName("language")
    var language: String,

    )
