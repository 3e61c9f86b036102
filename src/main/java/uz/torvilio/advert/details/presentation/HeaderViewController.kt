/*
 * Declares two no-argument callbacks, one for currency clicks and one for pro-feedback clicks.
 */
package uz.torvilio.advert.details.presentation

interface HeaderViewController {

    fun onCurrencyClicked()

    fun onProFeedbackClicked()
}
