/*
 * Accepts one PostSimilarAdvertsJavaScriptEvent per call, which is one of three sealed subtypes:
 * set price, back or close.
 */
package uz.torvilio.postv3.presentation.screen.price.similaradverts.listener

import uz.torvilio.postv3.presentation.screen.price.similaradverts.model.PostSimilarAdvertsJavaScriptEvent

interface PostSimilarAdvertsJavaScriptEventListener {

    fun onEventReceived(
        similarAdvertsJavaScriptEvent: PostSimilarAdvertsJavaScriptEvent
    )
}
