/*
 * Parameters for the base64 photo script: quality, maximum image size, and a dimension-check flag
 * read from the JSON key "validation". All three may be null.
 */
package uz.avtoelon.postwebview.photo.base64flow.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ProvidePhotoBase64JsonScriptParamsData(
    @JsonProperty("quality")
    val quality: Int?,
    @JsonProperty("maxImageSize")
    val maxImageSize: Int?,
    @JsonProperty("validation")
    val shouldValidateDimension: Boolean?
)
