/*
 * Sends analytics events and user property changes to Firebase through a FirebaseAnalyticsWrapper.
 * sendEvent merges the EventParameter objects into one map, then shortens the event name and each
 * parameter value to Firebase's length limits before passing them on. For example, a 45-character
 * name is sent as its first 40 characters. The adapter is also a UserPropertyObserver, and build
 * registers it only with an observable that was set beforehand.
 */
package kz.albevo.analytics.firebase

import android.app.Application

import com.google.firebase.analytics.FirebaseAnalytics

import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.UserPropertyObservable
import kz.albevo.analytics.core.UserPropertyObserver
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.analytics.firebase.data.DefaultFirebaseAnalyticsWrapper
import kz.albevo.analytics.firebase.domain.FirebaseAnalyticsWrapper

const val MAX_FIREBASE_EVENT_NAME_LENGTH = 40

const val MAX_FIREBASE_PARAM_LENGTH = 100

private const val PUSH_NOTIFICATION_KEY = "user_push_notification"

private const val ENABLED_VALUE = "on"

private const val DISABLED_VALUE = "off"

class FirebaseAdapter private constructor(
    private val firebaseAnalytics: FirebaseAnalyticsWrapper,
) : AnalyticsAdapter, UserPropertyObserver {
    override fun sendEvent(eventName: String, vararg parameters: EventParameter) {
        firebaseAnalytics.sendEvent(
            eventName.take(MAX_FIREBASE_EVENT_NAME_LENGTH),
            parameters.convertEventParamsToMap().createValidParamsMap(),
        )
    }

    override fun onUserPropertyChange(key: String, value: String?) {
        firebaseAnalytics.setUserProperty(key = key, value = value)
    }

    /**
     * Stored as one user property whose string value is "on" or "off".
     */
    override fun onUserPushNotificationPropertyChange(isEnabled: Boolean) {
        firebaseAnalytics.setUserProperty(
            key = PUSH_NOTIFICATION_KEY,
            value = if(isEnabled) ENABLED_VALUE else DISABLED_VALUE,
        )
    }

    /**
     * When two flattened maps share a key, the later parameter wins because putAll replaces
     * existing entries.
     */
    private fun Array<out EventParameter>.convertEventParamsToMap(): Map<String, String?> =
        fold(mutableMapOf()) { total, eventParams ->
            total.putAll(eventParams.toLinearMap())
            total
        }

    /**
     * Null values stay null. Other values keep at most 100 characters, so a 130-character value is
     * sent as its first 100.
     */
    private fun Map<String, String?>.createValidParamsMap(): Map<String, String?> =
        mutableMapOf<String, String?>().apply {
            this@createValidParamsMap.forEach { (key, value) ->
                put(key, value?.take(MAX_FIREBASE_PARAM_LENGTH))
            }
        }

    class Builder(
        private val app: Application
    ) {

        private var observable: UserPropertyObservable? = null

        /**
         * The default wrapper and the FirebaseAnalytics.getInstance call run only when build gets
         * no argument.
         */
        fun build(
            firebaseAnalytics: FirebaseAnalyticsWrapper = DefaultFirebaseAnalyticsWrapper(
                FirebaseAnalytics.getInstance(app)
            )
        ) = FirebaseAdapter(
            firebaseAnalytics,
        ).also { adapter ->
            observable?.addObserver(adapter)
        }

        /**
         * Must be called before build, because build reads the observable once, when it registers
         * the adapter.
         */
        fun userPropertyObservable(observable: UserPropertyObservable): Builder {
            this.observable = observable
            return this
        }
    }
}
