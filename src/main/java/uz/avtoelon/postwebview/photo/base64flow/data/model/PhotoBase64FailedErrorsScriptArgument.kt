/*
 * Groups the validation errors and exception messages reported for a failed base64 run as two JSON
 * lists; unknown keys are ignored.
 */
package uz.avtoelon.postwebview.photo.base64flow.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class PhotoBase64FailedErrorsScriptArgument(
    @JsonProperty("validationErrors")
    val validationErrors: List<PhotoBase64ValidationErrorData>,
    @JsonProperty("exceptions")
    val exceptions: List<String>
)
