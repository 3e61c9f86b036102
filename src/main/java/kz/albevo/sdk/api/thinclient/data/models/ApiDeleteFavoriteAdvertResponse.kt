/*
 * Jackson maps the response's "identifiers[]" key into a nullable list of ids and ignores any
 * other JSON keys.
 */
package kz.albevo.sdk.api.thinclient.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiDeleteFavoriteAdvertResponse(
        @JsonProperty("identifiers[]") val identifiers: List<Long>?
)
