/*
 * Jackson model pairing an order id with its payload string; unknown JSON fields are ignored
 * during decoding.
 */
package kz.albevo.payments.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiInAppOrder(
    @JsonProperty("orderId") val orderId: String,
    @JsonProperty("payload") val payload: String
)
