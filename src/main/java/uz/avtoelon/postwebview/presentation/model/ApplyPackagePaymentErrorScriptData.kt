/*
 * Wraps a nullable nested error object that carries a key, read from the JSON field "error", and
 * ignores any other fields.
 */
package uz.avtoelon.postwebview.presentation.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApplyPackagePaymentErrorScriptData(
    @JsonProperty("error") val error: ApplyPackagePaymentErrorKeyScriptData?,
)
