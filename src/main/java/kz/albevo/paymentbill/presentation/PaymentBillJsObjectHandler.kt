/*
 * Connects the payment history page to BaseJavaScriptEventHandler. Incoming JSON is read into
 * PaymentBillJsData, and events that reach handleJavaScriptEvent go on to the callback unchanged.
 */
package kz.albevo.paymentbill.presentation

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.paymentbill.data.model.PaymentBillJsData
import kz.albevo.paymentbill.presentation.callback.PaymentBillJsCallback
import kz.albevo.sdk.util.objectmapper.readValueSafely
import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webview_utils.BaseJavaScriptEventHandler

/**
 * Parses the page's JSON events; those no delegate takes go to [callback].
 */
class PaymentBillJsObjectHandler(
    delegatesMap: Map<String, BaseJavaScriptEventDelegate>,
    private val callback: PaymentBillJsCallback,
    private val objectMapper: ObjectMapper
) : BaseJavaScriptEventHandler<PaymentBillJsData>(delegatesMap) {

    override fun getBaseJavaScriptEvent(json: String): PaymentBillJsData? =
        objectMapper.readValueSafely(json, PaymentBillJsData::class.java)

    /**
     * The raw json is not used here; only the parsed event is passed on.
     */
    override fun handleJavaScriptEvent(event: PaymentBillJsData, json: String) {
        callback.handleJsEvent(event)
    }
}
