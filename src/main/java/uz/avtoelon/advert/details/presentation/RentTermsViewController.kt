/*
 * Callback for the professional-feedback action in the rent terms block.
 */
package uz.avtoelon.advert.details.presentation

interface RentTermsViewController {
    fun onProFeedbackClicked()
}
