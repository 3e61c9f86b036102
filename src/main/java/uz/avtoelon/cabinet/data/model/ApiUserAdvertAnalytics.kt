/*
 * Carries an advert's raw analytics descriptors; UserAdvertsListMapper turns each null into an
 * empty string and attaches the advert id, which this payload lacks.
 */
package uz.avtoelon.cabinet.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiUserAdvertAnalytics(
    @JsonProperty("status") val status: String?,
    @JsonProperty("section") val section: String?,
    @JsonProperty("category") val category: String?,
    @JsonProperty("region") val region: String?,
    @JsonProperty("city") val city: String?,
    @JsonProperty("mark") val mark: String?,
    @JsonProperty("model") val model: String?
)
