/*
 * Jackson binding for one filter entry. Unknown JSON keys are skipped, and every field is
 * nullable, so absent keys bind as null and the mapper fills in defaults.
 */
package uz.avtoelon.fastfilters.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFastFiltersItemData(
    @JsonProperty("analyticName") val analyticName: String?,
    @JsonProperty("backgroundImageUrl") val backgroundImageUrl: ApiFastFiltersTranslatableData?,
    @JsonProperty("searchQuery") val searchQuery: Map<String, Any>?,
    @JsonProperty("alternativeText") val alternativeText: ApiFastFiltersTranslatableData?,
    @JsonProperty("width") val width: Int?
)
