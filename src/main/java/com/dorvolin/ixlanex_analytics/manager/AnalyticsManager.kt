/*
 * Fans calls out to a list of analytics service objects that initialize builds from Provider
 * entries and that getSelectedServices then hands to each call. Each Provider's service picks an
 * AnalyticsMethods implementation, which is stored and then initialized with that provider's key
 * and the shared debug flag and icon ids. Most event, property and login methods take optional
 * Providers to narrow the targets, and with none given they reach every registered object.
 * initialize must run first, because until then the list is empty and every call does nothing.
 */
package com.dorvolin.ixlanex_analytics.manager

import android.content.Context
import android.util.Log

import com.dorvolin.ixlanex_analytics.providers.appsflyer.Appsflyer
import com.dorvolin.ixlanex_analytics.providers.mixpanel.Mixpanel
import com.dorvolin.ixlanex_analytics.providers.moengage.MoEngage

open class AnalyticsManager {
    private var isDebugMode = false
    /**
     * Registered service objects, kept in the order the providers were given.
     */
    private var analyticsMethods: MutableList<AnalyticsMethods> = mutableListOf()

    //Analytics
    open fun initialize(
        context: Context, isDebugMode: Boolean, smallIcon: Int, largeIcon: Int,
        providers: List<Provider>
    ) {
        // Replaced rather than cleared, so a second initialize call drops every earlier
        // registration.
        analyticsMethods = mutableListOf()
        this.isDebugMode = isDebugMode
        for (provider in providers) {
            var methods: AnalyticsMethods? = null
            // A Provider listed twice is added twice, so calls that name no services reach that
            // service twice.
            when (provider.service) {
                Providers.Moengage -> {
                    methods = MoEngage.instance(context)
                }
                Providers.AppsFlyer -> {
                    methods = Appsflyer.instance(context)
                }
                Providers.MixPanel -> {
                    methods = Mixpanel.instance(context)
                }
                else -> {}
            }

            // The object is registered before initialize is called on it.
            methods?.let { this.analyticsMethods.add(it) }
            methods?.initialize(provider.key, isDebugMode, smallIcon, largeIcon)
        }

    }

    // With no services given, all registered services are selected
    private fun getSelectedServices(vararg services: Providers): MutableList<AnalyticsMethods> {
        // Named services are looked up by serviceName, and only the first match for each is taken.
        // A name with no match is dropped silently. A name given twice is added twice, so
        // (AppsFlyer, AppsFlyer) sends the call to that object two times.
        return if (services.isNotEmpty()) {
            val list: MutableList<AnalyticsMethods> = mutableListOf()

            for (service in services) {
                val methods = this.analyticsMethods.firstOrNull { it.serviceName == service }

                methods?.let { list.add(it) }
            }
            list
        } else {
            // Returns the field itself, not a copy.
            this.analyticsMethods
        }
    }

    open fun updatePushToken(context: Context, token: String?, vararg services: Providers) {
        for (methods in getSelectedServices(*services)) {
            methods.setPushToken(context, token)
        }
    }

    open fun setDistinctId(context: Context, distinctId: String?, vararg services: Providers) {
        // Null or empty ids are ignored for every service.
        if (distinctId != null && distinctId.isNotEmpty()) {
            for (methods in getSelectedServices(
                *services
            )) {
                // For these two types, ids of 15 characters or fewer are skipped: a 10-character
                // id reaches only the other selected services, while a 16-character id reaches all
                // of them.
                if (methods is Appsflyer || methods is MoEngage) {
                    if (distinctId.length > 15) {
                        methods.identifyUser(context, distinctId)
                    }
                } else {
                    methods.identifyUser(context, distinctId)
                }
            }
        }
    }

    /**
     * Returns the distinct id of the first registered object whose serviceName equals service, or
     * null when none matches; a null service matches an object whose serviceName is null.
     */
    fun getDistinctId(service: Providers?): String? {
        for (methods in analyticsMethods) {
            if (methods.serviceName == service) {
                return methods.getDistinctId()
            }
        }
        return null
    }

    /**
     * Reads the id from the first object named AppsFlyer, giving null when none is registered or
     * when it returns null.
     */
    val appsflyerId: String?
        get() {
            analyticsMethods.firstOrNull { it.serviceName == Providers.AppsFlyer }?.let {
                return it.getAppsflyerId()
            }
            return null
        }


    open fun setUserProperty(context: Context, property: String, data: Any, vararg services: Providers) {
        Log.d("TAG", "setUserProperty: property: $property, data: $data")
        for (methods in getSelectedServices(*services)) {
            methods.setUserProperty(context, property, data)
        }
    }

    fun pushEvent(context: Context, event: String, data: HashMap<String, Any>, vararg services: Providers) {
        for (methods in getSelectedServices(*services)) {
            methods.pushEvent(context, event, data)
        }
    }

    fun incrementValue(context: Context, property: String, value: Double, vararg services: Providers) {
        for (methods in getSelectedServices(*services)) {
            methods.incrementValue(context, property, value)
        }
    }

    /**
     * Works on every registered object regardless of services. A null or empty saved version
     * counts as a fresh install. Otherwise update runs only when the versions differ, for example
     * saved 1.2 and current 1.3, and nothing happens when they match.
     */
    fun installUpdateEvent(context: Context, appVersion: String?, savedAppVersion: String?, vararg services: Providers) {
        if (savedAppVersion == null || savedAppVersion.isEmpty()) {
            for (methods in this.analyticsMethods) {
                methods.install(context)
            }
        } else {
            if (appVersion != savedAppVersion) {
                for (methods in this.analyticsMethods) {
                    methods.update(context)
                }
            }
        }
    }

    //forAuthentication
    fun loginEvent(context: Context, userId: String, phone: String, authenticated: Boolean, errorCode: Int?, vararg services: Providers) {
        // Login reaches the providers before the sign-in event is pushed.
        login(context, userId)
       
        // Password is always Yes and a null errorCode becomes -1; the same map instance is handed
        // to each selected service.
        val data = HashMap<String, Any>()
        data[Property.Phone.toString()] = phone
        data[Property.Password.toString()] = "Yes"
        data[Property.Authenticated.toString()] = if (!authenticated) "No" else "Yes"
        data[Property.ErrorCode.toString()] = errorCode ?: -1

        for (methods in getSelectedServices(*services)) {
            methods.pushEvent(context, Events.SignIn.toString(), data)
        }
        
    }

    fun login(context: Context, userId: String, vararg services: Providers) {
        for (methods in getSelectedServices(*services)) {
            methods.login(context, userId)
        }
    }

    /**
     * Builds the same Sign In payload as loginEvent but without calling login first.
     */
    fun loginErrorEvent(context: Context, phone: String, authenticated: Boolean, errorCode: Int?, vararg services: Providers) {
        val data = HashMap<String, Any>()
        data[Property.Phone.toString()] = phone
        data[Property.Password.toString()] = "Yes"
        data[Property.Authenticated.toString()] = if (authenticated) "Yes" else "No"
        data[Property.ErrorCode.toString()] = errorCode ?: -1

        for (methods in getSelectedServices(*services)) {
            methods.pushEvent(context, Events.SignIn.toString(), data)
        }
    }

    fun logoutEvent(context: Context, vararg services: Providers) {
        val data = HashMap<String, Any>()

        // The Sign Out event is pushed before logout runs on the providers.
        for (methods in getSelectedServices(*services)) {
            methods.pushEvent(context, Events.SignOut.toString(), data)
        }
        logout(context)
    }

    fun logout(context: Context, vararg services: Providers) {
        for (methods in getSelectedServices(*services)) {
            methods.logout(context)
        }
    }
}
