/*
 * Jackson-mapped field name and sort string for deep link ordering.
 */
package uz.torvilio.deeplink.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OrderByDeeplinkModel(
    @JsonProperty("name") val name: String,
    @JsonProperty("sort") val sort: String
)
