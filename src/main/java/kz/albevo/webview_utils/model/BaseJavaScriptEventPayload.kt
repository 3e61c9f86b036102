/*
 * Holds the optional data a JavaScript event carries. Every field defaults to null, and unknown
 * JSON fields are ignored.
 */
package kz.albevo.webview_utils.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseJavaScriptEventPayload(
    open val text: String? = null,
    open val params: Map<String, Any?>? = null,
    open val payloadName: String? = null,
    open val route: String? = null
)
