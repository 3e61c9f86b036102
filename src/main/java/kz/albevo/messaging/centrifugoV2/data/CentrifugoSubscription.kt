/*
 * Subscribes to Centrifuge channels through a client obtained from ClientProvider. It then
 * forwards publish, join and leave events on each channel to a SubscriptionCallback. A missing
 * client, library exceptions and JSON parse errors are returned as Response.Error rather than
 * thrown. A JSON parse error is rewrapped as IllegalArgumentException. Each channel gets its own
 * Listener, which carries the caller's userId so that the user's own presence events are filtered
 * out.
 */
package kz.albevo.messaging.centrifugoV2.data

import com.fasterxml.jackson.core.JsonParseException
import io.github.bratara.centrifuge.Client
import io.github.bratara.centrifuge.JoinEvent
import io.github.bratara.centrifuge.LeaveEvent
import io.github.bratara.centrifuge.PublishEvent
import io.github.bratara.centrifuge.SubscriptionEventListener
import kz.albevo.messaging.domain.ClientProvider
import kz.albevo.messaging.domain.Subscription
import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.messaging.domain.model.Message
import kz.albevo.messaging.domain.model.OnlineStatus
import kz.albevo.sdk.util.model.Response

internal class CentrifugoSubscription(
    private val clientProvider: ClientProvider
) : Subscription {

    /**
     * A missing client makes checkNotNull throw IllegalStateException, which the catch turns into
     * Response.Error. onSubscribe runs only if the client's subscribe() returned without throwing.
     */
    override fun subscribe(channel: String, callback: SubscriptionCallback, userId: String?): Response<Unit, Exception> {
        return try {
            checkNotNull(getClient()) {
                "centrifuge.Client is not initialized yet. Call create() to initialize"
            }.newSubscription(channel, Listener(callback, userId)).subscribe()
            callback.onSubscribe(channel)
            Response.Success(Unit)
        } catch (exception: Exception) {
            if (exception is JsonParseException) {
                Response.Error(IllegalArgumentException("Unable to parse response ${exception.message}"))
            } else {
                Response.Error(exception)
            }
        }
    }

    /**
     * Subscriptions are registered per entry of callbacks, not per element of channels. Existing
     * subscriptions are kept, so a repeated channel gets no second listener. One subscribeBulk
     * call then covers them all. onSubscribe fires for every map entry, including channels that
     * were already subscribed. An empty map still calls subscribeBulk and returns Success.
     */
    override fun subscribeBulk(channels: List<String>, callbacks: Map<String, SubscriptionCallback>, userId: String?): Response<Unit, Exception> {
        return try {
            val client = checkNotNull(getClient()) {
                "centrifuge.Client is not initialized yet. Call create() to initialize"
            }
            callbacks.forEach { (channel, subscriptionCallback) ->
                if (client.getSubscription(channel) == null) {
                    client.newSubscription(channel, Listener(subscriptionCallback, userId))
                }
            }
            client.subscribeBulk()
            callbacks.forEach { (channel, subscriptionCallback) ->
                subscriptionCallback.onSubscribe(channel)
            }
            Response.Success(Unit)
        } catch (exception: Exception) {
            if (exception is JsonParseException) {
                Response.Error(IllegalArgumentException("Unable to parse response ${exception.message}"))
            } else {
                Response.Error(exception)
            }
        }
    }

    /**
     * Does nothing if there is no client or the channel has no subscription.
     */
    override fun unsubscribe(channel: String) {
        val client = getClient() ?: return
        val subscription = client.getSubscription(channel) ?: return
        client.removeSubscription(subscription)
    }

    private fun getClient(): Client? {
        // Returns null when the provider has no client or returns an object that is not a
        // Centrifuge Client.
        return clientProvider.getClient() as? Client
    }

    private class Listener(
        private val callback: SubscriptionCallback,
        private val userId: String?
    ) : SubscriptionEventListener() {

        /**
         * The payload bytes are decoded with String(ByteArray), which uses the platform default
         * charset. A null event or subscription is ignored after the superclass handler runs.
         */
        override fun onPublish(sub: io.github.bratara.centrifuge.Subscription?, event: PublishEvent?) {
            super.onPublish(sub, event)
            event ?: return
            sub ?: return
            callback.onMessage(Message(String(event.data), sub.channel))
        }

        override fun onJoin(sub: io.github.bratara.centrifuge.Subscription?, event: JoinEvent?) {
            super.onJoin(sub, event)
            event ?: return
            sub ?: return
            // Skips the user's own presence events. For example, with userId "42", a join from
            // user "42" is dropped, while a join from "7" reaches onJoin as online. When userId is
            // null, every join is forwarded.
            if (userId != null && userId == event.info.user) return
            callback.onJoin(OnlineStatus(sub.channel, true))
        }

        override fun onLeave(sub: io.github.bratara.centrifuge.Subscription?, event: LeaveEvent?) {
            super.onLeave(sub, event)
            event ?: return
            sub ?: return
            // The same own-user filter applies to leave events, which are reported as offline.
            if (userId != null && userId == event.info.user) return
            callback.onLeave(OnlineStatus(sub.channel, false))
        }
    }
}
