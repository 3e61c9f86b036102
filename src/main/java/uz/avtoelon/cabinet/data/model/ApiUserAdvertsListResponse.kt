/*
 * Holds one page of a user's adverts decoded by Jackson, plus paging values; every field is
 * nullable.
 */
package uz.avtoelon.cabinet.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the decode.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ApiUserAdvertsListResponse(
    @JsonProperty("limit") val limit: Long?,
    @JsonProperty("offset") val offset: Long?,
    @JsonProperty("nbTotal") val total: Long?,
    @JsonProperty("hasExpiredService") val hasExpiredService: Boolean?,
    @JsonProperty("adverts") val adverts: List<ApiUserAdvert>?,
)
