/*
 * Wraps a single nullable parameter screen under the JSON key screen and ignores any other keys.
 */
package uz.avtoelon.postv3.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PostCityOrRegionApiModel(
    @JsonProperty("screen")
    val screen: PostParameterScreenApiModel?,
)
