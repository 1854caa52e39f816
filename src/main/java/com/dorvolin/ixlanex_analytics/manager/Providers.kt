/*
 * Names the three analytics services AnalyticsManager can register and target by name.
 */
package com.dorvolin.ixlanex_analytics.manager

enum class Providers {
    AppsFlyer,
    Moengage,
    MixPanel
}
