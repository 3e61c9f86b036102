/*
 * Callbacks reporting success, failure or an invalid phone for a feedback proposal.
 */
package uz.torvilio.advert.details.domain.presenter

interface ProposalForFeedbackPresenter {
    fun onSuccessProposal()
    fun onErrorProposal(exception: Exception)
    fun onErrorValidationPhone(phone: String)
}
