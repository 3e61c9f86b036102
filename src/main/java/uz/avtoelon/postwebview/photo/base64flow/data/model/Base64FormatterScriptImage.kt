/*
 * Holds one JSON image entry, a type string and its base64 text; extra JSON keys are ignored.
 */
package uz.avtoelon.postwebview.photo.base64flow.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class Base64FormatterScriptImage(
    @JsonProperty("type")
    val type: String,
    @JsonProperty("base64")
    val base64: String
)
