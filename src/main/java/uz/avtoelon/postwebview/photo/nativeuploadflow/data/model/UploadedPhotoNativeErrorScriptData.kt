/*
 * JSON shape of one device-side error: a key that can be checked against photoSizeErrors, plus a
 * text body.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UploadedPhotoNativeErrorScriptData(
    @JsonProperty("key")
    val key: String?,
    @JsonProperty("body")
    val body: String?
)
