/*
 * Declares one no-argument callback for a claim-error click.
 */
package uz.torvilio.advert.details.presentation

interface ComplainViewController {

    fun onClaimErrorClicked()
}
