/*
 * Jackson model for a JSON "data" array of untyped elements, ignoring unknown fields.
 */
package kz.albevo.searchquery.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiOrderByData(
    @JsonProperty("data") val data: List<Any>?
)
