/*
 * Jackson-mapped screen item with a key and a label, whose items field holds more items of this
 * same type, so items can nest to any depth.
 */
package uz.avtoelon.postv3.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PostParameterScreenSectionItemApiModel(
    @JsonProperty("key") val key: String?,
    @JsonProperty("label") val label: String?,
    @JsonProperty("items") val items: List<PostParameterScreenSectionItemApiModel>?
)
