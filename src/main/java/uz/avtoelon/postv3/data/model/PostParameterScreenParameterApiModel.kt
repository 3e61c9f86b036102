/*
 * Describes one screen parameter: its name, type string, required flag, optional search settings
 * and nested sections. Every field is nullable, so absent keys bind as null, and unknown keys are
 * ignored.
 */
package uz.avtoelon.postv3.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PostParameterScreenParameterApiModel(
    @JsonProperty("name")
    val name: String?,
    @JsonProperty("type")
    val type: String?,
    @JsonProperty("isRequired")
    val isRequired: Boolean?,
    @JsonProperty("search")
    val search: PostParameterScreenSearchApiModel?,
    @JsonProperty("sections")
    val sections: List<PostParameterScreenSectionApiModel>?,
)
