package kz.albevo.message.domain

import kz.albevo.messaging.domain.model.ReconnectConfiguration

/**
 * Builds the websocket reconnect settings from their remote-config JSON.
 */
interface ReconnectConfigurationFactory {

    fun getReconnectConfiguration(json: String): ReconnectConfiguration
}
