/*
 * Jackson model for a region list's query, with only a value and no parent; unknown fields are
 * ignored.
 */
package uz.avtoelon.searchv2.data.regions.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiRegionListQuery(
    @JsonProperty("value")
    val value: String?
)
