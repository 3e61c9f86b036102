/*
 * Looks up a Firebase Dynamic Link in the activity's launch intent and logs a warning under the
 * DYNAMIC_LINKS tag if the lookup fails.
 */
package kz.albevo.applinking

import android.app.Activity

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import kz.albevo.sdk.util.Logger

private const val DYNAMIC_LINKS = "DYNAMIC_LINKS"

class FirebaseAppLinkAnalyticsHandler : AppLinkingAnalyticsHandler {
    override fun handleAppLinkAnalytics(activity: Activity) {
        FirebaseDynamicLinks
            .getInstance()
            .getDynamicLink(activity.intent)
            .addOnSuccessListener(activity) { pendingDynamicLink ->
                if (pendingDynamicLink == null) return@addOnSuccessListener
                pendingDynamicLink.link
            }
            .addOnFailureListener(activity) { exception ->
                Logger.w(DYNAMIC_LINKS, "getDynamicLink:onFailure", exception)
            }
    }
}
