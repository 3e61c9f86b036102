/*
 * Holds the status string that Jackson reads from a send-message action reply, with ApiError as
 * its supertype.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.data.api.ApiError

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSendMessageActionResponse(
    @JsonProperty("status")
    val status: String?
): ApiError()
