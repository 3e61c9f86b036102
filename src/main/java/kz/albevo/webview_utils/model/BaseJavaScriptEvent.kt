/*
 * Models a page JavaScript event as a name plus payload. Jackson skips unknown JSON fields, and
 * the getters read payload fields, returning null when there is no payload.
 */
package kz.albevo.webview_utils.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseJavaScriptEvent(
    open val name: String?,
    open val payload: BaseJavaScriptEventPayload?
) {

    val analyticsEventName: String? get() = payload?.payloadName

    val analyticsEventList: Map<String, Any?>? get() = payload?.params

    val route: String? get() = payload?.route

}
