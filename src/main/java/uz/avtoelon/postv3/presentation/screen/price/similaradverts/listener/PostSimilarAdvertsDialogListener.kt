/*
 * Callback that passes a chosen price and currency as strings.
 */
package uz.avtoelon.postv3.presentation.screen.price.similaradverts.listener

interface PostSimilarAdvertsDialogListener {
    fun onPriceSelected(price: String, currency: String)
}
