package com.ixlanex.shared.base.view.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.ixlanex.shared.base.data.model.LoginEvent

/**
 * Shows the web page of its arguments (TAG_LINK) for the user of its arguments (TAG_ACCESS_TOKEN,
 * TAG_USER_ID, TAG_LANGUAGE, TAG_ROLE, TAG_LOCATION): the page gets them in its query and through
 * the JavaScript bridge "EgoMobileWeb", and its events reach the host, a WebViewEventsListener.
 */
class WebViewFragment : Fragment() {

    private var webView: WebView? = null
    private var location: Location? = null

    private val listener: WebViewEventsListener?
        get() = activity as? WebViewEventsListener

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        location = arguments?.getParcelable(TAG_LOCATION)
        val view = WebView(inflater.context)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                request.isForMainFrame && openOutside(request.url)

            @Deprecated("Called below Android 7 only")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = openOutside(Uri.parse(url))
        }
        view.addJavascriptInterface(Bridge(), "EgoMobileWeb")
        webView = view
        pageUrl()?.let { view.loadUrl(it) }
        return view
    }

    private fun pageUrl(): String? {
        val link = arguments?.getString(TAG_LINK) ?: return null
        val builder = Uri.parse(link).buildUpon()
        arguments?.getString(TAG_ACCESS_TOKEN)?.let { builder.appendQueryParameter("token", it) }
        arguments?.getString(TAG_USER_ID)?.let { builder.appendQueryParameter("userId", it) }
        arguments?.getString(TAG_LANGUAGE)?.let { builder.appendQueryParameter("lang", it) }
        arguments?.getSerializable(TAG_ROLE)?.let { builder.appendQueryParameter("role", it.toString()) }
        location?.let {
            builder.appendQueryParameter("lat", it.latitude.toString())
            builder.appendQueryParameter("lng", it.longitude.toString())
        }
        return builder.build().toString()
    }

    /** Only the page's own host stays in the view, with the bridge; another site opens outside. */
    private fun openOutside(uri: Uri): Boolean {
        val host = arguments?.getString(TAG_LINK)?.let { Uri.parse(it).host }
        if (uri.host.equals(host, ignoreCase = true)) return false
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
        }
        return true
    }

    /** The driver's new position, for the page to read through the bridge. */
    fun updateLocation(location: Location?) {
        this.location = location
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    private inner class Bridge {
        @JavascriptInterface
        fun getAccessToken(): String? = arguments?.getString(TAG_ACCESS_TOKEN)

        @JavascriptInterface
        fun getDefaultLanguage(): String? = arguments?.getString(TAG_LANGUAGE)

        /** The bridge hands a page no arrays, so the position goes as the JSON text "[lat, lng]". */
        @JavascriptInterface
        fun getLocation(): String? = location?.let { "[${it.latitude}, ${it.longitude}]" }

        @JavascriptInterface
        fun signOut() = onHost { it.onSignout() }

        @JavascriptInterface
        fun changeLanguage(locale: String) = onHost { it.onLanguageChanged(locale) }

        @JavascriptInterface
        fun userDataUpdated() = onHost { it.setUserDataUpdated(true) }

        @JavascriptInterface
        fun userLoggedIn() = onHost { it.onUserLogin(LoginEvent()) }

        /** Bridge calls come on a background thread; the host is called on the main thread. */
        private fun onHost(call: (WebViewEventsListener) -> Unit) {
            activity?.runOnUiThread { listener?.let(call) }
        }
    }

    companion object {
        const val TAG_LINK = "TAG_LINK"
        const val TAG_ACCESS_TOKEN = "TAG_ACCESS_TOKEN"
        const val TAG_USER_ID = "TAG_USER_ID"
        const val TAG_LANGUAGE = "TAG_LANGUAGE"
        const val TAG_ROLE = "TAG_ROLE"
        const val TAG_LOCATION = "TAG_LOCATION"
    }
}
