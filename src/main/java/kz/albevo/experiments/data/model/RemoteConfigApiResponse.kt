package kz.albevo.experiments.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are ignored, and both data (string keys to string values) and message may be
 * absent, giving null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RemoteConfigApiResponse(
    @JsonProperty("data") val data: Map<String, String>?,
    @JsonProperty("message") val message: String?
)
