/*
 * Price ranges under the keys sum and ue, each a nullable list of strings; unknown keys are
 * ignored.
 */
package uz.avtoelon.postv3.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AveragePriceRange(
        @JsonProperty("sum") val rangeInUzs: List<String>?,
        @JsonProperty("ue") val rangeInUsd: List<String>?
)
