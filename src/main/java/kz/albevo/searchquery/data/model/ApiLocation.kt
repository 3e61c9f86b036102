/*
 * Jackson model of a location that holds a list of areas and a bounding box under
 * geo_bounding_box, both nullable; unknown keys are ignored.
 */
package kz.albevo.searchquery.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiLocation(
    @JsonProperty("areas")
    val areas: List<ApiArea>?,
    @JsonProperty("geo_bounding_box")
    val geoBoundingBox: ApiGeoBoundingBox?,
)
