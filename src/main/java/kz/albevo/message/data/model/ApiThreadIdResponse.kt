/*
 * Holds a thread id read from the camelCase key threadId and kept as a string.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.data.api.ApiError

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiThreadIdResponse(
    @JsonProperty("threadId")
    val threadId: String?
): ApiError()
