/*
 * Binds the per-language text pair. Either value may be null, and unknown keys are ignored.
 */
package uz.avtoelon.fastfilters.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFastFiltersTranslatableData(
    @JsonProperty("ru") val ru: String?,
    @JsonProperty("uz") val uz: String?
)
