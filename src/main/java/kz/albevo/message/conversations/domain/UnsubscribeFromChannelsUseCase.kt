/*
 * Unsubscribes each given channel with the same callback, in list order, without checking
 * subscription state or capping the count.
 */
package kz.albevo.message.conversations.domain

import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.websocket.domain.MessagingController

internal class UnsubscribeFromChannelsUseCase(private val messagingController: MessagingController) {

    suspend fun execute(channels: List<String>, subscriptionCallback: SubscriptionCallback) {
        channels.forEach {
            messagingController.unsubscribe(it, subscriptionCallback)
        }
    }
}
