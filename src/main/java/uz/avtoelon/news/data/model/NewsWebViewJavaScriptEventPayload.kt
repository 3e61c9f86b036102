/*
 * Jackson maps a news web view JavaScript event from JSON into this payload and ignores unknown
 * keys. The JSON keys "name" and "deeplink" fill payloadName and route. Text, params, name and
 * route also go to BaseJavaScriptEventPayload, while the other four fields stay only here.
 */
package uz.avtoelon.news.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kz.albevo.webview_utils.model.BaseJavaScriptEventPayload

@JsonIgnoreProperties(ignoreUnknown = true)
data class NewsWebViewJavaScriptEventPayload(
    @JsonProperty("text")
    override val text: String?,
    @JsonProperty("name")
    override val payloadName: String?,
    @JsonProperty("params")
    override val params: Map<String, Any>?,
    @JsonProperty("deeplink")
    override val route: String?,
    @JsonProperty("independentEvent")
    val independentEvent: String?,
    @JsonProperty("token")
    val token: String?,
    @JsonProperty("userId")
    val userId: Long?,
    @JsonProperty("shareLink")
    val shareLink: String?,
) : BaseJavaScriptEventPayload(text, params, payloadName, route)
