/*
 * Receives subscription events: incoming messages, confirmed channel subscriptions, and online
 * status joins and leaves.
 */
package kz.albevo.messaging.domain

import kz.albevo.messaging.domain.model.Message
import kz.albevo.messaging.domain.model.OnlineStatus

interface SubscriptionCallback {
    fun onMessage(message: Message)

    fun onSubscribe(channel: String)

    fun onJoin(onlineStatus: OnlineStatus)

    fun onLeave(onlineStatus: OnlineStatus)
}
