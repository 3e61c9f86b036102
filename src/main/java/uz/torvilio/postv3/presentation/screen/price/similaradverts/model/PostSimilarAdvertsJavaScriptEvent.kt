/*
 * Closed set of JavaScript events in which only the set-price case carries a price and currency,
 * while back and close carry no data.
 */
package uz.torvilio.postv3.presentation.screen.price.similaradverts.model

sealed class PostSimilarAdvertsJavaScriptEvent {

    data class SetPriceButtonClickEvent(
        val price: String,
        val currency: String,
    ) : PostSimilarAdvertsJavaScriptEvent()

    object BackButtonClickEvent : PostSimilarAdvertsJavaScriptEvent()

    object CloseButtonClickEvent : PostSimilarAdvertsJavaScriptEvent()
}
