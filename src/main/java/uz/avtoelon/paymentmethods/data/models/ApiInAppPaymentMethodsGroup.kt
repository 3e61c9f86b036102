/*
 * Groups in-app payment methods under one label as read from JSON; either the label or the whole
 * list may be null.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

private const val LABEL = "label"
private const val METHODS = "methods"

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiInAppPaymentMethodsGroup(
    @JsonProperty(LABEL) val label: String?,
    @JsonProperty(METHODS) val methods: List<ApiInAppPaymentMethod>?
)
