/*
 * A contract with one call, subscribe, for starting push subscription.
 */
package uz.torvilio.push

interface PushNotificationSubscriber {
    fun subscribe()
}
