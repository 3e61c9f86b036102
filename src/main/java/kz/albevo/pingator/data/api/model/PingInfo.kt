package kz.albevo.pingator.data.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model representing information for ping job, that is typically delivered in JSON and
 * automatically parsed into an instance of this class.
 *
 * @param timeToLive time to live of this ping info
 * @param urls Collection of URLs, that will be pinged
 * @param shouldPing Indicates whether SDK should continue ping or not.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PingInfo (
    @JsonProperty(TTL_KEY) val timeToLive: Long,
    @JsonProperty(URLS_KEY) val urls: List<String>,
    @JsonProperty(IS_ON_KEY) val shouldPing: Boolean
)
