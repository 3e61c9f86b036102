/*
 * Pairs a text and a path string with an optional nested style object, each left null when its
 * JSON key is absent.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiMessageComponentOption(
    @JsonProperty("text") val text: String?,
    @JsonProperty("path") val path: String?,
    @JsonProperty("style") val style: ApiMessageComponentModelStyle?
)
