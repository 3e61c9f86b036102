/*
 * Jackson binding for one section of the server's JSON: an alias, three language labels, an advert
 * count and its nested categories, each bound as ApiServerCategory; unknown JSON properties are
 * ignored.
 */
package uz.torvilio.category.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiServerSection(
    @JsonProperty("id") val id: Long,
    @JsonProperty("alias") val alias: String,
    @JsonProperty("label") val label: String,
    @JsonProperty("labelUzb") val labelUzb: String,
    @JsonProperty("labelEng") val labelEng: String,
    @JsonProperty("nbAdverts") val advertsCount: Long,
    @JsonProperty("categories") val categories: List<ApiServerCategory>
)
