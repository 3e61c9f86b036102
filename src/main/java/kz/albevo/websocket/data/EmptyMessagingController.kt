/*
 * A MessagingController that does nothing. Every subscribe, handler and client-lifecycle call
 * returns at once with no effect, so callers can hold a controller with no connection behind it.
 */
package kz.albevo.websocket.data

import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.websocket.domain.MainChannelMessageHandler
import kz.albevo.websocket.domain.MessagingController

class EmptyMessagingController : MessagingController {
    override suspend fun subscribe(channel: String, callback: SubscriptionCallback) {
    }

    override suspend fun unsubscribe(channel: String, callback: SubscriptionCallback) {
    }

    override suspend fun subscribeBulk(channels: List<String>, subscriptionCallback: SubscriptionCallback) {
    }

    override fun addMainChannelMessageHandler(handler: MainChannelMessageHandler) {
    }

    override fun removeMainChannelMessageHandler(handler: MainChannelMessageHandler) {
    }

    override fun initializeClient() {
    }

    override fun clearClient() {
    }

    override fun reinitializeClient() {
    }

    /**
     * Reports every channel as subscribed, so callers that subscribe only when this is false never
     * do.
     */
    override fun isSubscribed(channel: String): Boolean = true
}
