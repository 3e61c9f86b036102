/*
 * Wraps the list of payment methods found under the methods key of one group.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

private const val METHODS = "methods"

/**
 * Unlike the sibling models, methods is declared non-null and has no default value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiPaymentMethodsGroup(
    @JsonProperty(METHODS)
    val methods: List<ApiPaymentMethod>
)
