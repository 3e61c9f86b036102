/*
 * Navigation outcomes: going back with a price and currency, or closing with no data.
 */
package uz.torvilio.postv3.presentation.screen.price.similaradverts.model

sealed class PostSimilarAdvertsScreenNavigationEvent {

    data class BackScreen(
        val price: String,
        val currency: String,
    ) : PostSimilarAdvertsScreenNavigationEvent()

    object CloseScreen : PostSimilarAdvertsScreenNavigationEvent()
}
