/*
 * Represents one payment method read from JSON by Jackson. It carries an optional Data block of
 * URLs, amounts and product ids, and that block can hold further methods nested inside it.
 */
package kz.albevo.payments.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A key missing from the JSON falls back to its default: null for the text fields and price, false
 * for isDisabled. Unknown keys are skipped rather than failing the read. Since this is a plain
 * class, two instances compare by identity, not by field values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ApiPaymentMethod(
    @JsonProperty("type") val type: String? = null,
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("label") val label: String? = null,
    @JsonProperty("tag") val tag: String? = null,
    @JsonProperty("data") val data: Data? = null,
    @JsonProperty("isDisabled") val isDisabled: Boolean = false,
    @JsonProperty("info") val info: String? = null,
    @JsonProperty("price") val price: Int? = null,
) {

    /**
     * Every field is nullable with no default, so Jackson leaves an absent key as null. The
     * methods list holds child ApiPaymentMethod objects, which lets the structure nest to any
     * depth.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Data(
        @JsonProperty("cardType") val cardType: String?,
        @JsonProperty("amount") val amount: String?,
        @JsonProperty("action") val action: String?,
        @JsonProperty("googleSku") val googleSku: String?,
        @JsonProperty("paymentUrl") val paymentUrl: String?,
        @JsonProperty("formUrl") val formUrl: String?,
        @JsonProperty("successUrl") val successUrl: String?,
        @JsonProperty("errorUrl") val errorUrl: String?,
        @JsonProperty("number") val number: String?,
        @JsonProperty("label") val label: String?,
        @JsonProperty("url") val url: String?,
        @JsonProperty("directUrl") val directUrl: String?,
        @JsonProperty("methods") val methods: List<ApiPaymentMethod>?,
        @JsonProperty("productId") val productId: String?
    )
}
