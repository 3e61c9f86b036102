/*
 * Response envelope pairing a status string with the average price under data; both are nullable
 * and extra keys are ignored.
 */
package uz.avtoelon.postv3.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AveragePriceResponse(
        @JsonProperty("status") val status: String?,
        @JsonProperty("data") val averagePrice: AveragePrice?,
)
