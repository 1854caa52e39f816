package com.ixlanex.shared.base.data.network

import com.ixlanex.ip.ApiService
import java.util.concurrent.TimeUnit

/**
 * Network facts about the device.
 */
object NetworkUtils {

    private const val LOOKUP_SECONDS = 5L

    /**
     * The device's public IP address and its country code, from the IP look-up service; each is
     * null when the look-up fails. Blocks for at most LOOKUP_SECONDS (the feature flags wait on
     * it while the app starts, so an offline start must not be held up): call it off the main
     * thread.
     */
    fun fetchIPInfo(): Pair<String?, String?> {
        return try {
            val info = ApiService.getIpCheckerObservable(null)
                .timeout(LOOKUP_SECONDS, TimeUnit.SECONDS).blockingFirst()
            Pair(info.ip, info.country_code)
        } catch (e: Exception) {
            Pair(null, null)
        }
    }
}
