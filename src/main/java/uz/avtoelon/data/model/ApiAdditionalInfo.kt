/*
 * Holds optional extra account details mapped from JSON keys, such as the advert count read from
 * nbAdverts.
 */
package uz.avtoelon.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored, and a missing isDisabled defaults to false while the other fields stay
 * null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdditionalInfo(
    @JsonProperty("isDisabled")
    val isDisabled: Boolean? = false,
    @JsonProperty("nbAdverts")
    val advertsCount: Int? = null,
    @JsonProperty("type")
    val cabinetType: String? = null,
    @JsonProperty("translatedRegion")
    val translatedRegion: String? = null
)
