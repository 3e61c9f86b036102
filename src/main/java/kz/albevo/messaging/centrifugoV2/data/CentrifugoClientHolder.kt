/*
 * Holds one lazily created Centrifuge client and keeps the thread that creates it waiting until
 * the first connect, disconnect or error event arrives. The client and the latch used for that
 * wait are shared state. Access to both is serialized by synchronizing create, destroy and
 * getClient on the holder. The event listener also answers the library's requests for private
 * channel tokens, single and bulk, by asking Configuration for them.
 */
package kz.albevo.messaging.centrifugoV2.data

import io.github.bratara.centrifuge.BulkTokenCallback
import io.github.bratara.centrifuge.Client
import io.github.bratara.centrifuge.ConnectEvent
import io.github.bratara.centrifuge.DisconnectEvent
import io.github.bratara.centrifuge.ErrorEvent
import io.github.bratara.centrifuge.EventListener
import io.github.bratara.centrifuge.Options
import io.github.bratara.centrifuge.PrivateSubEvent
import io.github.bratara.centrifuge.TokenCallback
import io.github.bratara.centrifuge.reconnect.ReconnectConfiguration
import java.util.concurrent.CountDownLatch
import kz.albevo.messaging.domain.ClientHolder
import kz.albevo.messaging.domain.Configuration
import kz.albevo.sdk.util.Logger

private val TAG: String = Logger.makeLogTag(CentrifugoClientHolder::class.java.simpleName)

internal class CentrifugoClientHolder(
    private val configuration: Configuration
) : ClientHolder {

    // Null until create succeeds, and reset to null by destroy. getClient uses null as its signal
    // to connect.
    private var centrifugoClient: Client? = null
    // A new latch with count 1 is made for each create call. The listener counts it down on the
    // first connection outcome.
    private var countDownLatch: CountDownLatch? = null

    @Synchronized
    override fun create() {
        // Without a token, no client is built and no latch is made, so getClient keeps returning
        // null.
        val token = getToken() ?: return
        countDownLatch = CountDownLatch(1)
        connectToSocket(token)
        // The await has no timeout, so it returns only after onConnect, onDisconnect or onError
        // fires. The monitor stays held while waiting, which blocks other synchronized calls.
        countDownLatch?.await()
    }

    @Synchronized
    override fun destroy() {
        centrifugoClient?.disconnect()
        centrifugoClient = null
    }

    @Synchronized
    override fun getClient(): Client? {
        // First access triggers the blocking connect. The result can still be null if no token was
        // available.
        if (centrifugoClient == null) {
            create()
        }
        return centrifugoClient
    }

    // The lookup returns null and logs an error either when the configured token reports itself
    // empty or when its token value is null.
    private fun getToken(): String? = configuration.tokenV2().takeUnless { it.isEmpty() }?.token ?: run {
        Logger.e(TAG, "Token is empty")
        null
    }

    private fun connectToSocket(token: String) {
        val options = Options().apply {
            setReconnectConfiguration(mapReconnectConfiguration(configuration.reconnectConfiguration()))
            // The socket timeout is taken from the reconnect configuration rather than from a
            // separate setting.
            setTimeout(configuration.reconnectConfiguration().timeoutMilliseconds.toInt())
        }
        // The token is set before connect so the first handshake carries it. The Listener instance
        // sees this holder's current latch.
        centrifugoClient = Client(configuration.endpoint(), options, Listener()).apply {
            setToken(token)
            connect()
        }
    }

    // Copies the domain's min delay, max delay and reconnect count into the library's own
    // ReconnectConfiguration type.
    private fun mapReconnectConfiguration(reconnectConfiguration: kz.albevo.messaging.domain.model.ReconnectConfiguration): ReconnectConfiguration {
        return ReconnectConfiguration(
            reconnectConfiguration.minMilliseconds,
            reconnectConfiguration.maxMilliseconds,
            reconnectConfiguration.numReconnect
        )
    }

    // An inner class, so its callbacks can reach countDownLatch and the token helpers of the
    // enclosing holder.
    private inner class Listener : EventListener() {
        override fun onConnect(client: Client, event: ConnectEvent) {
            // Latch count is 1, so only the first of these three events releases create. Later
            // countDown calls have no effect.
            countDownLatch?.countDown()
        }

        override fun onDisconnect(client: Client, event: DisconnectEvent) {
            countDownLatch?.countDown()
        }

        override fun onError(client: Client, event: ErrorEvent) {
            countDownLatch?.countDown()
        }

        /**
         * If the library passes a null event or callback, the request is dropped and the callback
         * is not answered at all.
         */
        override fun onPrivateSub(client: Client?, event: PrivateSubEvent?, tokenCallback: TokenCallback?) {
            if (event == null) return
            if (tokenCallback == null) return
            providePrivateChannelToken(event, tokenCallback)
        }

        override fun onBulkPrivateSub(client: String?, channels: MutableList<String>?, bulkTokenCallback: BulkTokenCallback?) {
            if (client == null) return
            if (channels == null) return
            if (bulkTokenCallback == null) return
            provideBulkPrivateChannelToken(client, channels, bulkTokenCallback)
        }
    }

    private fun providePrivateChannelToken(event: PrivateSubEvent, tokenCallback: TokenCallback) {
        val token = configuration.privateToken(event.client, event.channel)
        when {
            // An empty token is reported through Fail, with the client id in the message.
            !token.isEmpty() -> tokenCallback.Done(token.token)
            else -> tokenCallback.Fail(Exception("Token is empty for client ${event.client}"))
        }
    }

    private fun provideBulkPrivateChannelToken(clientId: String, channels: List<String>, tokenCallback: BulkTokenCallback) {
        val token = configuration.privateBulkToken(clientId, channels)
        when {
            // The bulk token may be null or empty, and either case is reported through onFail.
            !token.isNullOrEmpty() -> tokenCallback.onDone(token)
            else -> tokenCallback.onFail(Exception("Token is empty for client $clientId"))
        }
    }

}
