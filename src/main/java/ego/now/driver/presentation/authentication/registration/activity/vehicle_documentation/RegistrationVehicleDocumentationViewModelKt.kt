@file:JvmName("RegistrationVehicleDocumentationViewModelKt")

package ego.now.driver.presentation.authentication.registration.activity.vehicle_documentation

import android.content.Intent
import android.os.Build

import java.io.Serializable

/**
 * On API 33 and above a missing extra throws here. Older releases skip both the null check and the
 * type check.
 */
fun <T : Serializable> Intent.getSerializable(key: String, m_class: Class<T>): T =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, m_class)!!
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        getSerializableExtra(key) as T
    }
