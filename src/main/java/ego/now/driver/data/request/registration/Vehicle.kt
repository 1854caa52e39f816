/*
 * Carries the ownership flag nested under the registration request's vehicle key.
 */
package ego.now.driver.data.request.registration

import com.google.gson.annotations.SerializedName

data class Vehicle(

    @SerializedName("isOwner")
    var isOwner: Boolean
)
