/*
 * Models payment analytics events as a sealed hierarchy whose four subtypes carry identical fields
 * and pass them to the base constructor, so consumers can read eventName and eventList from any
 * PaymentEvent.
 */
package kz.albevo.payments.domain.models

import kz.albevo.analytics.core.domain.model.EventParameter

sealed class PaymentEvent(
    val eventName: String,
    val eventList: List<EventParameter>,
) {

    /**
     * Data-class equality compares only the subtype's own fields and class, not the inherited
     * copies.
     */
    data class SendKcellAnalyticEvent(
        val kcellEventName: String,
        val kcellEventList: List<EventParameter>
    ) : PaymentEvent(kcellEventName, kcellEventList)

    data class SendQiwiAnalyticEvent(
        val qiwiEventName: String,
        val qiwiEventList: List<EventParameter>
    ) : PaymentEvent(qiwiEventName, qiwiEventList)

    data class SendCardAnalyticEvent(
        val cardEventName: String,
        val cardEventList: List<EventParameter>
    ) : PaymentEvent(cardEventName, cardEventList)

    data class SendBeelineAnalyticEvent(
        val beelineEventName: String,
        val beelineEventList: List<EventParameter>
    ) : PaymentEvent(beelineEventName, beelineEventList)
}
