/*
 * Holds the error key string read from JSON and skips any unknown fields instead of failing.
 */
package uz.avtoelon.postwebview.presentation.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApplyPackagePaymentErrorKeyScriptData(
    @JsonProperty("key") val key: String,
)
