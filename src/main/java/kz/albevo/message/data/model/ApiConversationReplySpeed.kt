/*
 * Holds reply speed as an Int, a text and a list of phone strings.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both the list and its entries may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiConversationReplySpeed(
    @JsonProperty("speed")
    val speed: Int?,
    @JsonProperty("text")
    val text: String?,
    @JsonProperty("phones")
    val phones: List<String?>?
)
