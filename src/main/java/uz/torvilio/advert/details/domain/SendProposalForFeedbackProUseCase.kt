/*
 * Contract for submitting a feedback proposal, where results arrive through presenter callbacks
 * rather than a return value.
 */
package uz.torvilio.advert.details.domain

import uz.torvilio.advert.details.domain.model.ProposalFeedbackProData
import uz.torvilio.advert.details.domain.presenter.ProposalForFeedbackPresenter

interface SendProposalForFeedbackProUseCase {
    fun execute(
        proposalFeedbackProData: ProposalFeedbackProData,
        presenter: ProposalForFeedbackPresenter
    )
}
