/*
 * Holds one chat message as Jackson reads it, with each constructor parameter bound to the JSON
 * key named in its @JsonProperty. type and text override members of MessageResponse and are also
 * passed to its constructor. localId, readAt, isOther and chatMember are var, so they can be
 * reassigned after the object is built; the other fields are read-only.
 */
package kz.albevo.message.data.model.localmessage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.message.MessageAnalytics
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.message.domain.model.message.ServerMessageStyle

/**
 * ignoreUnknown makes Jackson skip JSON keys that have no matching parameter instead of failing,
 * so extra fields in the input do not stop reading. createdAt, messageComponents,
 * messageAnalytics, readAt and chatMember are nullable and may hold null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ServerMessageResponse(
    @JsonProperty("type") override val type: MessageType,
    @JsonProperty("text") override val text: String,
    @JsonProperty("id") val id: Long,
    @JsonProperty("localId") var localId: String,
    @JsonProperty("isLocalMessage") val isLocalMessage: Boolean,
    @JsonProperty("isPending") val isPending: Boolean,
    @JsonProperty("createdAt") val createdAt: String?,
    @JsonProperty("isSystemMessage") val isSystemMessage: Boolean,
    @JsonProperty("messageComponents") val messageComponents: List<MessageComponent>?,
    @JsonProperty("messageAnalytics") val messageAnalytics: MessageAnalytics?,
    @JsonProperty("messageStyle") val messageStyle: ServerMessageStyle,
    @JsonProperty("readAt") var readAt: String?,
    @JsonProperty("isOther") var isOther: Boolean,
    @JsonProperty("chatMember") var chatMember: Conversation.ChatMember?
) : MessageResponse(type, text)
