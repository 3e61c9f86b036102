/*
 * Jackson-bound parameters received as JSON; every field is nullable with a null default, unknown
 * keys are ignored, and the JSON key catId fills categoryId.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SaveWebViewPhotosJsonScriptParamsData(
    @JsonProperty("storageId") val storageId: String? = null,
    @JsonProperty("advertId") val advertId: Long? = null,
    @JsonProperty("advertUuid") val advertUuid: String? = null,
    @JsonProperty("catId") val categoryId: Long? = null
)
