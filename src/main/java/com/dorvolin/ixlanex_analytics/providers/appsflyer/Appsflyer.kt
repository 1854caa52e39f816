/*
 * Connects the analytics manager to the AppsFlyer SDK as one provider. initialize gets the SDK
 * instance and can turn on debug settings. It then registers a deep-link listener and a conversion
 * listener, both of which pass attribution data to the shared DeepLinkHandler, and finally calls
 * init and start. Each other override runs the base class method first and then forwards to the
 * SDK through the stored instance, so nothing reaches the SDK until initialize has run.
 */
package com.dorvolin.ixlanex_analytics.providers.appsflyer

import android.content.Context
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.dorvolin.ixlanex_analytics.manager.AnalyticsMethods
import com.dorvolin.ixlanex_analytics.manager.Events
import com.dorvolin.ixlanex_analytics.manager.Property
import com.dorvolin.ixlanex_analytics.manager.Providers
import java.util.Objects

class Appsflyer(context: Context) : AnalyticsMethods(context) {

    companion object : com.dorvolin.ixlanex_analytics.util.SingletonHolder<Appsflyer, Context>(::Appsflyer)

    val LOG_TAG = "AppsflyerTAG"

    /**
     * Null until initialize runs; every SDK call goes through ?. so calls made earlier do nothing.
     */
    private var appsflyer: AppsFlyerLib? = null
    /**
     * Copied in initialize; pushEvent reads it to decide whether to add revenue fields.
     */
    private var isDebugMode = false

    init {
        serviceName = Providers.AppsFlyer
    }

    override fun initialize(serviceId: String, isDebugMode: Boolean, smallIcon: Int, largeIcon: Int) {
        super.initialize(serviceId,isDebugMode,smallIcon,largeIcon)

        appsflyer = AppsFlyerLib.getInstance()
        this.isDebugMode = isDebugMode

        // In debug mode the SDK logs verbosely and the minimum time between sessions drops to
        // zero.
        if (isDebugMode) {
            appsflyer?.setDebugLog(true)
            appsflyer?.setMinTimeBetweenSessions(0);
        }

        appsflyer?.subscribeForDeepLink(object : DeepLinkListener {
            override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
                // FOUND forwards the click event, NOT_FOUND only logs, and any other status is
                // logged with its error.
                when (deepLinkResult.status) {
                    DeepLinkResult.Status.FOUND -> {
                        Log.d(LOG_TAG, "Deep link found")
                        val deepLink: DeepLink = deepLinkResult.deepLink
                        try {
                            Log.d(
                                LOG_TAG, "The DeepLink data is: " + deepLink
                            )
                            // clickEvent is a JSONObject, so this uses the JSONObject overload,
                            // which flattens it to a map before reading the view and options.
                            DeepLinkHandler.instance().setConversionData(deepLink.clickEvent)
                        } catch (e: Exception) {
                            Log.d(
                                LOG_TAG, "DeepLink data came back null " + e.message + ",, " + e.getLocalizedMessage()
                            )
                            e.getStackTrace().toString()
                        }
                    }

                    DeepLinkResult.Status.NOT_FOUND -> {
                        Log.d(LOG_TAG, "Deep link not found")
                    }

                    else -> {
                        val error = deepLinkResult.error
                        Log.d(LOG_TAG, "There was an error getting Deep Link data: $error")
                    }
                }
            }
        })
        val conversionListener = object : AppsFlyerConversionListener {

            override fun onConversionDataSuccess(conversionDataMap: Map<String, Any>) {
                for (attrName in conversionDataMap.keys) Log.d(
                    LOG_TAG,
                    "Conversion attribute: " + attrName + " = " + conversionDataMap[attrName]
                )
                // requireNonNull throws if af_status is absent, so the map must carry it; the
                // value is compared as text.
                val status = Objects.requireNonNull(conversionDataMap["af_status"]).toString()
                // Only non-organic first launches reach DeepLinkHandler: af_status Non-organic
                // with is_first_launch true is stored, while an organic install or a later launch
                // is only logged.
                if (status == "Non-organic") {
                    if (Objects.requireNonNull(conversionDataMap["is_first_launch"]).toString() == "true") {
                        Log.d(LOG_TAG, "Conversion: First Launch")
                        try {
                            DeepLinkHandler.instance().setConversionData(conversionDataMap)
                        } catch (e: Exception) {
                            Log.d(LOG_TAG, "DeepLink data came back null " + e.message)
                        }
                    }
                }
            }

            override fun onConversionDataFail(errorMessage: String) {
                Log.d(LOG_TAG, "error getting conversion data: $errorMessage")
            }

            override fun onAppOpenAttribution(attributionData: Map<String, String>) {
                Log.d(LOG_TAG, "onAppOpenAttribution: This is fake call.")
            }

            override fun onAttributionFailure(errorMessage: String) {
                Log.d(LOG_TAG, "error onAttributionFailure : $errorMessage")
            }
        }
        // Sets af_push_link as the key the SDK reads for a deep link inside push payloads, before
        // init and start are called.
        appsflyer?.addPushNotificationDeepLinkPath("af_push_link");
        // init binds the dev key and conversion listener; start then sends the launch and reports
        // the outcome to a listener that only logs it.
        appsflyer?.init(serviceId, conversionListener, context)
        appsflyer?.start(context, serviceId, object : AppsFlyerRequestListener {
            override fun onSuccess() {
                Log.d("InitializeAppsflayer", "Launch sent successfully")
            }

            override fun onError(errorCode: Int, errorDesc: String) {
                Log.d("InitializeAppsflayer", "Launch failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
            }
        })

    }

    override fun getAppsflyerId(): String? {
        super.getAppsflyerId()
        // Returns null if initialize has not been called, since appsflyer is still null.
        return appsflyer?.getAppsFlyerUID(context)
    }

    override fun setPushToken(context: Context, token: String?) {
        super.setPushToken(context, token)
        // A null token goes to the base class but not to the SDK.
        token?.let {
            appsflyer?.updateServerUninstallToken(context,it)
        }
    }

    override fun identifyUser(context: Context, identifyId: String) {
        super.identifyUser(context, identifyId)
        appsflyer?.setCustomerUserId(identifyId)
    }

    override fun pushEvent(context: Context, event: String, data: HashMap<String, Any>?) {
        super.pushEvent(context, event, data)

        // Revenue and currency are attached to completed rides only outside debug mode
        if (event == Events.RideCompleted.toString() && !isDebugMode && data != null) {
            @Suppress("UNCHECKED_CAST")
            val map = data as MutableMap<String, Any?>
            map.set("af_revenue",data.get(Property.AmountCharged.toString()))
            map.set("af_currency",data.get(Property.Currency.toString()))
        }

        // data may be null, even for a completed ride, and is then passed on as null.
        appsflyer?.logEvent(context, event, data)
    }
}
