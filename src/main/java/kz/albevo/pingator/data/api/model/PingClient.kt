/*
 * Describes the client sending pings, serialized with the keys from PingClientKt.
 */
package kz.albevo.pingator.data.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * platformName defaults to PLATFORM, so callers can omit it. The two protocol fields may be null.
 */
data class PingClient (
    @JsonProperty(PROJECT) val project: String,
    @JsonProperty(APP_VERSION_KEY) val appVersion: String,
    @JsonProperty(PLATFORM_VERSION_KEY) val platformVersion: String,
    @JsonProperty(HTTP_PROTOCOL_KEY) val httpProtocol: String?,
    @JsonProperty(SSL_PROTOCOL_KEY) val sslProtocol: String?,
    @JsonProperty(PLATFORM_NAME_KEY) val platformName: String = PLATFORM
)
