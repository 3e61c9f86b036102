/*
 * Asks whether subscribing or unsubscribing is allowed right now.
 */
package uz.torvilio.post

interface SubscriptionListener {
    fun canSubscribe(): Boolean
    fun canUnsubscribe(): Boolean
}
