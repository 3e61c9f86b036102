/*
 * Navigation events for the similar-adverts screen: going back carries a price and a currency, and
 * closing carries nothing.
 */
package uz.avtoelon.postv3.presentation.screen.price.similaradverts.model

sealed class PostSimilarAdvertsScreenNavigationEvent {
    data class BackScreen(
        val price: String,
        val currency: String
    ) : PostSimilarAdvertsScreenNavigationEvent()

    object CloseScreen : PostSimilarAdvertsScreenNavigationEvent()
}
