/*
 * Turns an advertisement's per-currency prices and the currency parameter's option list into
 * display strings for the currency currently chosen in AppSettings. Each public getter reads
 * AppSettings.currencyParameter fresh, builds a list with one entry per htmlValues option
 * (formatted prices or currency signs), then picks the entry whose option key equals
 * AppSettings.currency, falling back to index 0. An empty string stands for no price, no currency
 * or an index outside the list. The symbol variants use that emptiness only as a gate before
 * handing formatting to AppUtils. Nothing is cached between calls; the only held state is the
 * injected ResourceManager.
 */
package uz.avtoelon.advert.details.presentation

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.AppSettings
import uz.avtoelon.advert.details.presentation.model.PriceViewData
import uz.avtoelon.util.AppUtils

class PriceCurrencyDelegate(private val resourceManager: ResourceManager) {

    fun getPrice(advert: Advertisement): String {
        val currencyParam = AppSettings.currencyParameter
        val prices = getPrices(advert, currencyParam)
        // An empty list covers both a missing or empty option list and an advert where every
        // currency price is negative.
        return if (prices.isEmpty()) EMPTY_PRICE else getCurrentPrice(prices, currencyParam)
    }

    fun getPriceWithSymbol(advert: Advertisement): String {
        // The plain price string only decides emptiness; the returned text comes from AppUtils'
        // rounded formatting, and the non-null assertion throws if that returns null.
        return if (getPrice(advert).isEmpty()) {
            EMPTY_PRICE
        } else {
            AppUtils.getRoundedPriceWithSymbol(advert, AppSettings.currency, resourceManager)!!
        }
    }

    fun getOriginalPriceWithSymbol(advert: Advertisement): String {
        return if (getOriginalPrice(advert).isEmpty()) {
            EMPTY_PRICE
        } else {
            AppUtils.getRoundedOriginalPriceWithSymbol(advert, AppSettings.currency, resourceManager)!!
        }
    }

    fun getCurrency(): String {
        val currencyParam = AppSettings.currencyParameter
        val currencies = getCurrencies(currencyParam)
        return if (currencies.isEmpty()) EMPTY_CURRENCY else getCurrentCurrency(currencies, currencyParam)
    }

    /**
     * The price always follows AppSettings.currency, while currencyPosition only selects the sign;
     * a position outside the option list, or any position when the list is empty, throws
     * IndexOutOfBoundsException.
     */
    fun getPriceCurrency(advert: Advertisement, currencyPosition: Int): PriceViewData {
        val currencyParam = AppSettings.currencyParameter
        val price = getPriceWithSymbol(advert)
        val currency = getCurrencies(currencyParam)[currencyPosition]
        return PriceViewData(price, currency)
    }

    /**
     * Example: option keys "1" and "2" with current currency "2" give 1; an unknown currency, or
     * null htmlValues, gives 0.
     */
    fun getSelectedCurrencyPosition(): Int {
        val currentCurrency = AppSettings.currency
        val currencyParameter = AppSettings.currencyParameter
        return currencyParameter.htmlValues?.indices?.firstOrNull {
            currencyParameter.htmlValues!![it].key == currentCurrency
        } ?: DEFAULT_CURRENCY_POSITION
    }

    private fun getOriginalPrice(advert: Advertisement): String {
        val currencyParam = AppSettings.currencyParameter
        val prices = getOriginalPrices(advert, currencyParam)
        return if (prices.isEmpty()) EMPTY_PRICE else getCurrentPrice(prices, currencyParam)
    }

    // Returns an empty list when no currency has a non-negative price
    private fun getPrices(advert: Advertisement, currencyParameter: Parameter): List<String> {
        // A null or empty option list skips the block and yields an empty list; the return inside
        // run exits getPrices itself.
        return currencyParameter.takeIf { it.htmlValues?.isNotEmpty() == true }
            ?.run {
                var isCurrenciesAreZero = true
                val currencies = mutableListOf<String>()
                // Negative prices are still formatted and kept, so list positions stay aligned
                // with htmlValues; for example prices -1 and 5000 give a two-entry list.
                for (html in htmlValues) {
                    val price = advert.getPrice(html.key)
                    if (price >= 0) {
                        isCurrenciesAreZero = false
                    }
                    val formattedPrice = Utils.formatDecimalSpace(price)
                    currencies.add(formattedPrice)
                }
                return if (isCurrenciesAreZero) emptyList() else currencies
            }
            ?: emptyList()
    }

    // Returns an empty list when no currency has a non-negative original price
    private fun getOriginalPrices(advert: Advertisement, currencyParameter: Parameter): List<String> {
        // Same flow as getPrices, reading original prices; the same alignment with htmlValues
        // holds, so the same selected index applies.
        return currencyParameter.takeIf { it.htmlValues?.isNotEmpty() == true }
            ?.run {
                var isOriginalCurrenciesAreZero = true
                val originalCurrencies = mutableListOf<String>()
                for (html in htmlValues) {
                    val originalPrice = advert.getOriginalPrice(html.key)
                    if (originalPrice >= 0) {
                        isOriginalCurrenciesAreZero = false
                    }
                    val formattedPrice = Utils.formatDecimalSpace(originalPrice)
                    originalCurrencies.add(formattedPrice)
                }
                return if (isOriginalCurrenciesAreZero) emptyList() else originalCurrencies
            }
            ?: emptyList()
    }

    private fun getCurrencies(currencyParameter: Parameter): List<String> {
        return currencyParameter.takeIf { it.htmlValues?.isNotEmpty() == true }
            ?.run {
                val currencies = mutableListOf<String>()
                // Signs are added in option order so the selected-currency index picks the
                // matching sign; a null symbol from AppUtils throws on the non-null assertion.
                for (html in htmlValues) {
                    // Currency key "2" is shown with the default currency sign
                    val currency = if (html.key == "2") {
                        AppUtils.getDefaultCurrencySign(resourceManager)!!
                    } else {
                        AppUtils.getCurrencySymbol(html.key)!!
                    }
                    currencies.add(currency)
                }
                return currencies
            }
            ?: emptyList()
    }

    private fun getCurrentPrice(prices: List<String>, currencyParameter: Parameter): String {
        val selectedCurrencyPosition = getSelectedCurrencyPosition(currencyParameter)
        // Since every list built here has one entry per option, the fallback index 0 is valid
        // whenever the list is non-empty; any out-of-range index is logged and yields an empty
        // price.
        if (selectedCurrencyPosition < 0 || selectedCurrencyPosition >= prices.size) {
            Logger.e(TAG, "Can not Currency position = $selectedCurrencyPosition > Price list${prices.size}")
            return EMPTY_PRICE
        }
        return prices[selectedCurrencyPosition]
    }

    private fun getCurrentCurrency(currencies: List<String>, currencyParameter: Parameter): String {
        val selectedCurrencyPosition = getSelectedCurrencyPosition(currencyParameter)
        // Same bounds rule as getCurrentPrice, applied to the currency sign list.
        if (selectedCurrencyPosition < 0 || selectedCurrencyPosition >= currencies.size) {
            Logger.e(TAG, "Can not Currency position = $selectedCurrencyPosition > Currency list${currencies.size}")
            return EMPTY_CURRENCY
        }
        return currencies[selectedCurrencyPosition]
    }

    private fun getSelectedCurrencyPosition(currencyParameter: Parameter): Int {
        val currentCurrency = AppSettings.currency
        return currencyParameter.htmlValues?.indices?.firstOrNull {
            currencyParameter.htmlValues!![it].key == currentCurrency
        } ?: DEFAULT_CURRENCY_POSITION
    }
}

private val TAG = Logger.makeLogTag("PriceCurrencyDelegate")
private const val EMPTY_PRICE = ""
private const val EMPTY_CURRENCY = ""
/**
 * Index used when no option key matches the current currency, meaning the first option.
 */
private const val DEFAULT_CURRENCY_POSITION = 0
