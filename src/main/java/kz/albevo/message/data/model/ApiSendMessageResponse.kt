/*
 * Holds the reply to a sent message: its status, conversation id and server message id.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.data.api.ApiError

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSendMessageResponse(
    @JsonProperty("status")
    val status: String?,
    @JsonProperty("thread_id")
    val conversationId: Long?,
    @JsonProperty("message_id")
    val messageId: String?
): ApiError()
