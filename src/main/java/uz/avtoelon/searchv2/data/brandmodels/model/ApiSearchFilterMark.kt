/*
 * Holds one mark as read by Jackson, with unknown JSON fields ignored. Every property is nullable,
 * so absent fields arrive as null and the mapper supplies defaults.
 */
package uz.avtoelon.searchv2.data.brandmodels.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import uz.avtoelon.searchv2.data.model.ApiSearchFilterTranslatableData

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSearchFilterMark(
    @param:JsonProperty("key") val key: String?,
    @param:JsonProperty("label") val label: ApiSearchFilterTranslatableData?,
    @param:JsonProperty("parameterId") val parameterId: Long?,
    @param:JsonProperty("isLocal") val isLocal: Boolean?,
    @param:JsonProperty("iconUrl") val iconUrl: String?
)
