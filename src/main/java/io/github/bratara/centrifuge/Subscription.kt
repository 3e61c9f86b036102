package io.github.bratara.centrifuge

/**
 * One channel of a [Client]. subscribe() asks the server at once when connected, otherwise on the
 * next connect.
 */
class Subscription internal constructor(
    private val client: Client,
    val channel: String,
    internal val listener: SubscriptionEventListener
) {
    @Volatile
    internal var wanted = false

    @Volatile
    internal var subscribed = false

    fun subscribe() {
        wanted = true
        client.subscribe(listOf(this))
    }

    fun unsubscribe() {
        wanted = false
        client.unsubscribe(this)
    }
}
