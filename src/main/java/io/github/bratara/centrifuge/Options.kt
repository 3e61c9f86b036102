/*
 * Holds the settings Client reads: the reconnect configuration in onLost, and the timeout when the
 * HTTP client is first built.
 */
package io.github.bratara.centrifuge

import io.github.bratara.centrifuge.reconnect.ReconnectConfiguration

class Options {
    internal var reconnectConfiguration = ReconnectConfiguration()
        private set
    /**
     * Defaults to 5000 ms and is read once, on the client's first socket.
     */
    internal var timeout = 5000
        private set

    fun setReconnectConfiguration(reconnectConfiguration: ReconnectConfiguration) {
        this.reconnectConfiguration = reconnectConfiguration
    }

    /**
     * Connect and read timeout of the socket, in milliseconds.
     */
    fun setTimeout(timeout: Int) {
        this.timeout = timeout
    }
}
