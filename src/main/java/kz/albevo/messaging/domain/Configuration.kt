/*
 * Contract for messaging settings: the server endpoint, the current user id, access tokens for
 * general and private channels, and reconnect timing.
 */
package kz.albevo.messaging.domain

import kz.albevo.messaging.domain.model.ReconnectConfiguration
import kz.albevo.messaging.domain.model.Token

interface Configuration {
    fun endpoint(): String

    fun userId(): String

    fun tokenV2(): Token

    /**
     * Maps tokens for several channels in one call; the result may be null.
     */
    fun privateBulkToken(clientId: String, channels: List<String>): Map<String, String>?

    fun privateToken(clientId: String, channel: String): Token

    fun reconnectConfiguration(): ReconnectConfiguration

}
