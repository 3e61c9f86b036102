/*
 * Holds one position with only a key and a label. Unknown JSON fields are ignored, and the mapper
 * drops a position whose label is null.
 */
package uz.avtoelon.searchv2.data.brandmodels.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import uz.avtoelon.searchv2.data.model.ApiSearchFilterTranslatableData

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSearchFilterPositionsResponse(
    @param:JsonProperty("key") val key: String?,
    @param:JsonProperty("label") val label: ApiSearchFilterTranslatableData?
)
