package ego.now.driver.presentation.registration.vehicle_documentation

import android.content.Intent
import android.os.Build

import java.io.Serializable

@Suppress("UNCHECKED_CAST")
fun <T : Serializable> Intent.getSerializable(key: String, m_class: Class<T>): T {
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // API 33+ uses the typed lookup, which throws if the extra is missing; older APIs cast
        // unchecked.
        this.getSerializableExtra(key, m_class)!!
    } else this.getSerializableExtra(key) as T
}
