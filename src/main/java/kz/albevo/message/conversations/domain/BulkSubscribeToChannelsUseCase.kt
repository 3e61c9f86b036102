/*
 * Subscribes to at most 20 given channels in one batch call, skipping ones already subscribed.
 */
package kz.albevo.message.conversations.domain

import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.websocket.domain.MessagingController

private const val MAX_SUBSCRIPTION_COUNT = 20

internal class BulkSubscribeToChannelsUseCase(private val messagingController: MessagingController) :
    SubscribeToChannelsUseCase {
    override suspend fun execute(
        channels: List<String>,
        subscriptionCallback: SubscriptionCallback
    ) {
        // The limit comes before filtering, so already-subscribed channels among the first 20
        // still use up slots.
        messagingController.subscribeBulk(
            channels.take(MAX_SUBSCRIPTION_COUNT).filterNot(messagingController::isSubscribed),
            subscriptionCallback
        )
    }
}
