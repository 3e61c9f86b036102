/*
 * Turns an advert's per-currency prices and the app's currency settings into display strings. Each
 * public method reads the currency parameter from AppSettings. It builds a price list and a
 * currency-sign list in the order of that parameter's htmlValues, then picks entries by the
 * position of the stored currency key in that same order. getPrice and getCurrency return empty
 * strings when the lists are empty or the position is out of range, while getPriceCurrency indexes
 * directly with a position given by the caller.
 */
package uz.torvilio.advert.details.presentation

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.torvilio.AppSettings
import uz.torvilio.advert.details.presentation.model.PriceViewData
import uz.torvilio.util.AppUtils

/**
 * Position used when the stored currency key matches none of the parameter's values, or when those
 * values are null.
 */
private const val DEFAULT_CURRENCY_POSITION = 0
private const val EMPTY_PRICE = ""
private const val EMPTY_CURRENCY = ""
private val TAG: String = Logger.makeLogTag(PriceCurrencyDelegate::class.java.simpleName)

class PriceCurrencyDelegate(
    private val resourceManager: ResourceManager
) {
    fun getPrice(advert: Advertisement): String {
        val currencyParameter = AppSettings.getCurrencyParameter()
        val prices = getPrices(advert, currencyParameter)
        return if (prices.isEmpty()) EMPTY_PRICE else getCurrentPrice(prices, currencyParameter)
    }

    fun getCurrency(): String {
        val currencyParameter = AppSettings.getCurrencyParameter()
        val currencies = getCurrencies(currencyParameter)
        return if (currencies.isEmpty()) EMPTY_CURRENCY else getCurrentCurrency(
            currencies,
            currencyParameter
        )
    }

    fun getPriceCurrency(advert: Advertisement, currencyPosition: Int): PriceViewData {
        val currencyParameter = AppSettings.getCurrencyParameter()
        // Indexes both lists directly, so currencyPosition must lie within htmlValues and at least
        // one price must be non-negative, since otherwise getPrices returns an empty list.
        val price = getPrices(advert, currencyParameter)[currencyPosition]
        val currency = getCurrencies(currencyParameter)[currencyPosition]
        return PriceViewData(price, currency)
    }

    fun getSelectedCurrencyPosition(): Int {
        val selectedCurrencyKey: String = AppSettings.getCurrency()
        val htmlValues = AppSettings.getCurrencyParameter().htmlValues
        // Index of the first value whose key equals the stored currency; with keys [a, b, c] and b
        // stored, this returns 1.
        return htmlValues?.indices?.firstOrNull {
            htmlValues[it].key == selectedCurrencyKey
        } ?: DEFAULT_CURRENCY_POSITION
    }

    private fun getPrices(advert: Advertisement, currencyParameter: Parameter): List<String> {
        val pricesHtmlValues = currencyParameter.htmlValues
        if (pricesHtmlValues.isNullOrEmpty()) {
            return emptyList()
        }

        // Stays true only while every price is negative; one non-negative price keeps the whole
        // list, negative entries included. For prices -1 and 500, both are formatted and returned.
        var allPricesAreEmpty = true

        val prices: MutableList<String> = ArrayList()
        for (currency in pricesHtmlValues) {
            val price = advert.getPrice(currency.key)
            if (price >= 0) {
                allPricesAreEmpty = false
            }
            prices.add(Utils.formatDecimalSpace(price))
        }

        return if (allPricesAreEmpty) emptyList() else prices
    }

    private fun getCurrencies(currencyParameter: Parameter): List<String> {
        val currencyHtmlValues = currencyParameter.htmlValues
        if (currencyHtmlValues.isNullOrEmpty()) {
            return emptyList()
        }
        val currencies: MutableList<String> = ArrayList()
        for (currency in currencyHtmlValues) {
            // Key "2" takes its sign from resourceManager; every other key is mapped through
            // AppUtils.getCurrencySymbol.
            currencies.add(if (currency.key == "2") { // TODO hardcode
                AppUtils.getDefaultCurrencySign(resourceManager)
            } else {
                AppUtils.getCurrencySymbol(currency.key)
            })
        }
        return currencies
    }

    private fun getCurrentPrice(prices: List<String>, currencyParameter: Parameter): String {
        val currencyPosition = getSelectedCurrencyPosition(currencyParameter)
        // Guards the index, logging an error and returning an empty string instead of throwing.
        return if (currencyPosition >= 0 && currencyPosition < prices.size) {
            prices[currencyPosition]
        } else {
            Logger.e(
                TAG,
                "Can not Currency position = $currencyPosition > Price list${prices.size}"
            )
            ""
        }
    }

    private fun getCurrentCurrency(currencies: List<String>, currencyParameter: Parameter): String {
        val currencyPosition = getSelectedCurrencyPosition(currencyParameter)
        return if (currencyPosition >= 0 && currencyPosition < currencies.size) {
            currencies[currencyPosition]
        } else {
            Logger.e(
                TAG,
                "Can not Currency position = $currencyPosition > Currency list${currencies.size}"
            )
            ""
        }
    }

    // Resolves the position against the same parameter the list was built from, so the index and
    // the list stay aligned.
    private fun getSelectedCurrencyPosition(currencyParameter: Parameter): Int {
        val selectedCurrencyKey: String = AppSettings.getCurrency()
        val htmlValues = currencyParameter.htmlValues
        return htmlValues?.indices?.firstOrNull {
            htmlValues[it].key == selectedCurrencyKey
        } ?: DEFAULT_CURRENCY_POSITION
    }
}
