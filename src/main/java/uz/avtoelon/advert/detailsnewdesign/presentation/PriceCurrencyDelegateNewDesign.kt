/*
 * Turns an advert's per-currency prices into display text for the currency chosen in AppSettings.
 * getPrice builds one formatted price per currency option of AppSettings.currencyParameter, in
 * option order, then picks the entry at the index of the selected currency. getPriceWithSymbol
 * uses getPrice only as an empty check before handing off to AppUtils. Both read AppSettings on
 * each call, so results follow the latest currency setting.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.AppSettings
import uz.avtoelon.util.AppUtils

private val TAG = Logger.makeLogTag(PriceCurrencyDelegateNewDesign::class.java.simpleName)

/**
 * Fallback index, pointing at the first currency option.
 */
internal const val DEFAULT_CURRENCY_POSITION = 0
internal const val EMPTY_PRICE = ""

class PriceCurrencyDelegateNewDesign(
    private val resourceManager: ResourceManager
) {

    /**
     * Returns EMPTY_PRICE when the parameter has no options or every option's price is negative.
     */
    fun getPrice(advert: Advertisement): String {
        val currencyParameter = AppSettings.currencyParameter
        val prices = getPrices(advert, currencyParameter)
        return if (prices.isEmpty()) EMPTY_PRICE else getCurrentPrice(prices, currencyParameter)
    }

    fun getPriceWithSymbol(advert: Advertisement): String {
        val price = getPrice(advert)
        return if (price.isEmpty()) {
            ""
        } else {
            val currency = AppSettings.getCurrency()
            AppUtils.getPriceWithSymbol(advert, currency, resourceManager)
        }
    }

    fun getSelectedCurrencyPosition(): Int {
        val currency = AppSettings.getCurrency()
        val currencyParameter = AppSettings.currencyParameter
        val htmlValues = currencyParameter.htmlValues ?: return DEFAULT_CURRENCY_POSITION
        // Gives the index of the first option whose key equals the selected currency. With options
        // A, B, C and currency C this is 2; an unknown currency gives 0.
        return htmlValues.indices.find { htmlValues[it].key == currency } ?: DEFAULT_CURRENCY_POSITION
    }

    // Empty when no currency has a non-negative price
    private fun getPrices(advert: Advertisement, currencyParameter: Parameter): List<String> =
        currencyParameter.htmlValues?.let { htmlValues ->
            if (htmlValues.isEmpty()) {
                emptyList()
            } else {
                var hasNoValidPrice = true
                val prices = mutableListOf<String>().apply {
                    htmlValues.forEach {
                        // Every option gets an entry, negative prices included, so indices here
                        // stay aligned with the htmlValues indices that
                        // getSelectedCurrencyPosition returns.
                        val price = advert.getPrice(it.key)
                        if (price >= 0) {
                            hasNoValidPrice = false
                        }
                        add(Utils.formatDecimalSpace(price))
                    }
                }
                if (hasNoValidPrice) emptyList() else prices
            }
        } ?: emptyList()

    private fun getCurrentPrice(prices: List<String>, currencyParameter: Parameter): String {
        val currentCurrencyPos = getSelectedCurrencyPosition(currencyParameter)
        // Guards the lookup; on a miss it logs and returns an empty string instead of throwing.
        return if (currentCurrencyPos >= 0 && currentCurrencyPos < prices.size) {
            prices[currentCurrencyPos]
        } else {
            Logger.e(TAG, "Can not Currency position = $currentCurrencyPos > Price list${prices.size}")
            ""
        }
    }

    private fun getSelectedCurrencyPosition(currencyParameter: Parameter): Int {
        val currency = AppSettings.getCurrency()
        val htmlValues = currencyParameter.htmlValues ?: return DEFAULT_CURRENCY_POSITION
        return htmlValues.indices.find { htmlValues[it].key == currency } ?: DEFAULT_CURRENCY_POSITION
    }
}
