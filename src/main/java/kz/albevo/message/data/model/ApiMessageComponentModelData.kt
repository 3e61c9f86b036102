/*
 * Carries a query id and search parameters read from JSON; the key "searchParams" fills the field
 * named searchQuery, and missing keys stay null.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.searchquery.data.model.ApiSearchQuery

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiMessageComponentModelData(
        @JsonProperty("queryId") val queryId: Int?,
        @JsonProperty("searchParams") val searchQuery: ApiSearchQuery?
)
