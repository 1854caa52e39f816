package com.ixlanex.shared.base.data.network

import com.ixlanex.ip.ApiService

/**
 * Network facts about the device.
 */
object NetworkUtils {

    /**
     * The device's public IP address and its country code, from the IP look-up service; each is
     * null when the look-up fails. Blocks: call it off the main thread.
     */
    fun fetchIPInfo(): Pair<String?, String?> {
        return try {
            val info = ApiService.getIpCheckerObservable(null).blockingFirst()
            Pair(info.ip, info.country_code)
        } catch (e: Exception) {
            Pair(null, null)
        }
    }
}
