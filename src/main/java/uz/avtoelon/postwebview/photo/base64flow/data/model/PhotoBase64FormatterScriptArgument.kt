/*
 * Models the JSON result of the base64 formatting script: total and error counts, validation
 * errors, exception messages and the produced images. The counts are read as given, not computed
 * from the lists.
 */
package uz.avtoelon.postwebview.photo.base64flow.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class PhotoBase64FormatterScriptArgument(
    @JsonProperty("totalCount")
    val totalCount: Int,
    @JsonProperty("errorCount")
    val errorCount: Int,
    @JsonProperty("validationErrors")
    val validationErrors: List<PhotoBase64ValidationErrorData>,
    @JsonProperty("exceptions")
    val exceptions: List<String>,
    @JsonProperty("images")
    val images: List<Base64FormatterScriptImage>
)
