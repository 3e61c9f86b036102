/*
 * Jackson-mapped section of a parameter screen: a name, a label and a possibly null item list,
 * with unknown JSON fields ignored.
 */
package uz.avtoelon.postv3.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PostParameterScreenSectionApiModel(
    @JsonProperty("name") val name: String?,
    @JsonProperty("label") val label: String?,
    @JsonProperty("items") val items: List<PostParameterScreenSectionItemApiModel>?
)
