package com.dorvolin.client.ui.dialog.appreview

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.ixlanex.common.R

/**
 * Stand-in for the store's in-app review service (Play's review API can't be had here): request()
 * asks the driver to rate the app and, if he agrees, opens the app's store page.
 */
class InAppReview(private val activity: Activity) {

    fun request() {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.review_title)
            .setMessage(R.string.review_message)
            .setPositiveButton(R.string.review_rate) { _, _ -> openStorePage() }
            .setNegativeButton(R.string.review_later, null)
            .show()
    }

    private fun openStorePage() {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
