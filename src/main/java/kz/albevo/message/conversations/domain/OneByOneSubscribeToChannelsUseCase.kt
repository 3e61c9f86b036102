/*
 * Subscribes to the first 20 given channels one call at a time, skipping already-subscribed ones.
 */
package kz.albevo.message.conversations.domain

import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.websocket.domain.MessagingController

private const val MAX_SUBSCRIPTION_COUNT = 20

internal class OneByOneSubscribeToChannelsUseCase(private val messagingController: MessagingController) :
    SubscribeToChannelsUseCase {
    override suspend fun execute(
        channels: List<String>,
        subscriptionCallback: SubscriptionCallback
    ) {
        // The cap comes before the check: with 25 channels and 3 of the first 20 subscribed, 17
        // subscribe.
        val limitedChannels = channels.take(MAX_SUBSCRIPTION_COUNT)
        for (channel in limitedChannels) {
            if (!messagingController.isSubscribed(channel))
                messagingController.subscribe(channel, subscriptionCallback)
        }
    }
}
