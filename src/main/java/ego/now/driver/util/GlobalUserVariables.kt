package ego.now.driver.util

import android.content.Context
import android.os.Build
import com.ixlanex.common.config.device.DeviceName
import com.ixlanex.common.config.preferences.PreferenceDriver

/**
 * The user and device values sent with every request. They are read from the driver's stored
 * preferences each time, so they always are the current ones. initData must run first (app start).
 */
class GlobalUserVariables private constructor() {

    private lateinit var context: Context

    fun initData(context: Context) {
        this.context = context.applicationContext
    }

    private fun preferences() = PreferenceDriver.open(context)

    val accessToken get() = preferences().accessToken
    val language get() = preferences().defaultLanguage
    val appVersion get() = preferences().appVersion
    val deviceType = "android"
    val deviceModel: String get() = DeviceName.getDeviceName()
    val deviceOS: String get() = Build.VERSION.SDK_INT.toString()
    val deviceId get() = preferences().deviceId

    fun getUserId() = preferences().userId

    fun getVehicleId() = preferences().vehicleId

    companion object {
        private val instance = GlobalUserVariables()

        fun getInstance(): GlobalUserVariables = instance
    }
}
