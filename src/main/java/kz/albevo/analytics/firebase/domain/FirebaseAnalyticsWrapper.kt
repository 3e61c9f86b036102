/*
 * Declares the Firebase calls FirebaseAdapter makes, so build accepts any implementation.
 */
package kz.albevo.analytics.firebase.domain

interface FirebaseAnalyticsWrapper {

    fun setUserProperty(key: String, value: String?)

    fun sendEvent(eventName: String, params: Map<String, Any?>)
}
