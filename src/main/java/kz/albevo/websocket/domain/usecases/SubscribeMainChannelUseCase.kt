package kz.albevo.websocket.domain.usecases

import kz.albevo.message.data.api.MessageApiClient
import kz.albevo.messaging.domain.Subscription
import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.sdk.util.model.Response

private const val MAIN_CHANNEL = "main"

/**
 * The main channel is subscribed under the hash that the server gives for its name.
 */
class SubscribeMainChannelUseCase(private val messageApiClient: MessageApiClient) {

    fun execute(subscription: Subscription, subscriptionCallback: SubscriptionCallback): Response<Unit, Exception> {
        return try {
            val channel = messageApiClient.getChannelHash(MAIN_CHANNEL).hash
            subscription.subscribe(channel, subscriptionCallback)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
