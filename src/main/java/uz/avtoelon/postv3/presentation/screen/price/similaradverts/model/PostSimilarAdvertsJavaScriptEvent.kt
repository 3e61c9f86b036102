/*
 * Closed set of actions the web page can request: go back, close, or set a price with its
 * currency.
 */
package uz.avtoelon.postv3.presentation.screen.price.similaradverts.model

sealed class PostSimilarAdvertsJavaScriptEvent {

    object BackButtonClickEvent : PostSimilarAdvertsJavaScriptEvent()

    object CloseButtonClickEvent : PostSimilarAdvertsJavaScriptEvent()

    data class SetPriceButtonClickEvent(
        val price: String,
        val currency: String,
    ) : PostSimilarAdvertsJavaScriptEvent()
}
