/*
 * Jackson model of the server's conversation count, read from nbTotal and hasThreads, with unknown
 * keys ignored.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiConversationCount(
	@param:JsonProperty("nbTotal") val total: Long,
	@param:JsonProperty("hasThreads") val hasThreads: Boolean
)
