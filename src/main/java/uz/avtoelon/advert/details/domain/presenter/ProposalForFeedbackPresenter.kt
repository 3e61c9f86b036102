/*
 * Callbacks reporting a failed proposal, a rejected phone number, or success.
 */
package uz.avtoelon.advert.details.domain.presenter

interface ProposalForFeedbackPresenter {
    fun onErrorProposal(exception: Exception)
    fun onErrorValidationPhone(phone: String)
    fun onSuccessProposal()
}
