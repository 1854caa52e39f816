/*
 * Nested vehicle part of the registration request, holding only the isOwner flag.
 */
package ego.now.driver.presentation.authentication.registration.request

import com.google.gson.annotations.SerializedName

data class Vehicle(

    @SerializedName("isOwner")
    var isOwner: Boolean

)
