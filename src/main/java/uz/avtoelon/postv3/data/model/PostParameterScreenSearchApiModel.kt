/*
 * Search settings that carry only a nullable label; all other JSON keys are ignored.
 */
package uz.avtoelon.postv3.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PostParameterScreenSearchApiModel(
    @JsonProperty("label")
    val label: String?,
)
