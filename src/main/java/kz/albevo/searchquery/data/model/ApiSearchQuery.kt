/*
 * Jackson model of a search request that nests ApiQuery and ApiOrderByData; the JSON key "catId"
 * fills categoryId, and absent keys leave fields null.
 */
package kz.albevo.searchquery.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSearchQuery(
    @JsonProperty("catId") val categoryId: String?,
    @JsonProperty("query") val query: ApiQuery?,
    @JsonProperty("text") val text: String?,
    @JsonProperty("orderBy") val orderBy: ApiOrderByData?
)
