/*
 * Maps one payment method entry from JSON through Jackson. Every field is nullable and defaults to
 * null, so a missing key leaves that field null. The form URL and app redirect URL sit one level
 * down, in a nested object under the data key.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

private const val APP_REDIRECT_URL = "appRedirectUrl"

private const val DATA = "data"

private const val FORM_URL = "formUrl"

private const val IMAGE_URL = "imageUrl"

private const val LABEL = "label"

private const val NAME = "name"

@JsonIgnoreProperties(ignoreUnknown = true)
class ApiPaymentMethod(
    @JsonProperty(NAME)
    val name: String? = null,

    @JsonProperty(LABEL)
    val label: String? = null,

    @JsonProperty(DATA)
    val data: Data? = null,

    @JsonProperty(IMAGE_URL)
    val imageUrl: String? = null
) {
    /**
     * Unknown keys are ignored here as well, because the annotation on the outer class does not
     * apply to this nested type.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Data(
        @JsonProperty(FORM_URL)
        val formUrl: String? = null,

        @JsonProperty(APP_REDIRECT_URL)
        val appRedirectUrl: String? = null
    )
}
