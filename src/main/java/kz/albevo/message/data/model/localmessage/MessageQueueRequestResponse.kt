/*
 * Describes one message queue request as read from JSON: its local id, conversation id, creation
 * time kept as a string, raw text, polymorphic MessageResponse body, analytics data and error
 * flag.
 */
package kz.albevo.message.data.model.localmessage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The hasError property is bound to the JSON key hasErrors, so renaming either side breaks the
 * mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MessageQueueRequestResponse(
    @JsonProperty(value = "localId")
    val localId: String,

    @JsonProperty(value = "conversationId")
    val conversationId: Long,

    @JsonProperty(value = "createdAt")
    val createdAt: String,

    @JsonProperty(value = "rawMessageText")
    val rawMessageText: String,

    @JsonProperty(value = "message")
    val message: MessageResponse,

    @JsonProperty(value = "analyticsData")
    val analyticsData: MessageQueueRequestAnalyticsResponse,

    @JsonProperty(value = "hasErrors")
    val hasError: Boolean
)
