/*
 * Jackson-bound ordering pair from deeplink JSON: field name and sort value.
 */
package uz.avtoelon.deeplink.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OrderByDeeplinkModel(
    @JsonProperty("name") val name: String,
    @JsonProperty("sort") val sort: String
)
