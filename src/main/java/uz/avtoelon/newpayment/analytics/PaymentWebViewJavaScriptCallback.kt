/*
 * Parses JSON messages from the payment web page into PaymentJavaScriptEventMessage and strips
 * null values from the payload params. It turns each handled message into a WebPageEvent with an
 * action, payload data and an optional error text. The event is then passed to the listener
 * through a coroutine on uiContext. The class is itself the CoroutineScope, so every posted event
 * runs as a child of its own job.
 */
package uz.avtoelon.newpayment.analytics

import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.payments.data.models.PaymentJavaScriptEventMessage
import kz.albevo.sdk.util.objectmapper.readValueSafely
import kz.albevo.webviewlogger.data.LoggingJavaScriptEventHandler
import uz.avtoelon.newpayment.analytics.model.WebPageEvent
import uz.avtoelon.newpayment.data.mapper.PaymentWebActionEventMapper
import uz.avtoelon.newpayment.presentation.model.PaymentWebActionEvent
import uz.avtoelon.newpayment.presentation.model.PaymentWebPayloadData
import kotlin.coroutines.CoroutineContext

internal class PaymentWebViewJavaScriptCallback(
    private val webEventListener: PaymentWebViewJavaScriptEventListener,
    private val objectMapper: ObjectMapper,
    private val paymentWebActionEventMapper: PaymentWebActionEventMapper,
    private val uiContext: CoroutineContext = Dispatchers.Main
) : LoggingJavaScriptEventHandler<PaymentJavaScriptEventMessage>(), CoroutineScope {

    private val job = Job()

    /**
     * Built from uiContext plus the class's own job, so each launch in postEvent runs on the main
     * dispatcher by default and is a child of job.
     */
    override val coroutineContext: CoroutineContext by lazy { uiContext + job }

    override fun handleJavaScriptEvent(event: PaymentJavaScriptEventMessage, json: String) {
        postEvent(
            WebPageEvent(
                actionName = getActionEventName(event),
                payloadData = getPayloadEventData(event),
                error = getErrorTextOrNull(event)
            )
        )
    }

    /**
     * Парсит сообщение с веба; если в `params` есть значения null, они убираются
     * */
    override fun getBaseJavaScriptEvent(json: String): PaymentJavaScriptEventMessage? =
        objectMapper.readValueSafely(json, PaymentJavaScriptEventMessage::class.java)?.run {
            // A copy is made only when the check fails. For example, params {"a":1,"b":null} fails
            // and becomes {"a":1}. A missing payload or params map also fails the check, but
            // copying it leaves the payload unchanged.
            if (isEventMessageAllParamsNonNullValues(this)) {
                this
            } else {
                getEventMessageWithNoNullValuesInPayloadParams(this)
            }
        }

    private fun isEventMessageAllParamsNonNullValues(eventMessage: PaymentJavaScriptEventMessage): Boolean {
        return eventMessage.payload?.params?.run {
            if (isEmpty()) {
                return@run true
            }

            // Returns false from the run block as soon as the first null value is found; an empty
            // map counts as all non-null.
            forEach { if (it.value == null) return@run false }
            true
        } == true
    }

    /**
     * Возвращает копию сообщения, в `params` которой нет элементов со значением null
     * */
    private fun getEventMessageWithNoNullValuesInPayloadParams(eventMessage: PaymentJavaScriptEventMessage): PaymentJavaScriptEventMessage {
        // filterValues builds a new map; this is null when the payload or its params are absent.
        val params = eventMessage.payload?.params?.filterValues { it != null }

        val payloadWithoutNullParams = eventMessage.payload?.copy(params = params)
        return eventMessage.copy(payload = payloadWithoutNullParams)
    }

    private fun getActionEventName(eventMessage: PaymentJavaScriptEventMessage?): PaymentWebActionEvent {
        // A missing name is mapped as an empty string, so the mapper always gets a non-null key.
        return paymentWebActionEventMapper.map(eventMessage?.name.orEmpty())
    }

    private fun getPayloadEventData(eventMessage: PaymentJavaScriptEventMessage?): PaymentWebPayloadData {
        return PaymentWebPayloadData(
            text = eventMessage?.payload?.text.orEmpty(),
            name = eventMessage?.payload?.payloadName.orEmpty(),
            params = eventMessage?.payload?.params
        )
    }

    /**
     * Reads the error_text param as text. Both a missing key and the literal string "null" give
     * null. For example, {"error_text":"declined"} gives "declined".
     */
    private fun getErrorTextOrNull(eventMessage: PaymentJavaScriptEventMessage?): String? {
        return eventMessage?.payload?.params
            ?.get(WEB_EVENT_ERROR_TEXT_PARAM)
            ?.toString()
            .takeIf { it != NULL_STRING_VALUE }
    }

    private fun postEvent(event: WebPageEvent) {
        // The listener is called later on uiContext, not inside handleJavaScriptEvent.
        launch {
            webEventListener.onEventReceived(event)
        }
    }
}

/**
 * Params key read by getErrorTextOrNull.
 */
private const val WEB_EVENT_ERROR_TEXT_PARAM = "error_text"
private const val NULL_STRING_VALUE = "null"
