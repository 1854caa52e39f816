package com.dorvolin.client.ui.dialog.appreview

import android.app.Activity

import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Asks the store for an in-app review (Play In-App Review): the review flow is requested and,
 * when the store hands one out, launched over the activity. Without the store the request fails
 * and nothing is shown.
 */
class InAppReview(private val activity: Activity) {

    private val manager = ReviewManagerFactory.create(activity)

    fun request() {
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful)
                manager.launchReviewFlow(activity, task.result)
        }
    }
}
