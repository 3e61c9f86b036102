/*
 * Top-level JSON object built from the batch state, with backend replies under uploadedResponse,
 * device-side errors under nativeErrors, and the selected count. All fields are nullable, though
 * the builder always passes non-null values.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class UploadedPhotosWebViewScriptData(
    @JsonProperty("uploadedResponse")
    val uploadedResponse: List<UploadedPhotoBackendResponseScriptData>?,
    @JsonProperty("nativeErrors")
    val nativeErrors: List<UploadedPhotoNativeErrorScriptData>?,
    @JsonProperty("selectedPhotosCount")
    val selectedPhotosCount: Int?
)
