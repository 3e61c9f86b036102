/*
 * One validation error as a key and a body; both are nullable, so either may be absent or null in
 * JSON.
 */
package uz.avtoelon.postwebview.photo.base64flow.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class PhotoBase64ValidationErrorData(
    @JsonProperty("key")
    val key: String?,
    @JsonProperty("body")
    val body: String?
)
