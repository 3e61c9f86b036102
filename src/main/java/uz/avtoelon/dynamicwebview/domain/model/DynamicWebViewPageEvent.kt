/*
 * Pairs a resolved action with its flattened payload, forming the single value passed to
 * DynamicWebViewJsEventListener.
 */
package uz.avtoelon.dynamicwebview.domain.model

data class DynamicWebViewPageEvent(
    val actionName: DynamicWebViewActionEvent,
    val payloadData: DynamicWebViewPayloadData,
)
