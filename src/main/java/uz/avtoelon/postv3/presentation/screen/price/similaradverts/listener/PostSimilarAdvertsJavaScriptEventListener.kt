/*
 * Receives the typed events that the JavaScript callback builds from web page messages.
 */
package uz.avtoelon.postv3.presentation.screen.price.similaradverts.listener

import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.PostSimilarAdvertsJavaScriptEvent

interface PostSimilarAdvertsJavaScriptEventListener {
    fun onEventReceived(similarAdvertsJavaScriptEvent: PostSimilarAdvertsJavaScriptEvent)
}
