/*
 * Lists the parameter keys DeepLinkHandler reads from attribution data; from maps a raw key to its
 * entry, or null if unlisted.
 */
package com.dorvolin.ixlanex_analytics.providers.appsflyer

enum class ConversionOption(val value: String) {
    balance("balance"),
    promo_code("promo_code"),
    quiet_ride("quiet_ride"),
    luggages("luggages"),
    share_code("share_code");

    companion object {
        fun from(value: String): ConversionOption? {
            return values().find { it.value == value }
        }
    }
}
