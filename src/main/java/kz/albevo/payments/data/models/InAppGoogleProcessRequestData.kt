/*
 * Jackson request body with four strings, each serialized under its own property name.
 */
package kz.albevo.payments.data.models

import com.fasterxml.jackson.annotation.JsonProperty

data class InAppGoogleProcessRequestData(
    @JsonProperty("orderId") val orderId: String,
    @JsonProperty("payload") val payload: String,
    @JsonProperty("signature") val signature: String,
    @JsonProperty("originalJson") val originalJson: String
)
