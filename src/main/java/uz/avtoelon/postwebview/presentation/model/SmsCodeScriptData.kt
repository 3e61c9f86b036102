/*
 * Holds an optional code read from JSON, with Jackson skipping any unknown fields.
 */
package uz.avtoelon.postwebview.presentation.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SmsCodeScriptData(
    @JsonProperty("code") val code: String?,
)
