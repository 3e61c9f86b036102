/*
 * Jackson model for a region and its nested cities, with every field nullable and unknown JSON
 * fields ignored. The response mapper drops a region with no label and treats null cities as an
 * empty list.
 */
package uz.avtoelon.searchv2.data.regions.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import uz.avtoelon.searchv2.data.model.ApiSearchFilterTranslatableData

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSearchFilterRegionList(
    @JsonProperty("label")
    val label: ApiSearchFilterTranslatableData?,

    @JsonProperty("query")
    val query: ApiRegionListQuery?,

    @JsonProperty("name")
    val name: String?,

    @JsonProperty("cities")
    val cities: List<ApiSearchFilterRegion>?
)
