/*
 * Jackson model keeping the query's "data" and "system_data" JSON objects as untyped string-keyed
 * maps, either possibly null.
 */
package kz.albevo.searchquery.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiQuery(
    @JsonProperty("data") val data: Map<String, Any>?,
    @JsonProperty("system_data") val systemData: Map<String, Any>?
)
