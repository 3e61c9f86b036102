/*
 * Carries the optional success and message fields of a favorite-search JSON reply.
 */
package uz.avtoelon.message.prolong.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFavoriteSearchResponse(
    @JsonProperty("success")
    val success: String?,

    @JsonProperty("message")
    val message: String?
)
