/*
 * Jackson-bound JavaScript event message that carries an auto-credit payload and passes both
 * fields to the base event.
 */
package uz.avtoelon.advert.autocredit.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kz.albevo.webview_utils.model.BaseJavaScriptEvent

@JsonIgnoreProperties(ignoreUnknown = true)
data class AutoCreditJavaScriptEventMessage(
    @JsonProperty("name") override val name: String?,
    @JsonProperty("payload") override val payload: AutoCreditJavaScriptEventPayload?
) : BaseJavaScriptEvent(name, payload) {

    /**
     * Null payload, null params or any null value gives false, while an empty map gives true.
     */
    fun isEventMessageAllParamsNonNullValues() =
        payload?.params?.let { params ->
            params.all { entry -> entry.value != null }
        } ?: false

}
