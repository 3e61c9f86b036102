/*
 * Jackson model of an area, with a type and a point list that are both nullable; unknown keys are
 * ignored.
 */
package kz.albevo.searchquery.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiArea(
    @JsonProperty("type")
    val type: String?,
    @JsonProperty("points")
    val points: List<ApiAreaPoint>?,
)
