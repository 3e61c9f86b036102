package kz.albevo.message.conversations.domain

import kz.albevo.messaging.domain.SubscriptionCallback

/**
 * Interface for use case providing subscriptions to channels
 */
interface SubscribeToChannelsUseCase {

    /**
     * Callback for subscription event must be implemented in [subscriptionCallback] argument
     * */
    suspend fun execute(channels: List<String>, subscriptionCallback: SubscriptionCallback)
}
