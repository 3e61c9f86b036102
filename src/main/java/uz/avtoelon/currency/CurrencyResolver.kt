/*
 * Converts between dialog positions, currency keys and display labels for the currency parameter,
 * stores the chosen currency in AppSettings, and sends an analytics event for each actual change.
 * Positions index the parameter's htmlValues. Both two-item label arrays, full names and short
 * signs, are read at that same position. A selection can arrive as a position or as a key
 * formatted with SYS_PRICE_FORMAT. On both paths nothing is saved or sent when the key already
 * equals the stored one.
 */
package uz.avtoelon.currency

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.AppSettings
import uz.avtoelon.R

const val DEFAULT_CURRENCY_SELECTED_POSITION = 0

const val PRICE_CURRENCY_KEY = "price.currency"

/**
 * For a key k the formatted string is "_sys.price-k"; setSelectedCurrency(String) compares against
 * this form.
 */
const val SYS_PRICE_FORMAT = "_sys.price-%s" // String.format(SYS_PRICE_FORMAT, currencyValue.key)

private const val UNDEFINED_INDEX = -1

class CurrencyResolver(
    private val resourceManager: ResourceManager,
    private val analyticsFacade: AnalyticsFacade
) {

    fun getCurrenciesChars(): Array<CharSequence> {
        return listOf(
            resourceManager.getString(R.string.currency_dialog_item_sum),
            resourceManager.getString(R.string.currency_dialog_item_units)
        ).toTypedArray()
    }

    fun getSelectedCurrencyPosition(
        currencyParameter: Parameter?,
        selectedCurrency: String
    ): Int {
        // A null parameter, null values or no matching key (indexOfFirst gives -1) all resolve to
        // position 0, so the result is always a non-negative index.
        return currencyParameter?.htmlValues?.indexOfFirst { it.key == selectedCurrency }
            ?.takeIf { index -> index != UNDEFINED_INDEX }
            ?: DEFAULT_CURRENCY_SELECTED_POSITION
    }

    fun getSelectedCurrencyKey(currencyParameter: Parameter?, selectedCurrencyKey: String): String? {
        // Returns the key itself only when it exists in the parameter; otherwise null.
        return currencyParameter?.htmlValues?.firstOrNull { it.key == selectedCurrencyKey }?.key
    }

    fun getCurrencyKey(currencyParameter: Parameter?, position: Int): String? {
        return currencyParameter?.htmlValues?.getOrNull(position)?.key
    }

    fun getCurrencyValues(currencyParameter: Parameter?): List<String> {
        return currencyParameter?.htmlValues?.map { it.value }.orEmpty()
    }

    fun setSelectedCurrency(position: Int) {
        // A null value list or an out-of-range position is ignored silently, with nothing saved or
        // sent.
        AppSettings.currencyParameter.htmlValues?.getOrNull(position)?.let { selectedCurrency ->
            if (!isCurrencyValueChanged(selectedCurrency)) return

            AppSettings.putCurrency(selectedCurrency.key)
            analyticsFacade.sendEvent("select_currency", EventParameter("selected_currency", selectedCurrency.value))
        }
    }

    fun setSelectedCurrency(currencyKey: String) {
        // The key must carry the prefix: a value keyed "x" matches only "_sys.price-x", and a bare
        // "x" finds nothing.
        AppSettings.currencyParameter.htmlValues?.firstOrNull {
            String.format(SYS_PRICE_FORMAT, it.key) == currencyKey
        }?.let { selectedCurrency ->
            if (!isCurrencyValueChanged(selectedCurrency)) return

            AppSettings.putCurrency(selectedCurrency.key)
            analyticsFacade.sendEvent("select_currency", EventParameter("selected_currency", selectedCurrency.value))
        }
    }

    fun getCurrentCurrency(): String {
        return getCurrentCurrency(getCurrenciesChars())
    }

    fun getShortCurrentCurrency(): String {
        return getCurrentCurrency(getShortCurrenciesChars())
    }

    private fun getCurrentCurrency(currenciesChars: Array<CharSequence>): String {
        // A null key list, a missing key (-1) or an index past the labels falls back to the first
        // label; for example, index 2 with two labels shows label 0.
        val currentCurrencyPosition = AppSettings.currencyParameter.htmlValuesDescriptor.keys?.indexOf(AppSettings.currency)
            ?.takeIf { it in currenciesChars.indices } ?: 0
        return currenciesChars[currentCurrencyPosition].toString()
    }

    private fun getShortCurrenciesChars(): Array<CharSequence> {
        return listOf(
            resourceManager.getString(R.string.som_sign),
            resourceManager.getString(R.string.y_e_sign)
        ).toTypedArray()
    }

    private fun isCurrencyValueChanged(selectedCurrency: HtmlValue): Boolean {
        return AppSettings.currency != selectedCurrency.key
    }

}
