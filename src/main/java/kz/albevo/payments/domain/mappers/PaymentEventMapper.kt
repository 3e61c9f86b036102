package kz.albevo.payments.domain.mappers

import kz.albevo.payments.data.models.PaymentJavaScriptEventMessage
import kz.albevo.payments.domain.models.PaymentEvent

interface PaymentEventMapper {

    /**
     * Null when the message is no analytics event of a known provider.
     */
    fun getPaymentEvent(event: PaymentJavaScriptEventMessage): PaymentEvent?
}
