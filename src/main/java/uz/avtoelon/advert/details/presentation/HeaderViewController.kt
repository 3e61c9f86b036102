/*
 * Callbacks for the currency and pro feedback actions in the header.
 */
package uz.avtoelon.advert.details.presentation

interface HeaderViewController {

    fun onCurrencyClicked()

    fun onProFeedbackClicked()
}
