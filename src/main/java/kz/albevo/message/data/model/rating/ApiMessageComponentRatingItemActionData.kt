/*
 * Jackson binding for a rating item's action: four optional strings, with unknown JSON keys
 * ignored so extra server fields don't fail parsing.
 */
package kz.albevo.message.data.model.rating

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiMessageComponentRatingItemActionData(
    @JsonProperty("type")
    val type: String?,
    @JsonProperty("title")
    val title: String?,
    @JsonProperty("description")
    val description: String?,
    @JsonProperty("buttonText")
    val buttonText: String?
)
