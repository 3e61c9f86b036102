/*
 * Builds the intent that opens the analytics events screen.
 */
package kz.albevo.devoptions.analyticsevents.presentation

import android.content.Context
import android.content.Intent

class AnalyticsEventsRouter {
    fun createIntent(context: Context): Intent = Intent(context, AnalyticsEventsActivity::class.java)
}
