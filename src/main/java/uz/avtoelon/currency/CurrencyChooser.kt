/*
 * Shows a single-choice dialog of currency labels with the stored currency pre-checked. A tap
 * dismisses the dialog, passes the tapped position to CurrencyResolver to persist, and then
 * notifies the chooser listener. The last shown dialog is kept so that isShowing and hide can act
 * on it. Before show is called, isShowing is false and hide does nothing.
 */
package uz.avtoelon.currency

import android.content.Context
import androidx.appcompat.app.AlertDialog
import uz.avtoelon.AppSettings
import uz.avtoelon.R

private const val DEFAULT_SELECTED_INDEX = 0

class CurrencyChooser(
    private val choiceListener: CurrencyChooserListener,
    private val currencyResolver: CurrencyResolver
) {

    interface CurrencyChooserListener {

        fun onCurrencySelected()

    }

    private var currencyPopup: AlertDialog? = null

    val isShowing: Boolean
        get() = currencyPopup?.isShowing ?: false

    fun show(context: Context) {
        currencyPopup = buildCurrencyPopup(context).show()
    }

    fun hide() {
        if (isShowing.not()) return

        currencyPopup?.dismiss()
    }

    private fun buildCurrencyPopup(context: Context): AlertDialog.Builder {
        // Index of the stored currency among the parameter keys. The fallback of 0 applies only
        // when keys is null. A key that is absent gives -1, which leaves no item checked.
        val checkedItem = AppSettings.currencyParameter.htmlValuesDescriptor.keys?.indexOf(AppSettings.currency) ?: DEFAULT_SELECTED_INDEX
        val dialogItems = currencyResolver.getCurrenciesChars()

        return AlertDialog.Builder(context, R.style.CurrencyAlertDialog)
            .setSingleChoiceItems(dialogItems, checkedItem) { dialogInterface, which ->
                dialogInterface.dismiss()
                // Saving before notifying lets the listener read the new currency from
                // AppSettings.
                saveCurrencyChoice(which)
                choiceListener.onCurrencySelected()
            }
            .setTitle(R.string.currency)
    }

    private fun saveCurrencyChoice(position: Int) {
        currencyResolver.setSelectedCurrency(position)
    }


}
