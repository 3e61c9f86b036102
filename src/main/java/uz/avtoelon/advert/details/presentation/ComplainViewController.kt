/*
 * Callbacks for the claim-error action and the complain view being fully shown.
 */
package uz.avtoelon.advert.details.presentation

interface ComplainViewController {

    fun onClaimErrorClicked()

    fun onComplainViewFullyShown()
}
