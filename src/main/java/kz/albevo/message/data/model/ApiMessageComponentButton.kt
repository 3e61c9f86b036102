/*
 * Describes a button in a message component with its text, link, style and icon, and unknown keys
 * are skipped.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Jackson reads analytics as a map from string keys to inner maps, whose values may be any JSON
 * type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiMessageComponentButton(
    @JsonProperty("text")
    val text: String?,
    @JsonProperty("link")
    val link: String?,
    @JsonProperty("style")
    val style: ApiMessageComponentModelStyle?,
    @JsonProperty("analytics")
    val analytics: Map<String, Map<String, Any>>?,
    @JsonProperty("icon")
    val icon: ApiMessageComponentIcon?
)
