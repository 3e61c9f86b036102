/*
 * Jackson model for an action payload: sender, conversation, update time and optional sender
 * permission.
 */
package kz.albevo.websocket.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.data.model.ApiConversationPermission

/**
 * Unknown JSON keys are skipped; threadId maps to conversationId and senderAllows to permission.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class WebSocketActionData(
    @JsonProperty("senderId") val senderId: String,
    @JsonProperty("threadId") val conversationId: String,
    @JsonProperty("updatedAt") val updatedAt: String,
    @JsonProperty("senderAllows") val permission: ApiConversationPermission?
)
