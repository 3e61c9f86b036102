/*
 * Contract for a messaging client: initialize, reinitialize and clear it, register main-channel
 * handlers, and subscribe or unsubscribe channels with callbacks.
 */
package kz.albevo.websocket.domain

import kz.albevo.messaging.domain.SubscriptionCallback

interface MessagingController {

    fun initializeClient()

    fun addMainChannelMessageHandler(handler: MainChannelMessageHandler)

    fun removeMainChannelMessageHandler(handler: MainChannelMessageHandler)

    fun reinitializeClient()

    fun clearClient()

    suspend fun subscribe(channel: String, callback: SubscriptionCallback)

    suspend fun unsubscribe(channel: String, callback: SubscriptionCallback)

    /**
     * One callback serves every channel in the list.
     */
    suspend fun subscribeBulk(channels: List<String>, subscriptionCallback: SubscriptionCallback)

    fun isSubscribed(channel: String): Boolean
}
