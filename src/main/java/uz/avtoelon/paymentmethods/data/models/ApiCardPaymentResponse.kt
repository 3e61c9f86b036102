/*
 * Models a card payment reply: a status string plus an optional nested error message, with unknown
 * JSON keys skipped.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiCardPaymentResponse(
    @JsonProperty("status") val status: String?,
    @JsonProperty("errorMessage") val errorMessage: ApiCardPaymentErrorMessage?
)
