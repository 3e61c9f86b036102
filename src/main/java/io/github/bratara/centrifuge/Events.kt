/*
 * Holds the value classes that Client hands to its listeners. EventListener and
 * SubscriptionEventListener are open with empty defaults, so a subclass overrides only the events
 * it needs.
 */
package io.github.bratara.centrifuge

class ConnectEvent(val client: String)

class DisconnectEvent(val reason: String, val reconnect: Boolean)

class ErrorEvent(val exception: Throwable)

class PrivateSubEvent(val client: String, val channel: String)

/**
 * Built from fields 1 and 2 of the info message in a push.
 */
class ClientInfo(val user: String, val client: String)

/**
 * info is null when the publication carries no client info.
 */
class PublishEvent(val data: ByteArray, val info: ClientInfo?)

class JoinEvent(val info: ClientInfo)

class LeaveEvent(val info: ClientInfo)

/**
 * Answers a private channel token request: Done with the token, or Fail.
 */
interface TokenCallback {
    fun Done(token: String)

    fun Fail(e: Throwable)
}

open class EventListener {
    open fun onConnect(client: Client, event: ConnectEvent) {}

    open fun onDisconnect(client: Client, event: DisconnectEvent) {}

    open fun onError(client: Client, event: ErrorEvent) {}

    /**
     * The channel is subscribed only after the override calls Done on the callback.
     */
    open fun onPrivateSub(client: Client?, event: PrivateSubEvent?, tokenCallback: TokenCallback?) {}

    /**
     * The default does nothing, so private channels in a bulk subscribe stay unsubscribed until an
     * override calls onDone.
     */
    internal open fun onBulkPrivateSub(client: String?, channels: MutableList<String>?, bulkTokenCallback: BulkTokenCallback?) {}
}

open class SubscriptionEventListener {
    open fun onPublish(sub: Subscription?, event: PublishEvent?) {}

    open fun onJoin(sub: Subscription?, event: JoinEvent?) {}

    open fun onLeave(sub: Subscription?, event: LeaveEvent?) {}
}
