/*
 * Supplies the Configuration that the WebSocket client reads: the endpoint comes from the socket
 * properties, tokens and credentials come through the repository, and the user id and reconnect
 * settings come from the constructor arguments. Each token call asks the repository directly and
 * does not throw on a Response.Error. Instead it returns an empty result, either a
 * default-constructed Token or an empty map. Callers therefore have to treat an empty value as a
 * failed fetch.
 */
package kz.albevo.websocket.data

import kz.albevo.domain.UserCredentials
import kz.albevo.message.domain.WebSocketRepository
import kz.albevo.messaging.domain.Configuration
import kz.albevo.messaging.domain.model.ReconnectConfiguration
import kz.albevo.messaging.domain.model.Token
import kz.albevo.sdk.util.model.Response
import kz.albevo.websocket.data.model.WebSocketProperty

/**
 * Default Web-Socket configuration
 */
class DefaultConfiguration(
    private val webSocketProperty: WebSocketProperty,
    private val userCredentials: UserCredentials,
    private val webSocketRepository: WebSocketRepository,
    private val reconnectConfiguration: ReconnectConfiguration
) : Configuration {

    override fun endpoint() = webSocketProperty.endpoint

    override fun tokenV2(): Token {
        return when (val response = webSocketRepository.getTokenForClient()) {
            is Response.Success -> response.result
            is Response.Error -> Token()
        }
    }

    override fun privateToken(clientId: String, channel: String): Token {
        return when (val response = webSocketRepository.getCredentialsForThreads(clientId, channel)) {
            is Response.Success -> response.result
            is Response.Error -> Token()
        }
    }

    /**
     * The bulk variant makes one repository call for all channels. If that call fails, no channel
     * gets an entry, so the result is empty rather than partial.
     */
    override fun privateBulkToken(clientId: String, channels: List<String>): Map<String, String> {
        return when (val response = webSocketRepository.getCredentialsForThreads(clientId, channels)) {
            is Response.Success -> response.result
            is Response.Error -> emptyMap()
        }
    }

    /**
     * Prefers the local user id as text and falls back to the phone id only when localUserId() is
     * null.
     */
    override fun userId(): String {
        return userCredentials.localUserId()?.toString() ?: userCredentials.phoneId()
    }

    override fun reconnectConfiguration() = reconnectConfiguration
}
