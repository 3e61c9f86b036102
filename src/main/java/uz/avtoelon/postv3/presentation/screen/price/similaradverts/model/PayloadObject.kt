/*
 * Price payload of a web page message; both fields are non-null strings kept unparsed, and unknown
 * JSON fields are ignored.
 */
package uz.avtoelon.postv3.presentation.screen.price.similaradverts.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.webview_utils.model.BaseJavaScriptEventPayload

@JsonIgnoreProperties(ignoreUnknown = true)
data class PayloadObject(
    @JsonProperty("price") val price: String,
    @JsonProperty("currency") val currency: String
) : BaseJavaScriptEventPayload()
