package ego.now.driver.presentation.base

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.dorvolin.ixlanex_analytics.manager.Property
import com.dorvolin.ixlanex_analytics.manager.Providers

import ego.now.driver.R
import ego.now.driver.service.analytics.AnalyticsService

/**
 * The sign-up screens' base: one message dialog at a time, and the driver's analytics properties.
 */
open class BaseActivity : AppCompatActivity() {

    private var messageDialog: AlertDialog? = null

    /**
     * Shows the message with an OK button. code is the status the message came with (-1 for a
     * failure without a reply); the message alone is shown.
     */
    fun showErrorMessage(message: String?, code: Int?) {
        showErrorMessage(null, message, code, null, null, null, null)
    }

    /**
     * Shows the message with a positive button (OK when no text is given) and, when negativeText is
     * given, a negative one. A null action only closes the dialog.
     */
    fun showErrorMessage(
        title: String?, message: String?, code: Int?,
        positiveText: String?, positiveAction: DialogInterface.OnClickListener?,
        negativeText: String?, negativeAction: DialogInterface.OnClickListener?
    ) {
        messageDialog?.dismiss()
        val builder = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText ?: getString(R.string.ok), positiveAction)
        if (negativeText != null)
            builder.setNegativeButton(negativeText, negativeAction)
        messageDialog = builder.show()
    }

    fun setAnalyticsUserProperty(property: Property, value: Any) {
        AnalyticsService.instance(this)
            .setUserProperty(this, property.toString(), value, Providers.MixPanel, Providers.Moengage)
    }

    override fun onDestroy() {
        messageDialog?.dismiss()
        super.onDestroy()
    }
}
