/*
 * Holds one hash string parsed from JSON; unknown fields are ignored and a missing field defaults
 * to empty.
 */
package kz.albevo.websocket.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Hash(
    @JsonProperty("hash") val hash: String = ""
)
