package kz.albevo.safetyservice.impl.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.webview_utils.model.BaseJavaScriptEvent

/**
 * Модель для обработки JS колбеков
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class RecaptchaJavaScriptEventMessage(
    @JsonProperty("name")
    override val name: String?,

    @JsonProperty("payload")
    override val payload: PayloadObject?
) : BaseJavaScriptEvent(name, payload)
