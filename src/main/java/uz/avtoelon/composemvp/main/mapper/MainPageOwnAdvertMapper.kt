/*
 * Converts an own-advert promotion into the main-page promote row. Most fields are copied
 * unchanged. The first two description entries become the mark/model and position texts. The price
 * is rendered in the currency chosen in AppSettings.
 */
package uz.avtoelon.composemvp.main.mapper

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Price
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.composemvp.model.MainPageItem
import uz.avtoelon.searchresults.domain.model.OwnAdvertPromote
import uz.avtoelon.util.AppUtils

private const val EMPTY_STRING = ""
private const val MARK_MODEL_INDEX = 0
private const val POSITION_INDEX = 1

class MainPageOwnAdvertMapper(private val resourceManager: ResourceManager) {
    fun map(ownAdvertPromote: OwnAdvertPromote): MainPageItem.OwnAdvertPromote {
        // A missing entry becomes an empty string; a one-element description gives mark/model text
        // and an empty position text.
        val markModelText = ownAdvertPromote.description.getOrNull(MARK_MODEL_INDEX) ?: EMPTY_STRING
        val positionText = ownAdvertPromote.description.getOrNull(POSITION_INDEX) ?: EMPTY_STRING
        return MainPageItem.OwnAdvertPromote(
            advertId = ownAdvertPromote.advertId,
            categoryId = ownAdvertPromote.categoryId,
            titleText = ownAdvertPromote.titleText,
            buttonText = ownAdvertPromote.buttonText,
            imagePath = ownAdvertPromote.imagePath,
            onModerationText = ownAdvertPromote.onModerationText,
            priceText = getFormattedPriceText(ownAdvertPromote.priceCurrency, ownAdvertPromote.price),
            markModelText = markModelText,
            positionText = positionText
        )
    }

    /**
     * Converts the price to the settings currency, then formats it with its symbol through
     * AppUtils.
     */
    private fun getFormattedPriceText(priceCurrency: Long, price: AdvertisementV2Price): String {
        val settingsCurrency = AppSettings.getCurrency()
        val priceValue = price.forCurrency(settingsCurrency)
        // A negative converted value hides the price text entirely.
        if (priceValue < 0) return EMPTY_STRING
        val roundedPriceWithSymbol =
            AppUtils.getRoundedPriceWithSymbol(resourceManager, settingsCurrency, priceValue)
        // A price converted from another currency is shown as approximate
        return if (settingsCurrency.endsWith(priceCurrency.toString())) {
            // Shown as-is when the settings currency string ends with the digits of priceCurrency;
            // otherwise it is wrapped in the approximate-price format.
            roundedPriceWithSymbol
        } else {
            resourceManager.getString(R.string.approximate_price_currency_fmt, roundedPriceWithSymbol)
        }
    }
}
