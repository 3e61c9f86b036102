/*
 * A JSON event message whose name and payload are both nullable and are also handed to
 * BaseJavaScriptEvent's constructor.
 */
package uz.avtoelon.news.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.webview_utils.model.BaseJavaScriptEvent

@JsonIgnoreProperties(ignoreUnknown = true)
data class NewsWebViewJavaScriptEventMessage(
    @JsonProperty("name")
    override val name: String?,
    @JsonProperty("payload")
    override val payload: NewsWebViewJavaScriptEventPayload?,
) : BaseJavaScriptEvent(name, payload) {

    /**
     * A null payload or null params gives false, while empty params give true.
     */
    fun isEventMessageAllParamsNonNullValues(): Boolean = this.payload?.params?.all { it.value != null } == true
}
