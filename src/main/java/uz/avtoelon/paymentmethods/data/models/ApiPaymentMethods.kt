/*
 * Maps the top-level payment methods response into four nullable parts: a primary group, an in-app
 * group, an analytics segment string and a list of card methods.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

private const val ANALYTICS_SEGMENT = "segment"

private const val CARDS = "cards"

/**
 * The JSON key contains a hyphen, so it is mapped to the inApp property by this explicit name.
 */
private const val IN_APP = "in-app"

private const val PRIMARY = "primary"

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiPaymentMethods(
    @JsonProperty(PRIMARY)
    val primary: ApiPaymentMethodsGroup?,

    @JsonProperty(IN_APP)
    val inApp: ApiInAppPaymentMethodsGroup?,

    @JsonProperty(ANALYTICS_SEGMENT)
    val analyticsSegment: String?,

    @JsonProperty(CARDS)
    val apiCardPaymentMethods: List<ApiCardsPaymentMethod>?
)
