/*
 * Jackson model for one city entry, used both for popular cities and inside region lists. Every
 * field is nullable, unknown fields are ignored, and the response mapper drops entries whose label
 * is null.
 */
package uz.avtoelon.searchv2.data.regions.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import uz.avtoelon.searchv2.data.model.ApiSearchFilterTranslatableData

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSearchFilterRegion(
    @JsonProperty("label")
    val label: ApiSearchFilterTranslatableData?,

    @JsonProperty("query")
    val query: ApiRegionQuery?,

    @JsonProperty("name")
    val name: String?
)
