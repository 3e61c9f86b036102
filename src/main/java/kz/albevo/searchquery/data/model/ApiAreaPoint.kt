/*
 * Jackson model of a point that reads the lat and lon keys into nullable strings; unknown keys are
 * ignored.
 */
package kz.albevo.searchquery.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAreaPoint(
    @JsonProperty("lat")
    val latitude: String?,
    @JsonProperty("lon")
    val longitude: String?,
)
