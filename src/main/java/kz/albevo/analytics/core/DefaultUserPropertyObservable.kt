/*
 * Keeps user property observers and passes every property change on to each of them.
 */
package kz.albevo.analytics.core

import java.util.concurrent.CopyOnWriteArrayList

class DefaultUserPropertyObservable : UserPropertyObservable {

    /**
     * Iteration works on a snapshot, so an observer added during a notification is not called in
     * that pass.
     */
    private val observers = CopyOnWriteArrayList<UserPropertyObserver>()

    override fun addObserver(observer: UserPropertyObserver) {
        // Adding the same observer twice is ignored.
        observers.addIfAbsent(observer)
    }

    /**
     * A null value is passed through to observers unchanged.
     */
    override fun notifyDataSetChanged(key: String, value: String?) {
        observers.forEach { it.onUserPropertyChange(key, value) }
    }

    override fun notifyPushNotificationProperty(isEnabled: Boolean) {
        observers.forEach { it.onUserPushNotificationPropertyChange(isEnabled) }
    }
}
