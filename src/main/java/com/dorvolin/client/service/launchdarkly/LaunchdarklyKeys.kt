/*
 * Maps each flag enum constant to its LaunchDarkly flag name, read through type.
 */
package com.dorvolin.client.service.launchdarkly

enum class LaunchdarklyKeys(val type: String) {
    per_app_language("per-app-language"),
    phone_number_suggestion("phone-number-suggestion"),
    auto_fill_otp_code("auto-fill-otp-code"),
    add_map_renderer("add-map-renderer")
}
