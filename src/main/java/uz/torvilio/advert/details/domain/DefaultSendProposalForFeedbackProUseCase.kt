/*
 * Sends a feedback proposal only when the phone number passes the login validator, then reports
 * the outcome to the presenter. The repository call is made directly inside execute, so the method
 * does not return until the repository answers and the presenter has been notified.
 */
package uz.torvilio.advert.details.domain

import kz.albevo.authentication.validator.LoginValidator
import kz.albevo.sdk.util.model.Response
import uz.torvilio.advert.details.domain.model.ProposalFeedbackProData
import uz.torvilio.advert.details.domain.presenter.ProposalForFeedbackPresenter
import uz.torvilio.advert.details.domain.repositories.ProposalFeedbackProRepository

internal class DefaultSendProposalForFeedbackProUseCase(
    private val loginValidator: LoginValidator,
    private val proposalFeedbackProRepository: ProposalFeedbackProRepository
) : SendProposalForFeedbackProUseCase {

    override fun execute(
        proposalFeedbackProData: ProposalFeedbackProData,
        presenter: ProposalForFeedbackPresenter
    ) {
        // If the phone is invalid, no request is sent and the presenter receives the rejected
        // number.
        if (loginValidator.isValid(proposalFeedbackProData.phone)) {
            val response = proposalFeedbackProRepository.makeProposalFeedbackPro(
                proposalFeedbackProData
            )
            // A Success result calls onSuccessProposal, and an Error result passes its error to
            // onErrorProposal.
            when (response) {
                is Response.Success -> presenter.onSuccessProposal()
                is Response.Error -> presenter.onErrorProposal(response.error as Exception)
            }
        } else {
            presenter.onErrorValidationPhone(proposalFeedbackProData.phone)
        }
    }
}
