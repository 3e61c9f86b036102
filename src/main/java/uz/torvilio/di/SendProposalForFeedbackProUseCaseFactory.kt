/*
 * Koin factory for the send-proposal use case. It pairs a login validator created fresh on each
 * call with the proposal repository resolved from the scope, and ignores any passed parameters.
 */
package uz.torvilio.di

import kz.albevo.authentication.validator.GoogleUtilLoginValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advert.details.domain.DefaultSendProposalForFeedbackProUseCase
import uz.torvilio.advert.details.domain.SendProposalForFeedbackProUseCase
import uz.torvilio.advert.details.domain.repositories.ProposalFeedbackProRepository

internal object SendProposalForFeedbackProUseCaseFactory :
    (Scope, ParametersHolder) -> SendProposalForFeedbackProUseCase {

    /**
     * The validator is not taken from the scope, so each use case gets its own instance.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SendProposalForFeedbackProUseCase {
        return DefaultSendProposalForFeedbackProUseCase(
            loginValidator = GoogleUtilLoginValidator(),
            feedbackProRepository = scope.get<ProposalFeedbackProRepository>()
        )
    }
}
