/*
 * Maps between list positions and currency keys in a currency parameter's html values, and
 * supplies long and short labels for the stored currency. Storing a choice writes to AppSettings
 * and sends an analytics event only when the new key differs from the stored one. Label lookups
 * index two-entry arrays by the stored currency's position among the descriptor keys.
 */
package uz.torvilio.currency

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.torvilio.AppSettings
import uz.torvilio.R

class CurrencyResolver(
        private val resourceManager: ResourceManager,
        private val analyticsFacade: AnalyticsFacade
) {

    fun getCurrenciesChars() = arrayOf<CharSequence>(
            resourceManager.getString(R.string.currency_dialog_item_sum),
            resourceManager.getString(R.string.currency_dialog_item_units)
    )

    /**
     * When no key matches, indexOfFirst gives -1, which maps to 0. A null parameter or null html
     * values also give 0. For example, keys [a, b] with b selected give 1.
     */
    fun getSelectedCurrencyPosition(currencyParameter: Parameter?, selectedCurrency: String) = currencyParameter?.htmlValues
            ?.indexOfFirst { it.key == selectedCurrency }
            .takeIf { it != UNDEFINED_INDEX }
            ?: DEFAULT_CURRENCY_SELECTED_POSITION

    /**
     * Returns null for a null parameter, null html values or an out-of-range position.
     */
    fun getCurrencyKey(currencyParameter: Parameter?, position: Int) =
            currencyParameter?.htmlValues?.getOrNull(position)?.key

    fun getCurrencyValues(currencyParameter: Parameter?) =
            currencyParameter?.htmlValues?.map { it.value }.orEmpty()

    /**
     * Null html values or an out-of-range position leave settings unchanged and send no event.
     */
    fun setSelectedCurrency(position: Int) {
        AppSettings.getCurrencyParameter().htmlValues?.let {
            val selectedCurrency = it.getOrNull(position) ?: return
            if (isCurrencyValueChanged(selectedCurrency)) {
                AppSettings.putCurrency(selectedCurrency.key)
                analyticsFacade.sendEvent("select_currency", EventParameter("selected_currency", selectedCurrency.value))
            }
        }
    }

    fun getCurrentCurrency() = getCurrentCurrency(getCurrenciesChars())

    fun getShortCurrentCurrency() = getCurrentCurrency(getShortCurrenciesChars())

    private fun getCurrentCurrency(currenciesChars: Array<CharSequence>): String {
        val currencyKey = AppSettings.getCurrencyParameter().htmlValuesDescriptor?.keys
                ?.indexOf(AppSettings.getCurrency())
                ?.takeIf { it in currenciesChars.indices }
                ?: DEFAULT_CURRENCY_SELECTED_POSITION
        // A null descriptor, or a stored currency that is not one of the first two descriptor keys,
        // falls back to 0.
        return currenciesChars[currencyKey].toString()
    }

    private fun getShortCurrenciesChars() = arrayOf<CharSequence>(
            resourceManager.getString(R.string.som_sign),
            resourceManager.getString(R.string.dollar_sign)
    )

    private fun isCurrencyValueChanged(selectedCurrency: HtmlValue) =
            AppSettings.getCurrency() != selectedCurrency.key

}

const val PRICE_CURRENCY_KEY: String = "price.currency"

const val DEFAULT_CURRENCY_SELECTED_POSITION: Int = 0

private const val UNDEFINED_INDEX: Int = -1
