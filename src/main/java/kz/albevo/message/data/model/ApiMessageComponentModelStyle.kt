/*
 * Holds display settings for a message component as parsed from JSON: colours are kept as strings,
 * while opacity, sizes, paddings and alignment are numbers. Every field is nullable, so a key
 * missing from the payload stays null.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys not declared here are skipped rather than failing the parse, so extra styling keys in a
 * payload do not stop it being read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiMessageComponentModelStyle(
    @JsonProperty("background") val background: String?,
    @JsonProperty("background_opacity") val backgroundOpacity: Float?,
    @JsonProperty("text_color") val textColor: String?,
    @JsonProperty("text_size") val textSize: Int?,
    @JsonProperty("text_background") val textBackground: String?,
    @JsonProperty("value_background") val valueBackground: String?,
    @JsonProperty("text_align") val textAlign: Int?,
    @JsonProperty("padding_top") val paddingTop: Float?,
    @JsonProperty("padding_bottom") val paddingBottom: Float?,
    @JsonProperty("font_size") val fontSize: Int?,
    @JsonProperty("border_color") val borderColor: String?,
    @JsonProperty("disabled_text_color") val disabledTextColor: String?,
    @JsonProperty("disabled_background") val disabledBackground: String?
)
