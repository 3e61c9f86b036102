/*
 * Receives each page event that JavaScript sends through PostAdvertWebViewJsCallback.
 */
package uz.avtoelon.postwebview.presentation

import uz.avtoelon.postwebview.domain.model.PostAdvertWebPageEvent

interface PostAdvertWebViewJsEventListener {
    fun onEventReceived(webPageEvent: PostAdvertWebPageEvent)
}
