/*
 * Receives each page event built by DynamicWebViewJsCallback. Controller in DynamicWebViewContract
 * extends this interface.
 */
package uz.avtoelon.dynamicwebview.presentation

import uz.avtoelon.dynamicwebview.domain.model.DynamicWebViewPageEvent

internal interface DynamicWebViewJsEventListener {
    fun onEventReceived(webPageEvent: DynamicWebViewPageEvent)
}
