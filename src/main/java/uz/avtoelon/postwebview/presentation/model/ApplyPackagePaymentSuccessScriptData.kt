/*
 * Carries an optional success flag. The annotation targets the getter, so Jackson keeps the full
 * "isFromThirdPaymentService" name instead of dropping the "is" prefix.
 */
package uz.avtoelon.postwebview.presentation.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApplyPackagePaymentSuccessScriptData(
    @get:JsonProperty("isFromThirdPaymentService") val isFromThirdPaymentService: Boolean?,
)
