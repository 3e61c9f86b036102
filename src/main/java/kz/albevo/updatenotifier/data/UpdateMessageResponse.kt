/*
 * Holds the server's answer to an update check, read by Jackson from JSON. Unknown fields are
 * ignored, and button_ok and button_cancel map to buttonPositive and buttonNegative.
 */
package kz.albevo.updatenotifier.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UpdateMessageResponse(
    @JsonProperty("result") val result: String = "ok",
    @JsonProperty("error") val error: String? = null,
    @JsonProperty("link") val link: String? = null,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("button_ok") val buttonPositive: String? = null,
    @JsonProperty("button_cancel") val buttonNegative: String? = null,
)
