package kz.albevo.messaging.centrifugoV1.data

import centrifuge.Centrifuge
import centrifuge.Client
import centrifuge.MessageHandler
import centrifuge.SubEventHandler
import kz.albevo.messaging.domain.ClientProvider
import kz.albevo.messaging.domain.Subscription
import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.messaging.domain.model.Message
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response

class CentrifugeSubscription(private val clientProvider: ClientProvider) : Subscription {

    override fun subscribe(channel: String, callback: SubscriptionCallback): Response<Unit, Exception> {
        return try {
            // A missing client comes back as Response.Error instead of escaping as an exception.
            val currentClient = getClient() ?: throw IllegalStateException(
                "centrifuge.Client is not initialized yet. Call create() to initialize"
            )

            currentClient.subscribe(channel, subEventHandler(callback))
            // This fires as soon as subscribe() returns, not on a server confirmation.
            callback.onSubscribe(channel)
            Response.Success(Unit)
        } catch (e: Exception) {
            Response.Error(e)
        }

    }

    override fun unsubscribe(channel: String) {
        try {
            // Passes a null handler for the channel. Errors are only logged.
            getClient()?.subscribe(channel, null)
        } catch (e: Throwable) {
            Logger.e("CentrifugeSubscription", e.message, e)
        }
    }

    private fun subEventHandler(callback: SubscriptionCallback): SubEventHandler {
        return Centrifuge.newSubEventHandler().apply {
            // Message data may be null and is passed on as is.
            onMessage(MessageHandler { _, message ->
                callback.onMessage(Message(message?.data))
            })
        }
    }

    private fun getClient(): Client? {
        // Anything from the provider that is not a Client counts as absent.
        return clientProvider.getClient() as? Client
    }
}
