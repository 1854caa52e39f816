/*
 * Forwards the shared analytics calls to MoEngage SDK helpers, and most overrides let the base
 * class run first. initialize configures a builder and then installs it as the default SDK
 * instance. All other calls are static helper calls that take a Context, and they do not check
 * whether initialize has run. User properties go to MoEngage's named setters where one exists,
 * some are dropped, and the rest are sent as custom attributes.
 */
package com.dorvolin.ixlanex_analytics.providers.moengage

import android.app.Application
import android.content.Context
import com.dorvolin.ixlanex_analytics.manager.AnalyticsMethods
import com.dorvolin.ixlanex_analytics.manager.Property
import com.dorvolin.ixlanex_analytics.manager.Providers
import com.dorvolin.ixlanex_analytics.util.SingletonHolder
import com.moengage.core.DataCenter
import com.moengage.core.MoECoreHelper
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.config.GeofenceConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.model.AppStatus
import com.moengage.firebase.MoEFireBaseHelper

class MoEngage(cxt: Context) : AnalyticsMethods(cxt) {

    companion object : SingletonHolder<MoEngage, Context>(::MoEngage)

    init {
        serviceName = Providers.Moengage
    }

    override fun initialize(serviceId: String, isDebugMode: Boolean, smallIcon: Int, largeIcon: Int) {
        super.initialize(serviceId, isDebugMode, smallIcon, largeIcon)

        // The context held by the base class must be an Application, or the cast throws
        // ClassCastException. The data center is fixed, and the two icons are passed to the
        // notification config.
        val builder = com.moengage.core.MoEngage.Builder(context as Application, serviceId)
            .setDataCenter(DataCenter.DATA_CENTER_3)
            .configureNotificationMetaData(
                NotificationConfig(
                    smallIcon, largeIcon
                )
            )

        if (isDebugMode) {
            // verbose logging
            builder.configureLogs(LogConfig(5, false))
        }

        builder.configureGeofence(
            GeofenceConfig(true)
        )

        // Called last, so the logging and geofence settings are already on the builder when it is
        // built.
        com.moengage.core.MoEngage.initialiseDefaultInstance(
            builder
                .build()
        )
    }

    override fun setPushToken(context: Context, token: String?) {
        super.setPushToken(context, token)

        // A null token is still passed to the base class but is not sent to MoEngage.
        token?.let { MoEFireBaseHelper.getInstance().passPushToken(context, token) }
    }

    /**
     * Unlike the other overrides, install and update do not call the base implementation.
     */
    override fun install(context: Context) {
        MoEAnalyticsHelper.setAppStatus(context, AppStatus.INSTALL)
    }

    override fun update(context: Context) {
        MoEAnalyticsHelper.setAppStatus(context, AppStatus.UPDATE)
    }

    override fun identifyUser(context: Context, identifyId: String) {
        super.identifyUser(context, identifyId)

        MoEAnalyticsHelper.setUniqueId(context, identifyId)
        // This goes through this class's own setUserProperty, so the base setUserProperty also
        // runs, and "Distinct ID" falls through to the final else branch as a custom attribute.
        setUserProperty(context, "Distinct ID", identifyId)
    }

    override fun login(context: Context, userId: String) {
        super.login(context, userId)

        MoEAnalyticsHelper.setAlias(context, userId)
    }

    override fun logout(context: Context) {
        super.logout(context)

        MoECoreHelper.logoutUser(context)
    }

    override fun pushEvent(context: Context, event: String, data: HashMap<String, Any>?) {
        super.pushEvent(context, event, data)

        // With null data no MoEngage event is tracked at all, although the base pushEvent has
        // already run.
        data?.let {

            val properties = Properties()
            for ((key, value) in data) {
                properties.addAttribute(key, value)
            }

            MoEAnalyticsHelper.trackEvent(context, event, properties)
        }


    }

    override fun setUserProperty(context: Context, property: String, data: Any) {
        super.setUserProperty(context, property, data)

        // mData holds data only when data is a String. Otherwise the named setters below receive
        // the initial value, while the final else branch passes the original data of any type.
        var mData: String = ""
        if (data is String) mData = data

        if (property == Property.FirstName.toString())
            MoEAnalyticsHelper.setFirstName(context, mData)
        else if (property == Property.LastName.toString())
            MoEAnalyticsHelper.setLastName(context, mData)
        else if (property == Property.Gender.toString() || property == Property.Location.toString()) {

            // not sent to MoEngage
        } else if (property == Property.Phone.toString())
            MoEAnalyticsHelper.setMobileNumber(context, mData)
        else if (property == Property.BirthDate.toString()) {
            // not sent to MoEngage
        } else if (property == Property.Email.toString())
            MoEAnalyticsHelper.setEmailId(context, mData)
        else
            MoEAnalyticsHelper.setUserAttribute(context, property, data)
    }


}
