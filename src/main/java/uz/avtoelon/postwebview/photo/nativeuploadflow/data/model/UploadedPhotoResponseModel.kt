/*
 * Result of one upload call, holding the HTTP status and either the parsed body or the error body
 * text.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UploadedPhotoResponseModel(
    @JsonProperty("code")
    val code: Int?,
    @JsonProperty("body")
    val body: Any?
)
