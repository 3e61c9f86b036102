/*
 * Carries the details of one stored card, such as storage, amount, service, first six and last
 * four digits, and expiry. Every field is nullable, so a key absent from the JSON leaves null.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiCardsPaymentDataMethod(
    @JsonProperty("cardId") val cardId: String?,
    @JsonProperty("storage") val storage: String?,
    @JsonProperty("amount") val amount: Long?,
    @JsonProperty("identifiers[]") val identifiers: Long?,
    @JsonProperty("service") val service: String?,
    @JsonProperty("firstSix") val firstSix: String?,
    @JsonProperty("lastFour") val lastFour: String?,
    @JsonProperty("expiresAt") val expiresAt: String?
)
