/*
 * Jackson model for one preset amount sent by the server; unknown JSON fields are ignored.
 */
package kz.albevo.payments.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiAmountPreset(
    @JsonProperty("value") val value: Long
)
