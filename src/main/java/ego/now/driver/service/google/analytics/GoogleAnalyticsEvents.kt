/*
 * Sends named Firebase Analytics events, each built as a Bundle of string parameters and routed
 * through logEvent. The helpers add user_id and, where needed, an amount as text. The revenue
 * event is logged only when the fare chain yields a value.
 */
package ego.now.driver.service.google.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.ixlanex.common.pojo.ride.fare.FareData

class GoogleAnalyticsEvents(var context: Context) {

    companion object {
        /**
         * Builds a fresh wrapper on every call and caches nothing, though
         * FirebaseAnalytics.getInstance hands back a shared analytics object.
         */
        fun instance(context: Context): GoogleAnalyticsEvents {
            return GoogleAnalyticsEvents(context)
        }

        const val EVENT_CHARGE_BALANCE = "charge_balance"
        const val EVENT_REVENUE = "revenue"
        const val EVENT_USER_REGISTERED = "user_registered"
        const val EVENT_USER_REGISTRATION_COMPLETION = "user_registration_completion"
    }

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    init {
        if (context != null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }
    }

    fun logEvent(event: String, bundle: Bundle) {
        // The safe call makes logging a no-op while the analytics handle is null.
        mFirebaseAnalytics?.logEvent(event, bundle)
    }

    fun userRegistered(userId: String) {
        val bundle = Bundle()
        bundle.putString("user_id", userId)
        logEvent(EVENT_USER_REGISTERED, bundle)
    }

    fun userRegistrationCompletion(userId: String) {
        val bundle = Bundle()
        bundle.putString("user_id", userId)
        logEvent(EVENT_USER_REGISTRATION_COMPLETION, bundle)
    }

    fun revenue(fareData: FareData?) {

        // A null anywhere along fareData, summary, first or value skips the event entirely, so no
        // revenue event is sent without an amount.
        fareData?.summary?.first?.value?.let {
            val revenueBundle = Bundle()
            revenueBundle.putString("amount", it)
            logEvent(EVENT_REVENUE, revenueBundle)

        }
    }

    fun chargeBalance(userId: String, amount: String) {
        val bundle = Bundle()
        bundle.putString("user_id", userId)
        bundle.putString("amount", amount)
        logEvent(EVENT_CHARGE_BALANCE, bundle)
    }


}
