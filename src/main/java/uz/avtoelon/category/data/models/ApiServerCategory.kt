/*
 * Holds one category as read by Jackson from server JSON: id, name, three label variants and a
 * count of adverts.
 */
package uz.avtoelon.category.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are skipped rather than failing deserialization, and the Kotlin property
 * advertsCount is filled from the JSON key nbAdverts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiServerCategory(
    @JsonProperty("id") val id: Long,
    @JsonProperty("name") val name: String,
    @JsonProperty("label") val label: String,
    @JsonProperty("labelUzb") val labelUzb: String,
    @JsonProperty("labelEng") val labelEng: String,
    @JsonProperty("nbAdverts") val advertsCount: Long,
)
