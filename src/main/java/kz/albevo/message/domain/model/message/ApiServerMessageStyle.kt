/*
 * Jackson maps a server style object into this class, reading bubble_width and background and
 * ignoring any other JSON keys.
 */
package kz.albevo.message.domain.model.message

import androidx.compose.runtime.Stable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Stable
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiServerMessageStyle(
    @JsonProperty("bubble_width")
    val bubbleWidth: Int?,
    @JsonProperty("background")
    val background: String?
)
