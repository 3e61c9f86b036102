/*
 * Declares the proposal use case, whose outcome reaches callers only through callbacks on the
 * supplied presenter, never through a return value.
 */
package uz.avtoelon.advert.details.domain

import uz.avtoelon.advert.details.domain.model.ProposalFeedbackProData
import uz.avtoelon.advert.details.domain.presenter.ProposalForFeedbackPresenter

/**
 * UseCase для запросов предложений
 */
interface SendProposalForFeedbackProUseCase {
    fun execute(proposalFeedbackProData: ProposalFeedbackProData, presenter: ProposalForFeedbackPresenter)
}
