/*
 * Relays user-property updates to an optional UserPropertyObservable; until one is assigned, every
 * setter does nothing.
 */
package kz.albevo.analytics.core

/**
 * The default implementation for [UserPropertyProvider], which can set [UserPropertyObservable]
 */
class DefaultUserPropertyProvider : UserPropertyProvider {

    var userPropertyObservable: UserPropertyObservable? = null

    override fun setValue(key: String, value: String?) {
        userPropertyObservable?.notifyDataSetChanged(key, value)
    }

    override fun setPushNotificationProperty(isEnabled: Boolean) {
        userPropertyObservable?.notifyPushNotificationProperty(isEnabled)
    }

    override fun setValue(values: Map<String, String?>) {
        // Each entry is notified separately, in the map's iteration order.
        values.forEach { userPropertyObservable?.notifyDataSetChanged(it.key, it.value) }
    }

    override fun setObservable(observable: UserPropertyObservable) {
        userPropertyObservable = observable
    }
}
