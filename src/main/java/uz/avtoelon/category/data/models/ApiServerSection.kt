/*
 * Holds one section as read by Jackson from server JSON, with its own labels and advert count plus
 * a nested list of ApiServerCategory objects.
 */
package uz.avtoelon.category.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON fields are ignored, nbAdverts fills advertsCount, and each element of categories is
 * read using ApiServerCategory's own mapping.
 */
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
