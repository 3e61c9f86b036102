/*
 * Pairs a channel name with its token for one entry of the credentials reply, and Jackson skips
 * unknown keys.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiCredentialsForThreadsChannel(
    @JsonProperty("channel")
    val channel: String?,
    @JsonProperty("token")
    val token: String?
)
