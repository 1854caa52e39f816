package ego.now.driver.util

import android.content.Context
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.session.methods.AuthSession

/**
 * The user and device values a request is made with, read from the driver's stored preferences
 * when it is built. A null context gives no values.
 */
class RequestHeaders(context: Context?) {
    val language: String? = context?.let { PreferenceDriver.open(it).defaultLanguage }
    val role: String? = AuthSession.Role.driver.name
    val deviceType: String? = "android"
    val deviceId: String? = context?.let { PreferenceDriver.open(it).deviceId }
    val userId: String? = context?.let { PreferenceDriver.open(it).userId }
}
