package uz.avtoelon.dynamicwebview.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kz.albevo.webview_utils.model.BaseJavaScriptEvent
import kz.albevo.webview_utils.model.BaseJavaScriptEventPayload

/**
 * Unknown JSON fields are skipped instead of failing the parse. An empty params map also counts as
 * all values set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DynamicWebViewJavaScriptEventMessage(
    @JsonProperty("name")
    override val name: String?,
    @JsonProperty("payload")
    override val payload: DynamicWebViewJavaScriptEventPayload?,
) : BaseJavaScriptEvent(name, payload) {

    // False when there is no payload or no params; true when every param value is set.
    fun isEventMessageAllParamsNonNullValues(): Boolean =
        payload?.params?.values?.all { it != null } ?: false
}
