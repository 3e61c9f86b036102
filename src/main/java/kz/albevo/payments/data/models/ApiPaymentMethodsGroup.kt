/*
 * Holds one labelled section of payment methods with optional info text.
 */
package kz.albevo.payments.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only methods is declared non-nullable; label and info may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiPaymentMethodsGroup(
    @JsonProperty("label") val label: String?,
    @JsonProperty("info") val info: String?,
    @JsonProperty("methods") val methods: List<ApiPaymentMethod>,
)
