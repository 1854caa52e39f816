package com.ixlanex.shared.base.view.webview

import com.ixlanex.shared.base.data.model.LoginEvent

/**
 * What a web page shown in a WebViewFragment tells its host screen.
 */
interface WebViewEventsListener {
    fun setUserDataUpdated(updated: Boolean)
    fun isUserDataUpdated(): Boolean
    fun onUserLogin(event: LoginEvent)
    fun onSignout()
    fun onLanguageChanged(locale: String)
}
