/*
 * Splits the payment methods into three optional sections.
 */
package kz.albevo.payments.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The hyphenated JSON key in-app maps to inApp, and a section missing from the JSON reads as null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiPaymentMethods(
    @JsonProperty("primary") val primary: ApiPaymentMethodsGroup?,
    @JsonProperty("in-app") val inApp: ApiPaymentMethodsGroup?,
    @JsonProperty("additional") val additional: ApiPaymentMethodsGroup?
)
