package kz.albevo.paymentbill.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.webview_utils.model.BaseJavaScriptEvent

/**
 * A JavaScript event of the payment history page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentBillJsData(
    @JsonProperty("name")
    override val name: String?,
    @JsonProperty("payload")
    override val payload: PaymentBillJsPayload?
) : BaseJavaScriptEvent(name, payload)
