/*
 * Holds display strings for a title and for prices in two currencies.
 */
package uz.torvilio.postv3.presentation.screen.price.similaradverts.model

data class AveragePriceViewData(
    val uzsPrice: String,
    val usdPrice: String,
    val title: String,
)
