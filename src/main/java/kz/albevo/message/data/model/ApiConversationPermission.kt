/*
 * Carries the conversation's photo, document and report sending flags, each null when its key is
 * absent.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiConversationPermission(
    @JsonProperty("send_photo")
    val sendPhoto: Boolean?,
    @JsonProperty("send_document")
    val sendDocument: Boolean?,
    @JsonProperty("send_report")
    val sendReport: Boolean?
)
