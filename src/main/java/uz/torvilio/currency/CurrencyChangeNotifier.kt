/*
 * Keeps a listener list without duplicates. Each call to onCurrencyChanged calls every listener's
 * onCurrencyChange, in the order the listeners were added.
 */
package uz.torvilio.currency

class CurrencyChangeNotifier {
    private val listeners = ArrayList<CurrencyChangeListener>()

    fun onCurrencyChanged() {
        listeners.forEach(CurrencyChangeListener::onCurrencyChange)
    }

    fun addListener(listener: CurrencyChangeListener) {
        if (listeners.contains(listener)) {
            return
        }
        listeners.add(listener)
    }

    fun removeListener(listener: CurrencyChangeListener) {
        listeners.remove(listener)
    }
}
