/*
 * Header title binding: translatable text, colour string and integer size, each nullable, with
 * unknown keys ignored.
 */
package uz.avtoelon.fastfilters.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFastFiltersTitleData(
    @JsonProperty("text") val text: ApiFastFiltersTranslatableData?,
    @JsonProperty("color") val color: String?,
    @JsonProperty("size") val size: Int?
)
