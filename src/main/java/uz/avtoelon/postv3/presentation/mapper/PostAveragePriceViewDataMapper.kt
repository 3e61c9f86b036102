/*
 * Turns average-price domain data into view data. The raw UZS and USD amounts and the range are
 * kept, and rounded texts with a currency symbol are added from AppUtils.
 */
package uz.avtoelon.postv3.presentation.mapper

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.postv3.domain.model.PostAveragePriceData
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.AveragePriceViewData
import uz.avtoelon.util.AppUtils

class PostAveragePriceViewDataMapper(
    private val resourceManager: ResourceManager
) {

    fun map(value: PostAveragePriceData): AveragePriceViewData = AveragePriceViewData(
        uzsPriceRounded = when (value.uzsPrice) {
            0L -> EMPTY_STRING
            else -> AppUtils.getRoundedPriceWithSymbol(resourceManager, "2", value.uzsPrice)
        },
        usdPriceRounded = when (value.usdPrice) {
            0L -> EMPTY_STRING
            else -> AppUtils.getRoundedPriceWithDefinedSymbol(resourceManager, "$", value.usdPrice)
        },
        title = value.title,
        postAveragePriceRange = value.averagePriceRange,
        usdPrice = value.usdPrice,
        uzsPrice = value.uzsPrice
    )
}
