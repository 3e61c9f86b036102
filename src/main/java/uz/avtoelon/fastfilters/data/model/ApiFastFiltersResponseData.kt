/*
 * Top-level JSON shape: background colour, title and filters list. All three are nullable and
 * unknown keys are ignored.
 */
package uz.avtoelon.fastfilters.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFastFiltersResponseData(
    @JsonProperty("backgroundHexColor") val backgroundHexColor: String?,
    @JsonProperty("title") val title: ApiFastFiltersTitleData?,
    @JsonProperty("filters") val filters: List<ApiFastFiltersItemData>?
)
