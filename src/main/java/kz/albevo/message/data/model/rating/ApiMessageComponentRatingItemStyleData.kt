/*
 * Jackson binding for a rating item's colours, kept as raw strings; ApiRatingItemStyleDataMapper
 * turns them into colour ints.
 */
package kz.albevo.message.data.model.rating

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiMessageComponentRatingItemStyleData(
    @JsonProperty("backgroundColor")
    val backgroundColor: String?,
    @JsonProperty("textColor")
    val textColor: String?
)
