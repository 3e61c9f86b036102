package kz.albevo.analytics.core

/**
 * Hears changes of the user's analytics properties.
 */
interface UserPropertyObserver {
    fun onUserPropertyChange(key: String, value: String?)
    fun onUserPushNotificationPropertyChange(isEnabled: Boolean)
}
