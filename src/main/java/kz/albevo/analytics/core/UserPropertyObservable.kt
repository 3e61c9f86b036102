package kz.albevo.analytics.core

/**
 * Passes user property changes on to its observers.
 */
interface UserPropertyObservable {
    fun addObserver(observer: UserPropertyObserver)
    fun notifyDataSetChanged(key: String, value: String?)
    fun notifyPushNotificationProperty(isEnabled: Boolean)
}
