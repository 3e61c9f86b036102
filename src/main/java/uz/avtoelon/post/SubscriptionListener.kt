/*
 * Lets a caller ask whether subscribing or unsubscribing is currently allowed.
 */
package uz.avtoelon.post

interface SubscriptionListener {
	fun canSubscribe(): Boolean
	fun canUnsubscribe(): Boolean
}
