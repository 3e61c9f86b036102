/*
 * Payload part of a recaptcha JavaScript message: the base payload fields plus the token the page
 * sends with a token event.
 */
package kz.albevo.safetyservice.impl.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.webview_utils.model.BaseJavaScriptEventPayload

/**
 * Unknown keys from the page are skipped instead of failing the whole parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class PayloadObject(
    @JsonProperty("text")
    override val text: String?,

    @JsonProperty("params")
    override val params: Map<String, Any>?,

    @JsonProperty("name")
    override val payloadName: String?,

    @JsonProperty("route")
    override val route: String?,

    @JsonProperty("token")
    val token: String?
) : BaseJavaScriptEventPayload(text, params, payloadName, route)
