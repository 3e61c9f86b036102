/*
 * Carries analytics data for a message queue request: flags for whether an advert is attached,
 * owned and previewable, and the advert and message sources. It can also hold the conversation's
 * advert data, which Jackson reads as a nested ConversationAdvertResponse and which may be null.
 */
package kz.albevo.message.data.model.localmessage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON keys are ignored, so input carrying more fields than listed here still reads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MessageQueueRequestAnalyticsResponse(
    @JsonProperty(value = "isAdvertAttached")
    val isAdvertAttached: Boolean,

    @JsonProperty(value = "isOwnAdvert")
    val isOwnAdvert: Boolean,

    @JsonProperty(value = "isAdvertPreviewAvailable")
    val isAdvertPreviewAvailable: Boolean,

    @JsonProperty(value = "advertSource")
    val advertSource: String?,

    @JsonProperty(value = "messageSource")
    val messageSource: String,

    @JsonProperty(value = "conversationAdvertData")
    val conversationAdvertData: ConversationAdvertResponse?,

    @JsonProperty(value = "advertTypeInAdvertList")
    val advertTypeInAdvertList: String?,

    @JsonProperty(value = "type")
    val type: String?
)
