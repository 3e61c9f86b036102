/*
 * Holds the outcome of a payment as read from JSON: a status and an optional Data block.
 */
package kz.albevo.payments.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiPaymentResult(
    @JsonProperty("status") val status: ApiPaymentResultStatus?,
    @JsonProperty("data") val data: Data?
) {

    /**
     * redirectUrl and message are both optional, and either one may be null when its key is
     * absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Data(
        @JsonProperty("redirectUrl") val redirectUrl: String?,
        @JsonProperty("message") val message: String?
    )
}
