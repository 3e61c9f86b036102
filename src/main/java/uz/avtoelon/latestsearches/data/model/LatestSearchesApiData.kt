/*
 * Jackson-mapped top-level response: an optional title and a list of searches, both null when
 * absent.
 */
package uz.avtoelon.latestsearches.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class LatestSearchesApiData(
    @JsonProperty("title")
    val title: String? = null,
    @JsonProperty("searches")
    val searches: List<LatestSearchApiData>? = null,
)
