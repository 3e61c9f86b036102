/*
 * Turns an action string into its DynamicWebViewActionEvent constant by comparing it with each
 * constant's value.
 */
package uz.avtoelon.dynamicwebview.domain.mapper

import uz.avtoelon.dynamicwebview.domain.model.DynamicWebViewActionEvent

class DynamicWebViewActionEventMapper {

    fun map(actionEvent: String): DynamicWebViewActionEvent {
        // Uses an exact, case-sensitive match, and the first constant in declaration order wins. A
        // string that matches nothing yields Undefined instead of throwing.
        return DynamicWebViewActionEvent.values().firstOrNull {
            it.value == actionEvent
        } ?: DynamicWebViewActionEvent.Undefined
    }
}
