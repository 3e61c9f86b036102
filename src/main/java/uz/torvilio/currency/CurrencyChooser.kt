/*
 * Shows a single-choice dialog of currency labels, preselecting the stored currency's position
 * among the currency parameter's descriptor keys. Picking an item dismisses the dialog, has the
 * resolver store the currency at that position, and then tells the listener. Only the dialog from
 * the most recent show call is tracked, so hide dismisses that one.
 */
package uz.torvilio.currency

import android.content.Context
import androidx.appcompat.app.AlertDialog
import uz.torvilio.AppSettings
import uz.torvilio.R

class CurrencyChooser(
        private val choiceListener: CurrencyChooserListener,
        private val currencyResolver: CurrencyResolver
) {

    private var currencyPopup: AlertDialog? = null

    fun isShowing() = currencyPopup?.isShowing ?: false

    fun show(context: Context) {
        currencyPopup = buildCurrencyPopup(context).show()
    }

    fun hide() {
        if (!isShowing()) {
            return
        }
        currencyPopup?.dismiss()
    }

    private fun buildCurrencyPopup(context: Context): AlertDialog.Builder {
        // A null descriptor gives 0. A stored currency missing from the keys gives -1, which
        // leaves no item checked.
        val currencyKey = AppSettings.getCurrencyParameter().htmlValuesDescriptor?.keys?.indexOf(AppSettings.getCurrency())
                ?: DEFAULT_SELECTED_INDEX
        val items = currencyResolver.getCurrenciesChars()
        return AlertDialog.Builder(context, R.style.CurrencyAlertDialog)
                .setSingleChoiceItems(items, currencyKey) { dialog, which ->
                    dialog.dismiss()
                    saveCurrencyChoice(which)
                    choiceListener.onCurrencySelected()
                }
                .setTitle(R.string.currency)
    }

    private fun saveCurrencyChoice(position: Int) {
        currencyResolver.setSelectedCurrency(position)
    }

    interface CurrencyChooserListener {
        fun onCurrencySelected()
    }
}

private const val DEFAULT_SELECTED_INDEX = 0
