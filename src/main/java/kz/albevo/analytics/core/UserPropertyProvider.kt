package kz.albevo.analytics.core

/**
 * Sets the user's analytics properties; they reach the adapters through the observable.
 */
interface UserPropertyProvider {
    fun setValue(key: String, value: String?)
    fun setValue(values: Map<String, String?>)
    fun setPushNotificationProperty(isEnabled: Boolean)
    fun setObservable(observable: UserPropertyObservable)
}
