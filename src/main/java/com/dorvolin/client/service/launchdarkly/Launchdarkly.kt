/*
 * Wraps a LaunchDarkly client, created once from the app's mobile key string resource, and
 * evaluates feature flags named by LaunchdarklyKeys against one fixed app context. Only the
 * boolean lookup reaches the client, passing the key's flag name and false as the fallback.
 */
package com.dorvolin.client.service.launchdarkly

import android.app.Application
import com.dorvolin.ixlanex_analytics.util.SingletonHolder
import com.launchdarkly.sdk.ContextKind
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import ego.now.driver.R

class Launchdarkly(application: Application) {

    lateinit var client: LDClient

    companion object : SingletonHolder<Launchdarkly, Application>(::Launchdarkly)

    init {
        val mobilekey = application.getString(R.string.launchdarkly_key)
        val ldConfig = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Disabled)
                .mobileKey(mobilekey)
                .build()

        /**
         * Every install evaluates flags as the same context, with kind app and key driver-android.
         */
        val androidContext = LDContext.create(
            ContextKind.of("app"), "driver-android"
        )

        /**
         * A start wait of 0 seconds returns at once, so early evaluations may get the fallback
         * until flags arrive.
         */
        client = LDClient.init(application, ldConfig, androidContext, 0)
    }

    fun getBool(key: LaunchdarklyKeys): Boolean {
        return this.getBool(key, false)
    }

    fun getString(key: LaunchdarklyKeys): String? {
        return null
    }

    fun getDouble(key: LaunchdarklyKeys): Double? {
        return null
    }

    private fun getString(key: LaunchdarklyKeys, defaultValue: String): String {
        return client.stringVariation(key.type, defaultValue)
    }

    private fun getBool(key: LaunchdarklyKeys, defaultValue: Boolean): Boolean {
        return client.boolVariation(key.type, defaultValue)
    }

    private fun getDouble(key: LaunchdarklyKeys, defaultValue: Double): Double {
        return client.doubleVariation(key.type, defaultValue)
    }

}
