/*
 * Contract for starting push subscription: subscribe takes no arguments and returns nothing.
 */
package uz.avtoelon.push

interface PushNotificationSubscriber {
    fun subscribe()
}
