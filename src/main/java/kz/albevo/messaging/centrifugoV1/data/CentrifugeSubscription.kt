/*
 * Subscribes channels on the client obtained from a ClientProvider. Each incoming message is
 * wrapped with its channel name and passed to the caller's callback. subscribe returns success or
 * the caught exception as a Response instead of throwing. unsubscribe only logs its failures. No
 * method here reads the userId parameter.
 */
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

    override fun subscribe(channel: String, callback: SubscriptionCallback, userId: String?): Response<Unit, Exception> {
        return try {
            // A missing client becomes an IllegalStateException, which the catch below returns as
            // Response.Error.
            val currentClient = getClient() ?: throw IllegalStateException(
                "centrifuge.Client is not initialized yet. Call create() to initialize"
            )

            currentClient.subscribe(channel, subEventHandler(callback))
            // onSubscribe runs only after the client call returns. If the callback itself throws,
            // the result is an Error even though the channel is subscribed.
            callback.onSubscribe(channel)
            Response.Success(Unit)
        } catch (e: Exception) {
            Response.Error(e)
        }

    }

    /**
     * The v1 client has no bulk request, so each channel is subscribed on its own; the first
     * failure stops the rest and is returned.
     */
    override fun subscribeBulk(
        channels: List<String>,
        callbacks: Map<String, SubscriptionCallback>,
        userId: String?
    ): Response<Unit, Exception> {
        // Each key of the callbacks map is subscribed. Say the keys are a, b and c and b fails: a
        // stays subscribed, c is never tried, and b's error is returned.
        callbacks.forEach { (channel, callback) ->
            val response = subscribe(channel, callback, userId)
            if (response is Response.Error) return response
        }
        return Response.Success(Unit)
    }

    override fun unsubscribe(channel: String) {
        try {
            // With no client, nothing is called. Any throwable is logged and swallowed, so callers
            // get no sign that the call failed.
            getClient()?.subscribe(channel, null)
        } catch (e: Throwable) {
            Logger.e("CentrifugeSubscription", e.message, e)
        }
    }

    private fun subEventHandler(callback: SubscriptionCallback): SubEventHandler {
        return Centrifuge.newSubEventHandler().apply {
            // A null message passes null data. The channel comes from the subscription the handler
            // fired on.
            onMessage(MessageHandler { sub, message ->
                callback.onMessage(Message(message?.data, sub.channel))
            })
        }
    }

    private fun getClient(): Client? {
        // If the provider returns an object of another type, the cast gives null, and subscribe
        // turns that into an error.
        return clientProvider.getClient() as? Client
    }
}
