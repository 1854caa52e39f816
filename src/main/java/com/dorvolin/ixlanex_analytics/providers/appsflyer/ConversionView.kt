/*
 * Names the screens a deep link may target; from returns the entry whose value matches exactly, or
 * null.
 */
package com.dorvolin.ixlanex_analytics.providers.appsflyer

enum class ConversionView(val value: String) {
    ride("ride"),
    promo("promo"),
    wallet("wallet"),
    account("account");

    companion object {
        fun from(value: String): ConversionView? {
            return values().find { it.value == value }
        }
    }
}
