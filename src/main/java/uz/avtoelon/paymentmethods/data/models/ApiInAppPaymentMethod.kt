/*
 * Models one in-app payment method read from JSON: a name, label and image URL, plus a nested Data
 * block with amount, action, store SKU, product id and payment URL. JSON keys come from the
 * private constants below.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Private top-level constants are file-scoped, so the same names in the group file are separate
 * declarations.
 */
private const val NAME = "name"
private const val LABEL = "label"
private const val DATA = "data"
private const val AMOUNT = "amount"
private const val ACTION = "action"
private const val GOOGLE_SKU = "googleSku"
private const val PRODUCT_ID = "productId"
private const val FORM_URL = "formUrl"
private const val PAYMENT_URL = "paymentUrl"
private const val IMAGE_URL = "imageUrl"
private const val APP_REDIRECT_URL = "appRedirectUrl"

/**
 * Every parameter defaults to null, so the object can be built with no arguments.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ApiInAppPaymentMethod(
    @JsonProperty(NAME) val name: String? = null,
    @JsonProperty(LABEL) val label: String? = null,
    @JsonProperty(DATA) val data: Data? = null,
    @JsonProperty(IMAGE_URL) val imageUrl: String? = null,
) {

    /**
     * Unlike the outer class, Data is a data class, so it gets value-based equals, hashCode and
     * copy.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Data(
        @JsonProperty(AMOUNT) val amount: Long? = null,
        @JsonProperty(ACTION) val action: String? = null,
        @JsonProperty(GOOGLE_SKU) val googleSku: String? = null,
        @JsonProperty(PRODUCT_ID) val productId: String? = null,
        @JsonProperty(PAYMENT_URL) val paymentUrl: String? = null,
    )

}
