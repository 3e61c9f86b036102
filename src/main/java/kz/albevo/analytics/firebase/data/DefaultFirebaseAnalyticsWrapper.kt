/*
 * Hands user properties straight to FirebaseAnalytics. Event parameter maps are turned into a
 * Bundle with Utils.makeBundleFromMap before logEvent.
 */
package kz.albevo.analytics.firebase.data

import com.google.firebase.analytics.FirebaseAnalytics

import kz.albevo.analytics.firebase.domain.FirebaseAnalyticsWrapper
import kz.albevo.sdk.util.Utils

class DefaultFirebaseAnalyticsWrapper(
    private val analytics: FirebaseAnalytics
) : FirebaseAnalyticsWrapper {

    override fun setUserProperty(key: String, value: String?) {
        analytics.setUserProperty(key, value)
    }

    override fun sendEvent(eventName: String, params: Map<String, Any?>) {
        analytics.logEvent(eventName, Utils.makeBundleFromMap(params))
    }
}
