/*
 * Receives a price and its currency, both passed as raw strings.
 */
package uz.torvilio.postv3.presentation.screen.price.similaradverts.listener

interface PostSimilarAdvertsDialogListener {

    fun onPriceSelected(price: String, currency: String)
}
