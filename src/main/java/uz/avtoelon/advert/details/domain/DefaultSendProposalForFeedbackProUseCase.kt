/*
 * Sends a feedback proposal request only after the phone passes LoginValidator, and reports every
 * outcome through the given presenter instead of returning a value. An invalid phone is reported
 * with the rejected number, and the repository is then never called. Otherwise the repository's
 * Response decides whether the success callback or the error callback runs.
 */
package uz.avtoelon.advert.details.domain

import kz.albevo.authentication.validator.LoginValidator
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advert.details.domain.model.ProposalFeedbackProData
import uz.avtoelon.advert.details.domain.presenter.ProposalForFeedbackPresenter
import uz.avtoelon.advert.details.domain.repositories.ProposalFeedbackProRepository

class DefaultSendProposalForFeedbackProUseCase(
    private val loginValidator: LoginValidator,
    private val proposalFeedbackProRepository: ProposalFeedbackProRepository
) : SendProposalForFeedbackProUseCase {

    override fun execute(proposalFeedbackProData: ProposalFeedbackProData, presenter: ProposalForFeedbackPresenter) {
        if (!loginValidator.isValid(proposalFeedbackProData.phone)) {
            presenter.onErrorValidationPhone(proposalFeedbackProData.phone)
            return
        }

        when (val response = proposalFeedbackProRepository.makeProposalFeedbackPro(proposalFeedbackProData)) {
            is Response.Success -> presenter.onSuccessProposal()
            is Response.Error -> presenter.onErrorProposal(response.error)
        }
    }
}
