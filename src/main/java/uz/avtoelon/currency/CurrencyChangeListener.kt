/*
 * Single no-argument callback that CurrencyChangeNotifier.onCurrencyChanged invokes on every
 * registered listener.
 */
package uz.avtoelon.currency

interface CurrencyChangeListener {

    fun onCurrencyChange()

}
