/*
 * Holds the dealer details read from the page's info object. Every field is nullable, so the
 * mapper must default each one.
 */
package uz.avtoelon.dealer.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored. The JSON key advertsCount fills advertsCountFormatted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DealerInfoApiData(
    @JsonProperty("passportId") val passportId: Int?,
    @JsonProperty("name") val name: String?,
    @JsonProperty("type") val type: String?,
    @JsonProperty("city") val city: String?,
    @JsonProperty("advertsCount") val advertsCountFormatted: String?,
    @JsonProperty("phones") val phones: List<String?>?,
)
