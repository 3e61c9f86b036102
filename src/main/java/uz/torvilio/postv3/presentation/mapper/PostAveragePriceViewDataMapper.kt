/*
 * Converts average price data into display texts, formatting each non-zero price with
 * AppUtils.getRoundedPriceWithSymbol and passing the title through unchanged.
 */
package uz.torvilio.postv3.presentation.mapper

import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.torvilio.postv3.domain.model.PostAveragePriceData
import uz.torvilio.postv3.presentation.screen.price.similaradverts.model.AveragePriceViewData
import uz.torvilio.util.AppUtils

class PostAveragePriceViewDataMapper(private val resourceManager: ResourceManager) {

    fun map(value: PostAveragePriceData): AveragePriceViewData {
        // A price of exactly 0 yields an empty string instead of formatted text. For example,
        // uzsPrice 0 with usdPrice 15000 leaves only usdPriceText filled.
        return AveragePriceViewData(
            uzsPriceText = if (value.uzsPrice != 0L) AppUtils.getRoundedPriceWithSymbol(resourceManager, "2", value.uzsPrice) else EMPTY_STRING,
            usdPriceText = if (value.usdPrice != 0L) AppUtils.getRoundedPriceWithSymbol(resourceManager, "1", value.usdPrice) else EMPTY_STRING,
            priceDescription = value.title
        )
    }
}

private const val EMPTY_STRING = ""
