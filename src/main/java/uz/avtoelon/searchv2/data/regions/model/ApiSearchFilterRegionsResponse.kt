/*
 * Holds the regions response as Jackson reads it: the "popular" and "all" JSON arrays, either of
 * which may be missing or null. Unknown fields are ignored.
 */
package uz.avtoelon.searchv2.data.regions.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSearchFilterRegionsResponse(
    @JsonProperty(value = "popular")
    val populars: List<ApiSearchFilterRegion>?,
    @JsonProperty(value = "all")
    val allRegions: List<ApiSearchFilterRegionList>?,
)
