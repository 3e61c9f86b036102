/*
 * Holds a badge's text, text colour and background colour as read from JSON; the key "background"
 * fills backgroundColor, and any absent key leaves its field null.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiMessageComponentModelBadge(
        @JsonProperty("text") val text: String?,
        @JsonProperty("text_color") val textColor: String?,
        @JsonProperty("background") val backgroundColor: String?
)
