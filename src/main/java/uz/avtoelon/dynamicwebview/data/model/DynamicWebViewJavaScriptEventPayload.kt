/*
 * Holds the payload of a JavaScript event, filled by Jackson from JSON. The JSON key "name" goes
 * to payloadName and "deeplink" to route, and these two plus text and params are passed up to
 * BaseJavaScriptEventPayload. The ids, phone, token and link fields stay on this class only.
 */
package uz.avtoelon.dynamicwebview.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kz.albevo.webview_utils.model.BaseJavaScriptEventPayload

/**
 * JSON keys other than these eleven are skipped rather than failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DynamicWebViewJavaScriptEventPayload(
    @JsonProperty("text")
    override val text: String?,
    @JsonProperty("name")
    override val payloadName: String?,
    @JsonProperty("params")
    override val params: Map<String, Any>?,
    @JsonProperty("deeplink")
    override val route: String?,
    @JsonProperty("categoryId")
    val categoryId: Long?,
    @JsonProperty("advertId")
    val advertId: Long?,
    @JsonProperty("phone")
    val phone: String?,
    @JsonProperty("independentEvent")
    val independentEvent: String?,
    @JsonProperty("token")
    val token: String?,
    @JsonProperty("userId")
    val userId: Long?,
    @JsonProperty("shareLink")
    val shareLink: String?,
) : BaseJavaScriptEventPayload(
    text, params, payloadName, route
)
