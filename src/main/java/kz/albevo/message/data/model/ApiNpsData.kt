/*
 * Holds a source and an event name read from JSON, each null when its key is missing.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNpsData(
        @JsonProperty("source") val source: String?,
        @JsonProperty("eventName") val eventName: String?
)
