/*
 * JSON shape of one backend reply, with the status written under xhrStatus; unknown properties are
 * ignored when reading.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UploadedPhotoBackendResponseScriptData(
    @JsonProperty("xhrStatus")
    val code: Int?,
    @JsonProperty("body")
    val body: Any?
)
