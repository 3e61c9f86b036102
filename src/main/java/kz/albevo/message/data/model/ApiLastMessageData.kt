/*
 * Describes a conversation's last message by id, text and type, with the JSON flag is_other mapped
 * to isOther, and unknown keys are skipped.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiLastMessageData(
    @JsonProperty("id")
    val id: Long?,
    @JsonProperty("text")
    val text: String?,
    @JsonProperty("is_other")
    val isOther: Boolean?,
    @JsonProperty("type")
    val type: String?
)
