/*
 * Holds the driver's identity, contact, location, language and password fields, which Gson
 * serializes into the registration request body.
 */
package ego.now.driver.data.request.registration

import com.google.gson.annotations.SerializedName

/**
 * Gson writes each property under its SerializedName key, so referralBy goes out as referredBy and
 * confirmPassword goes out as passwordConfirmation; renaming a property leaves the JSON keys
 * unchanged.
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
    @SerializedName("password")
    var password: String,
    @SerializedName("passwordConfirmation")
    var confirmPassword: String,
    @SerializedName("language")
    var language: String,
)
