/*
 * Turns deep-link and conversion payloads into one shared ConversionData on a process-wide
 * instance; JSON payloads are flattened and passed to the map overload.
 */
package com.dorvolin.ixlanex_analytics.providers.appsflyer

import android.util.Log
import org.json.JSONObject

class DeepLinkHandler {
    init {
        Log.d("AppsflyerTAG", "DeepLinkHandler Class")
    }
    companion object : SingletonHolder<DeepLinkHandler>(::DeepLinkHandler)

    var conversionData: ConversionData? = null
        set(value) { field = value }

    fun setConversionData(data: Map<String, Any?>?) {
        if (data == null) {
            return
        }
        (data["view"] as? String)?.let { view ->
        ConversionView.from(view)?.let { cView ->
        conversionData = ConversionData().also { it.view = cView }
        }
    }

    ConversionOption.values().forEach { option : ConversionOption ->
        (data[option.value] as? String)?.let { value ->
                Log.d("AppsflyerTAG", "option: $option" + " = " + value)

             conversionData?.parameters?.put(option, value)

        }
    }

    }
    fun setConversionData(data: JSONObject?) {
        if (data == null) {
            return
        }
         setConversionData(jsonObjectToMap(data))
    }

    fun clearConversionData() {
        conversionData = null
    }

    /**
     * Nested JSONObjects become nested maps; arrays and other values are kept as they are.
     */
    fun jsonObjectToMap(json: JSONObject): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        json.keys().forEach { key ->
            val value = json.get(key)
            if (value is JSONObject) {
                map[key] = jsonObjectToMap(value)
            } else {
                map[key] = value
            }
        }
        return map
    }


}
