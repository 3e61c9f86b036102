package kz.albevo.pingator.data.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Represent report about requested ping URL.
 */
data class PingReport(
    @JsonProperty(URL_KEY) val url: String,
    @JsonProperty(TIME_KEY) val time: Long,
    @JsonProperty(CODE_KEY) val code: Int
)
