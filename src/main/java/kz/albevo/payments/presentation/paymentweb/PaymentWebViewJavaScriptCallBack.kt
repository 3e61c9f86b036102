package kz.albevo.payments.presentation.paymentweb

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.payments.data.models.PaymentJavaScriptEventMessage
import kz.albevo.payments.domain.mappers.PaymentEventMapper
import kz.albevo.sdk.util.objectmapper.readValueSafely
import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webview_utils.BaseJavaScriptEventHandler

/**
 * The payment page's JavaScript interface: a message that no delegate takes is mapped to a
 * [kz.albevo.payments.domain.models.PaymentEvent] and handed to the listener; others are dropped.
 */
class PaymentWebViewJavaScriptCallBack(
    javaScriptDelegates: Map<String, BaseJavaScriptEventDelegate>,
    private val eventListener: PaymentJavaScriptEventListener,
    private val eventMapper: PaymentEventMapper,
    private val objectMapper: ObjectMapper
) : BaseJavaScriptEventHandler<PaymentJavaScriptEventMessage>(javaScriptDelegates) {

    override fun getBaseJavaScriptEvent(json: String): PaymentJavaScriptEventMessage? =
        objectMapper.readValueSafely(json, PaymentJavaScriptEventMessage::class.java)

    override fun handleJavaScriptEvent(event: PaymentJavaScriptEventMessage, json: String) {
        eventMapper.getPaymentEvent(event)?.let(eventListener::onPaymentEvent)
    }
}
