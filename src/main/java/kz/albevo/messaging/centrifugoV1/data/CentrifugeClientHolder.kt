/*
 * Builds, connects and tears down one centrifuge Client from the Configuration, and guards all
 * three entry points with the same instance lock. getClient builds the client on first use. A
 * create that returns early or throws leaves the field null, so the caller gets null and the next
 * getClient tries again. destroy disconnects the client and clears the field, so the next
 * getClient builds a new one. The event handler answers private-channel subscription requests with
 * a sign taken from the configuration.
 */
package kz.albevo.messaging.centrifugoV1.data

import centrifuge.Centrifuge
import centrifuge.Client
import centrifuge.Config
import centrifuge.EventHandler
import centrifuge.PrivateRequest
import centrifuge.PrivateSign
import centrifuge.PrivateSubHandler
import kz.albevo.messaging.domain.ClientHolder
import kz.albevo.messaging.domain.Configuration
import kz.albevo.sdk.util.Logger

private val TAG: String = Logger.makeLogTag(CentrifugeClientHolder::class.java.simpleName)

class CentrifugeClientHolder(private val configuration: Configuration) : ClientHolder {

    // Stays null until construction succeeds and is set back to null by destroy; getClient uses
    // null as its signal to build a client.
    private var centrifugeClient: Client? = null

    // getClient calls this while it already holds the same monitor; that works because JVM
    // monitors are reentrant.
    @Synchronized
    override fun create() {
        val token = configuration.tokenV2()
        // An empty token only logs and returns, so the field keeps whatever value it had before
        // this call.
        if (token.isEmpty()) {
            Logger.e(TAG, "Token is empty")
            return
        }

        try {
            val credentials = Centrifuge.newCredentials(
                configuration.userId(),
                token.timestamp,
                "",
                token.token
            )

            val config: Config = Centrifuge.defaultConfig()
            // Reconnect timing and retry count go into the config here, so they must be set before
            // the config is passed to the client constructor below.
            config.setMinMilliseconds(configuration.reconnectConfiguration().minMilliseconds)
            config.setMaxMilliseconds(configuration.reconnectConfiguration().maxMilliseconds)
            config.setTimeoutMilliseconds(configuration.reconnectConfiguration().timeoutMilliseconds)
            config.setNumReconnect(configuration.reconnectConfiguration().numReconnect)

            centrifugeClient = Centrifuge.new_(
                configuration.endpoint(),
                credentials,
                eventHandler(),
                config
            )
            // The client is already assigned when connect runs. If connect throws, the exception
            // is logged and the field stays non-null, so getClient does not retry.
            centrifugeClient?.connect()
        } catch (e: Throwable) {
            Logger.e(TAG, e.message, e)
        }
    }

    @Synchronized
    override fun destroy() {
        try {
            centrifugeClient?.disconnect()
        } catch (e: Throwable) {
            Logger.e(TAG, e.message, e)
        }
        // The field is cleared even when disconnect threw, so a failed disconnect never blocks
        // building a new client.
        centrifugeClient = null
    }

    @Synchronized
    override fun getClient(): Client? {
        if (centrifugeClient == null) {
            create()
        }

        return centrifugeClient
    }

    private fun eventHandler(): EventHandler {
        return Centrifuge.newEventHandler().apply {
            onPrivateSub(privateSubHandler())
        }
    }

    private fun privateSubHandler(): PrivateSubHandler {
        // Private channels are signed per client ID and channel by the configuration. Its token
        // is the library's sign; no info is sent, as with the connection credentials.
        return PrivateSubHandler { _, request: PrivateRequest ->
            with(configuration.privateToken(request.clientID, request.channel)) {
                PrivateSign().also {
                    it.sign = this.token
                }
            }
        }
    }
}
