/*
 * Builds the Intent for an advert's follow-up screen: with shouldOpenWebView set it targets
 * MotivationActivity with no extras, otherwise ApsPackageActivity with the advert attached under
 * ADVERT_KEY.
 */
package uz.torvilio.motivation.presentation.router

import android.content.Context
import android.content.Intent
import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.aps.apsservicepack.ApsPackageActivity
import uz.torvilio.motivation.presentation.MotivationActivity

/**
 * Extra key under which createApsPackageIntent stores the Advertisement.
 */
const val ADVERT_KEY = "advert_key"

class MotivationRouter(
    val shouldOpenWebView: Boolean
) {

    fun createIntent(context: Context, advert: Advertisement): Intent {
        // The flag is fixed at construction, so one router picks the same target for every advert.
        return if (shouldOpenWebView) {
            createMotivationIntent(context)
        } else {
            createApsPackageIntent(context, advert)
        }
    }

    fun createMotivationIntent(context: Context) = Intent(context, MotivationActivity::class.java)

    private fun createApsPackageIntent(context: Context, advert: Advertisement): Intent {
        return Intent(context, ApsPackageActivity::class.java).apply {
            putExtra(ADVERT_KEY, advert)
        }
    }
}
