/*
 * Jackson model for a city's query, holding a value and a parentValue, both nullable; unknown JSON
 * fields are ignored.
 */
package uz.avtoelon.searchv2.data.regions.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiRegionQuery(
    @JsonProperty("parentValue")
    val parentValue: String?,

    @JsonProperty("value")
    val value: String?
)
