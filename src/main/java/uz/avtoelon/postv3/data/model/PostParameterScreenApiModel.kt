/*
 * Describes a screen by its label and name, with a nullable list of parameter models; absent keys
 * bind as null and unknown keys are ignored.
 */
package uz.avtoelon.postv3.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PostParameterScreenApiModel(
    @JsonProperty("label")
    val label: String?,
    @JsonProperty("name")
    val name: String?,
    @JsonProperty("parameters")
    val parameters: List<PostParameterScreenParameterApiModel>?,
)
