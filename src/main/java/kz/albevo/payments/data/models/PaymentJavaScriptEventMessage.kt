package kz.albevo.payments.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.webview_utils.model.BaseJavaScriptEvent

/**
 * A message that the payment page posts to the app through its JavaScript interface.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentJavaScriptEventMessage(
    @JsonProperty("name") override val name: String?,
    @JsonProperty("payload") override val payload: PayloadObject?
) : BaseJavaScriptEvent(name, payload)
