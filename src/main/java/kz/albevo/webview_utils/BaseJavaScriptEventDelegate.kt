package kz.albevo.webview_utils

import kz.albevo.webview_utils.model.BaseJavaScriptEvent

/**
 * Handles the JavaScript events whose name it is registered under in a
 * [BaseJavaScriptEventHandler]'s delegates map.
 */
interface BaseJavaScriptEventDelegate {

    fun handleEvent(event: BaseJavaScriptEvent)
}
