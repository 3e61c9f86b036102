/*
 * Holds one model as read by Jackson, ignoring unknown JSON fields. All fields may be null. A
 * missing hasPositions makes both isParent and hasPositions false in the domain object.
 */
package uz.avtoelon.searchv2.data.brandmodels.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import uz.avtoelon.searchv2.data.model.ApiSearchFilterTranslatableData

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSearchFilterModel(
    @param:JsonProperty("key") val key: String?,
    @param:JsonProperty("label") val label: ApiSearchFilterTranslatableData?,
    @param:JsonProperty("markKey") val markKey: String?,
    @param:JsonProperty("parameterId") val parameterId: Long?,
    @param:JsonProperty("isLocal") val isLocal: Boolean?,
    @param:JsonProperty("hasPositions") val hasPositions: Boolean?
)
