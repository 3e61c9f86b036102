/*
 * Receives JSON messages from the recaptcha page's JavaScript bridge, turns them into
 * RecaptchaJavaScriptEvent values and hands them to one listener. Parsing happens in
 * getBaseJavaScriptEvent, which builds a RecaptchaJavaScriptEventMessage with the injected
 * ObjectMapper. handleJavaScriptEvent then maps the message name to a domain event and forwards
 * it.
 */
package kz.albevo.safetyservice.impl.data

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.safetyservice.impl.data.model.RecaptchaJavaScriptEventMessage
import kz.albevo.safetyservice.impl.domain.RecaptchaJavaScriptEventListener
import kz.albevo.safetyservice.impl.domain.model.RecaptchaJavaScriptEvent
import kz.albevo.sdk.util.objectmapper.readValueSafely
import kz.albevo.webview_utils.BaseJavaScriptEventHandler

/**
 * These strings must equal the name field the page script sends; a message with any other name is
 * dropped without notice.
 */
private const val CAPTCHA_TOKEN_EVENT = "CaptchaTokenEvent"
private const val CAPTCHA_ERROR_EVENT = "CaptchaErrorEvent"

/**
 * Метод принимать колбэки с вебвью в формате JSON и преобразовывать его в сериализованный объект [BaseJavaScriptEvent] для обработки
 *
 * @param webEventListener - слушатель событий для обработки
 * @param objectMapper - обработчик JSON в объекты
 */
internal class RecaptchaWebViewJavaScriptCallBack(
    private val webEventListener: RecaptchaJavaScriptEventListener,
    private val objectMapper: ObjectMapper
) : BaseJavaScriptEventHandler<RecaptchaJavaScriptEventMessage>(emptyMap()) {

    override fun handleJavaScriptEvent(event: RecaptchaJavaScriptEventMessage, json: String) {
        // Unknown names give null here, so the method returns early and the listener is never
        // called.
        val recaptchaJavaScriptEvent = getRecaptchaJavaScriptEvent(event) ?: return
        webEventListener.onEventReceived(recaptchaJavaScriptEvent)
    }

    override fun getBaseJavaScriptEvent(json: String): RecaptchaJavaScriptEventMessage? =
        objectMapper.readValueSafely(json, RecaptchaJavaScriptEventMessage::class.java)

    private fun getRecaptchaJavaScriptEvent(event: RecaptchaJavaScriptEventMessage) =
        when (event.name) {
            // The token stays null when the payload or its token field is absent; it is passed on
            // as null, not rejected.
            CAPTCHA_TOKEN_EVENT -> RecaptchaJavaScriptEvent.CaptchaTokenEvent(event.payload?.token)
            // The error event carries no data, so any payload sent with it is ignored.
            CAPTCHA_ERROR_EVENT -> RecaptchaJavaScriptEvent.CaptchaErrorEvent
            else -> null
        }
}
