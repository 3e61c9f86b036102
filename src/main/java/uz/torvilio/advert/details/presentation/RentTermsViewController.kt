/*
 * Callback a rent-terms view uses to report that pro feedback was clicked.
 */
package uz.torvilio.advert.details.presentation

interface RentTermsViewController {
    fun onProFeedbackClicked()
}
