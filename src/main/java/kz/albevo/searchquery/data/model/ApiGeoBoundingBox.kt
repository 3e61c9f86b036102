/*
 * Jackson model of a bounding box whose top_left and bottom_right corners are read as nullable
 * strings; unknown keys are ignored.
 */
package kz.albevo.searchquery.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiGeoBoundingBox(
    @JsonProperty("top_left")
    val topLeft: String?,
    @JsonProperty("bottom_right")
    val bottomRight: String?,
)
