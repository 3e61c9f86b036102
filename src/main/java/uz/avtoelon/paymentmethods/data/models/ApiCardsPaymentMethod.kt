/*
 * Describes one card payment method from JSON: id, types and name at top level, with the card's
 * details nested under data.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiCardsPaymentMethod(
    @JsonProperty("cardId") val cardId: Long?,
    @JsonProperty("cardType") val cardType: String?,
    @JsonProperty("type") val type: String?,
    @JsonProperty("name") val name: String?,
    @JsonProperty("data") val data: ApiCardsPaymentDataMethod?
)
