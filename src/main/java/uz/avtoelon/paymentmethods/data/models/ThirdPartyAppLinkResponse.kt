/*
 * Carries the URL and order id returned for a third-party app link. Both default to null, so a
 * body that lacks either key still maps.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ThirdPartyAppLinkResponse(
    @JsonProperty("url")
    val url: String? = null,

    @JsonProperty("orderId")
    val orderId: String? = null
)
