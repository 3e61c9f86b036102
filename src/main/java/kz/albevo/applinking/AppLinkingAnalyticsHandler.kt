/*
 * Single hook that receives the current Activity to process app link analytics.
 */
package kz.albevo.applinking

import android.app.Activity

interface AppLinkingAnalyticsHandler {
    fun handleAppLinkAnalytics(activity: Activity)
}
