/*
 * Bound to an activity; NpsView starts and opens the in-app review through it.
 */
package kz.albevo.npsavtoelon.presentation

import android.app.Activity

interface NpsInAppReviewHandler {
    fun attach(activity: Activity)
    fun detach()

    fun initInAppReview()
    fun openAppReview()
}
