/*
 * Turns the two numeric hint lists into PostPriceRange items that pair each value with display
 * text. Sum prices take their currency sign from AppUtils through the resource manager, or an
 * empty string when that sign is null. Dollar prices use a fixed dollar sign. Both go through the
 * same rounding helper.
 */
package uz.avtoelon.postv3.domain.pricehints

import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.postv3.domain.model.PostPriceHintRange
import uz.avtoelon.postv3.domain.model.PostPriceRange
import uz.avtoelon.util.AppUtils

internal class DefaultPriceHintsFormatter(
    private val resourceManager: ResourceManager
) : PriceHintsFormatter {

    override fun format(priceHintRange: PostPriceHintRange) = PostPriceRange(
        mapFormattedPrice(
            prices = priceHintRange.rangeInUzs,
            currencySymbol = AppUtils.getDefaultCurrencySign(resourceManager).orEmpty()
        ),
        mapFormattedPrice(
            prices = priceHintRange.rangeInUsd,
            currencySymbol = "$"
        ),
    )

    /**
     * Items keep the order and count of the input list, and an empty list gives no items.
     */
    private fun mapFormattedPrice(prices: List<Long>, currencySymbol: String) = prices
        .map { PostPriceRange.Item(it, formattedPrice(it, currencySymbol)) }

    private fun formattedPrice(price: Long, currencySymbol: String): String =
        AppUtils.getRoundedPriceWithDefinedSymbol(resourceManager, currencySymbol, price)
}
