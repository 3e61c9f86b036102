/*
 * Holds only the url of a component icon, and Jackson skips unknown keys.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiMessageComponentIcon(
    @JsonProperty("url")
    val url: String?
)
