/*
 * Base type for each analytics service: every operation is an open method whose default only
 * writes a debug log line under TAG, and the getters return null. AnalyticsManager drives
 * instances through these methods, so a subclass overrides only the calls its service supports and
 * keeps logging-only behaviour for the rest. serviceName is what AnalyticsManager matches when
 * callers name specific Providers.
 */
package com.dorvolin.ixlanex_analytics.manager

import android.content.Context
import android.util.Log

open class AnalyticsMethods(
    val context: Context
) {

    /**
     * Null by default; an instance whose serviceName stays null can't be picked by name and is
     * only reached when no services are named.
     */
    var serviceName: Providers? = null

    companion object {
        /**
         * Shared by every instance and writable, so changing it retags all log lines at once.
         */
        var TAG = "AnalyticsService"
    }

    open fun initialize(serviceId: String, isDebugMode: Boolean, smallIcon: Int, largeIcon: Int) {

        Log.d(
            TAG,
            "initialize: serviceName: $serviceName, serviceId: , isDebugMode: $isDebugMode"
        )
    }

    open fun setPushToken(context: Context, token: String?) {
        Log.d(
            TAG,
            "setPushToken: serviceName: $serviceName, token: "
        )
    }

    open fun identifyUser(context: Context, identifyId: String) {
        Log.d(
            TAG,
            "identifyUser: serviceName: $serviceName, identifyId: $identifyId"
        )
    }

    /**
     * The default null is passed straight through by AnalyticsManager.getDistinctId.
     */
    open fun getDistinctId(): String? {
        Log.d(
            TAG,
            "getDistinctId: serviceName: $serviceName"
        )
        return null
    }


    open fun getUserId(): String? {
        Log.d(
            TAG,
            "getUserId(): String: serviceName: $serviceName"
        )
        return null
    }

    open fun getAppsflyerId(): String? {
        Log.d(
            TAG,
            "getAppsflyerId(): String: serviceName: $serviceName"
        )
        return null
    }


    open fun install(context: Context) {
        Log.d(
            TAG,
            "install: serviceName: $serviceName"
        )
    }

    open fun update(context: Context) {
        Log.d(
            TAG,
            "update: serviceName: $serviceName"
        )
    }

    open fun login(context: Context, userId: String) {
        Log.d(
            TAG,
            "login(: serviceName: $serviceName, userId: $userId"
        )
    }

    open fun logout(context: Context) {
        Log.d(
            TAG,
            "logout: serviceName: $serviceName"
        )
    }

    /**
     * data is nullable here, although every AnalyticsManager call passes a map.
     */
    open fun pushEvent(context: Context, event: String, data: HashMap<String, Any>?) {
        Log.d(TAG, "pushEvent: serviceName: $serviceName, event: $event, data: $data")
    }

    open fun setUserProperty(context: Context, property: String, data: Any) {
        Log.d(
            TAG,
            "setUserProperty: serviceName: $serviceName, property: $property, data: $data"
        )
    }

    open fun incrementValue(context: Context, property: String, value: Double) {
        Log.d(
            TAG,
            "incrementValue: serviceName: $serviceName, property: $property, data: $value"
        )
    }
}
