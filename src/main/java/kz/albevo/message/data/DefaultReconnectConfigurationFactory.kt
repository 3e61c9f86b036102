/*
 * Parses through a private class whose fields may all be null, and replaces each null with the
 * matching value from DefaultReconnectConfiguration. A partial JSON therefore mixes given and
 * default values.
 */
package kz.albevo.message.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.message.domain.ReconnectConfigurationFactory
import kz.albevo.messaging.domain.model.DefaultReconnectConfiguration
import kz.albevo.messaging.domain.model.ReconnectConfiguration

/**
 * Reads the reconnect settings from JSON; an empty or unreadable value gives the defaults, and so
 * does each missing field.
 */
internal class DefaultReconnectConfigurationFactory(
    private val objectMapper: ObjectMapper
) : ReconnectConfigurationFactory {

    override fun getReconnectConfiguration(json: String): ReconnectConfiguration {
        if (json.isBlank()) return DefaultReconnectConfiguration
        // runCatching catches any Jackson failure, and a JSON literal null yields a null result;
        // both reach the elvis and return the whole default configuration.
        val data = runCatching { objectMapper.readValue(json, ApiReconnectConfiguration::class.java) }
            .getOrNull() ?: return DefaultReconnectConfiguration
        // For example, {"minMilliseconds":500} gives a minimum of 500 with the default maximum,
        // timeout and count. Values are taken as given, with no range check between them.
        return ReconnectConfiguration(
            minMilliseconds = data.minMilliseconds ?: DefaultReconnectConfiguration.minMilliseconds,
            maxMilliseconds = data.maxMilliseconds ?: DefaultReconnectConfiguration.maxMilliseconds,
            timeoutMilliseconds = data.timeoutMilliseconds ?: DefaultReconnectConfiguration.timeoutMilliseconds,
            numReconnect = data.numReconnect ?: DefaultReconnectConfiguration.numReconnect
        )
    }

    /**
     * Unknown keys are ignored, so extra fields in the settings do not make parsing fail and send
     * it to the defaults.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private data class ApiReconnectConfiguration(
        @JsonProperty("minMilliseconds") val minMilliseconds: Long? = null,
        @JsonProperty("maxMilliseconds") val maxMilliseconds: Long? = null,
        @JsonProperty("timeoutMilliseconds") val timeoutMilliseconds: Long? = null,
        @JsonProperty("numReconnect") val numReconnect: Long? = null
    )
}
