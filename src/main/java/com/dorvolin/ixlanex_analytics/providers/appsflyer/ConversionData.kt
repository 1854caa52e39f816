/*
 * Holds the result of one deep link or conversion: an optional target view and string parameters
 * keyed by ConversionOption, filled by DeepLinkHandler.
 */
package com.dorvolin.ixlanex_analytics.providers.appsflyer

class ConversionData {
    var view: ConversionView? = null
    var parameters: HashMap<ConversionOption, String> = HashMap()

    fun getValue(key: ConversionOption) : String? {
        return parameters.get(key)
    }

    fun getConversionView(): ConversionView? {
        return view
    }

    fun clearConversionView() {
        view = null
    }

    override fun toString(): String {
        return "ConversionData(view=$view, parameters=$parameters)"
    }


}
