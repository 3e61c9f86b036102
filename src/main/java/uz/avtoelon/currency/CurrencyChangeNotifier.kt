/*
 * Keeps an ordered list of currency listeners and, on each onCurrencyChanged call, invokes
 * onCurrencyChange on each one in registration order.
 */
package uz.avtoelon.currency

class CurrencyChangeNotifier {

    private val listeners = mutableListOf<CurrencyChangeListener>()

    fun onCurrencyChanged() {
        listeners.forEach { listener -> listener.onCurrencyChange() }
    }

    fun addListener(listener: CurrencyChangeListener) {
        // Duplicates are detected by equals, so a listener added twice is still notified once per
        // change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: CurrencyChangeListener) {
        listeners.remove(listener)
    }

}
