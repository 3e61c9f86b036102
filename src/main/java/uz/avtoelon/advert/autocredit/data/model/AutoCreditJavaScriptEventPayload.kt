/*
 * Jackson-bound auto-credit event payload; four shared fields go to the base payload, while phone,
 * appPackageName and callback stay here only.
 */
package uz.avtoelon.advert.autocredit.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kz.albevo.webview_utils.model.BaseJavaScriptEventPayload

@JsonIgnoreProperties(ignoreUnknown = true)
data class AutoCreditJavaScriptEventPayload(
    @JsonProperty("text") override val text: String?,
    @JsonProperty("name") override val payloadName: String?,
    @JsonProperty("params") override val params: Map<String, Any?>?,
    @JsonProperty("route") override val route: String?,
    @JsonProperty("phone") val phone: String?,
    @JsonProperty("appPackageName") val appPackageName: String?,
    @JsonProperty("callback") val callback: String?
) : BaseJavaScriptEventPayload(
    text = text,
    payloadName = payloadName,
    params = params,
    route = route
)
