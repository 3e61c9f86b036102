/*
 * Declares hooks to prepare and open an in-app review while an Activity is attached.
 */
package kz.albevo.nps.presentation

import android.app.Activity

interface NpsInAppReviewHandler {
    fun initInAppReview()

    fun openInAppReview()

    fun attach(view: Activity)

    fun detach()
}
