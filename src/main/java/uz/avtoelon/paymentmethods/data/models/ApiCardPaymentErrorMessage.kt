/*
 * Holds the title and text of a card payment error read from JSON; unknown keys are skipped and
 * missing ones stay null.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiCardPaymentErrorMessage(
    @JsonProperty("title") val title: String?,
    @JsonProperty("text") val text: String?
)
