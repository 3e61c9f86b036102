/*
 * Display data for an average price: rounded UZS and USD strings, raw Long amounts, a title and a
 * range.
 */
package uz.avtoelon.postv3.presentation.screen.price.similaradverts.model

import uz.avtoelon.postv3.domain.model.PostPriceRange

data class AveragePriceViewData(
    val uzsPriceRounded: String,
    val usdPriceRounded: String,
    val title: String,
    val postAveragePriceRange: PostPriceRange,
    val uzsPrice: Long,
    val usdPrice: Long,
)
