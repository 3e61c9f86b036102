/*
 * Callback contract for code that reacts to a change of the selected currency.
 */
package uz.torvilio.currency

interface CurrencyChangeListener {

    fun onCurrencyChange()

}
