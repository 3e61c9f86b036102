/*
 * Turns a JavaScript payment message into a typed analytics PaymentEvent, or null when it cannot.
 * getPaymentEvent reads the payload's "action" parameter and picks one of four builders by its
 * exact text. Each builder needs both a payload name and a non-empty parameter map, and returns
 * null if either is missing. The shared parameter helper turns every map entry into a key and
 * string-value pair.
 */
package kz.albevo.payments.data.mappers

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.payments.data.models.PayloadObject
import kz.albevo.payments.data.models.PaymentJavaScriptEventMessage
import kz.albevo.payments.domain.mappers.PaymentEventMapper
import kz.albevo.payments.domain.models.PaymentEvent

class DefaultPaymentJavaScriptEventMapper : PaymentEventMapper {
    override fun getPaymentEvent(
        event: PaymentJavaScriptEventMessage
    ) = when (getAnalyticsAction(event.payload)) {
        "qiwi-wallet" -> getQiwiAnalyticsEvent(event.payload)
        "beeline" -> getBeelineAnalyticsEvent(event.payload)
        "activ" -> getKcellAnalyticsEvent(event.payload)
        "cloud-payments" -> getCardAnalyticsEvent(event.payload)
        else -> null
    }

    /**
     * Calling toString on a null result gives the text "null", so a missing payload or action
     * falls to the else branch and yields null.
     */
    private fun getAnalyticsAction(payload: PayloadObject?) =
        payload?.params?.get("action").toString()


    /**
     * The four builders differ only in the PaymentEvent subtype they build.
     */
    private fun getCardAnalyticsEvent(payload: PayloadObject?): PaymentEvent.SendCardAnalyticEvent? {
        val eventName: String = getAnalyticEventName(payload) ?: return null
        val eventParameters: List<EventParameter> =
            getAnalyticEventParameters(payload) ?: return null

        return PaymentEvent.SendCardAnalyticEvent(eventName, eventParameters)
    }
    private fun getQiwiAnalyticsEvent(payload: PayloadObject?): PaymentEvent.SendQiwiAnalyticEvent? {
        val eventName: String = getAnalyticEventName(payload) ?: return null
        val eventParameters: List<EventParameter> =
            getAnalyticEventParameters(payload) ?: return null

        return PaymentEvent.SendQiwiAnalyticEvent(eventName, eventParameters)
    }
    private fun getBeelineAnalyticsEvent(payload: PayloadObject?): PaymentEvent.SendBeelineAnalyticEvent? {
        val eventName: String = getAnalyticEventName(payload) ?: return null
        val eventParameters: List<EventParameter> =
            getAnalyticEventParameters(payload) ?: return null

        return PaymentEvent.SendBeelineAnalyticEvent(eventName, eventParameters)
    }
    private fun getKcellAnalyticsEvent(payload: PayloadObject?): PaymentEvent.SendKcellAnalyticEvent? {
        val eventName: String = getAnalyticEventName(payload) ?: return null
        val eventParameters: List<EventParameter> =
            getAnalyticEventParameters(payload) ?: return null

        return PaymentEvent.SendKcellAnalyticEvent(eventName, eventParameters)
    }

    private fun getAnalyticEventName(payload: PayloadObject?) = payload?.payloadName

    private fun getAnalyticEventParameters(payload: PayloadObject?): List<EventParameter>? {
        val params: Map<String, Any> = payload?.params ?: return null

        // An empty map gives null rather than an empty list, so the whole event is dropped.
        if (params.isEmpty()) return null

        // The keys list follows the same order as entries, so keys[index] matches entry.key.
        val keys = params.keys.toList()

        // The "action" entry stays in the list too; e.g. {"action":"beeline","sum":500} gives
        // ("action","beeline") and ("sum","500").
        return params.entries.mapIndexed { index, entry ->
            EventParameter(
                key = keys[index],
                value = entry.value.toString()
            )
        }
    }
}
