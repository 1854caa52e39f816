/*
 * Forwards the shared analytics calls to the Mixpanel SDK, and each override first lets the base
 * class run its own handling. The MixpanelAPI handle stays null until initialize runs, so calls
 * made before that are skipped through safe calls, except incrementValue. Event data and user
 * properties named by the Property enum are written under Mixpanel's reserved "$" keys.
 */
package com.dorvolin.ixlanex_analytics.providers.mixpanel

import android.content.Context
import com.dorvolin.ixlanex_analytics.manager.AnalyticsMethods
import com.dorvolin.ixlanex_analytics.manager.Property
import com.dorvolin.ixlanex_analytics.manager.Providers
import com.dorvolin.ixlanex_analytics.util.SingletonHolder
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

class Mixpanel private constructor(cxt: Context) : AnalyticsMethods(cxt) {

    /**
     * Null until initialize assigns it, and every SDK call below depends on it.
     */
    private var mixpanel: MixpanelAPI? = null

    /**
     * The constructor is private, so instances come from this companion, which passes the
     * constructor reference to SingletonHolder.
     */
    companion object : SingletonHolder<Mixpanel, Context>(::Mixpanel)

    init {
        serviceName = Providers.MixPanel

    }

    override fun initialize(serviceId: String, isDebugMode: Boolean, smallIcon: Int, largeIcon: Int) {
        super.initialize(serviceId, isDebugMode, smallIcon, largeIcon)
        // Uses the context held by the base class, and assigns the handle only after the base
        // initialize has run.
        mixpanel = MixpanelAPI.getInstance(context, serviceId, true)
    }

    override fun setPushToken(context: Context, token: String?) {
        super.setPushToken(context, token)
    }

    override fun getDistinctId(): String? {
        return mixpanel?.distinctId
    }

    /**
     * Returns the same distinctId as getDistinctId, and is null before initialize.
     */
    override fun getUserId(): String? {
        return mixpanel?.distinctId
    }

    fun getAnonymousId(): String? {
        return mixpanel?.anonymousId
    }

    override fun identifyUser(context: Context, identifyId: String) {
        super.identifyUser(context, identifyId)
        mixpanel?.identify(identifyId)
    }

    override fun login(context: Context, userId: String) {
        super.login(context, userId)
        // Login identifies with the user id in the same way identifyUser does.
        mixpanel?.identify(userId)
    }

    override fun logout(context: Context) {
        super.logout(context)
        // Resets the Mixpanel identity after the base logout.
        mixpanel?.reset()
    }

    /**
     * With null data, the event is still tracked with an empty JSONObject.
     */
    override fun pushEvent(context: Context, event: String, data: HashMap<String, Any>?) {
        super.pushEvent(context, event, data)

        val prop = JSONObject()

        data?.let {
            for (key in data.keys) {
                val value = data[key]

                // Every key is copied as it stands, and the five known properties are copied a
                // second time under their reserved key, so FirstName="Ann" yields both the enum
                // key and "$first_name" set to "Ann".
                prop.put(key, value)

                if (key == Property.FirstName.toString())
                    prop.put(FIRST_NAME_PROPERTY, value)
                else if (key == Property.LastName.toString())
                    prop.put(LAST_NAME_PROPERTY, value)
                else if (key == Property.Phone.toString())
                    prop.put(PHONE_PROPERTY, value)
                else if (key == Property.Email.toString())
                    prop.put(EMAIL_PROPERTY, value)
                else if (key == Property.City.toString())
                    prop.put(CITY_PROPERTY, value)

            }
        }
        mixpanel?.track(event, prop)
    }

    override fun setUserProperty(context: Context, property: String, data: Any) {
        super.setUserProperty(context, property, data)

        // Unlike pushEvent, the known properties are set only under their reserved key, with two
        // exceptions: Phone is also set as "Phone Number", and UserID is set both as "$user_id"
        // and under its own name. Any other property is set under its raw name.
        if (property == Property.FirstName.toString())
            mixpanel?.people?.set(FIRST_NAME_PROPERTY, data)
        else if (property == Property.LastName.toString())
            mixpanel?.people?.set(LAST_NAME_PROPERTY, data)
        else if (property == Property.Phone.toString()) {
            mixpanel?.people?.set(PHONE_PROPERTY, data)
            mixpanel?.people?.set(PHONE_NUMBER_PROPERTY, data)
        } else if (property == Property.Email.toString())
            mixpanel?.people?.set(EMAIL_PROPERTY, data)
        else if (property == Property.City.toString())
            mixpanel?.people?.set(CITY_PROPERTY, data)
        else if (property == Property.UserID.toString()) {
            mixpanel?.people?.set(USER_ID_PROPERTY, data)
            mixpanel?.people?.set(property, data)
        } else
            mixpanel?.people?.set(property, data)

    }

    override fun incrementValue(context: Context, property: String, value: Double) {
        super.incrementValue(context, property, value)

        // The !! throws a NullPointerException if this is called before initialize, whereas the
        // other methods are silently skipped.
        mixpanel!!.people.increment(property, value)
    }

    /**
     * These instance values are declared after the init block but are read only inside methods, so
     * they are set before any use.
     */
    private val FIRST_NAME_PROPERTY = "\$first_name"
    private val LAST_NAME_PROPERTY = "\$last_name"
    private val CITY_PROPERTY = "\$city"
    private val EMAIL_PROPERTY = "\$email"
    private val PHONE_PROPERTY = "\$phone"
    private val USER_ID_PROPERTY = "\$user_id"
    private val PHONE_NUMBER_PROPERTY = "Phone Number"

}
