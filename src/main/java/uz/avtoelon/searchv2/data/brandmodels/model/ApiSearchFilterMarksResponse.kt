/*
 * Wraps the popular and all mark lists. Either may be absent, and the mapper then yields an empty
 * list.
 */
package uz.avtoelon.searchv2.data.brandmodels.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSearchFilterMarksResponse(
    @param:JsonProperty("popular") val popular: List<ApiSearchFilterMark>?,
    @param:JsonProperty("all") val all: List<ApiSearchFilterMark>?
)
