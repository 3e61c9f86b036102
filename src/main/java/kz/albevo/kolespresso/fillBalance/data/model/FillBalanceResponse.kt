/*
 * Holds the balance-change reply; Jackson fills only status, which may be null, and skips other
 * JSON fields.
 */
package kz.albevo.kolespresso.fillBalance.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class FillBalanceResponse(
        @JsonProperty("status")
        val status: String?
) : Serializable
