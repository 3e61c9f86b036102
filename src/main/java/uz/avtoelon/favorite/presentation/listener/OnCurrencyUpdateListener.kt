/*
 * Single no-argument callback that is invoked when the currency is updated.
 */
package uz.avtoelon.favorite.presentation.listener

interface OnCurrencyUpdateListener {

    fun onCurrencyUpdated()

}
