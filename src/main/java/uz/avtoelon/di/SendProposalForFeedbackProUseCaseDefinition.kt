/*
 * Koin definition for the send-proposal use case, which combines a login validator built directly
 * here with the proposal repository looked up in the scope.
 */
package uz.avtoelon.di

import kz.albevo.authentication.validator.GoogleUtilLoginValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.domain.DefaultSendProposalForFeedbackProUseCase
import uz.avtoelon.advert.details.domain.SendProposalForFeedbackProUseCase

object SendProposalForFeedbackProUseCaseDefinition : (Scope, ParametersHolder) -> SendProposalForFeedbackProUseCase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SendProposalForFeedbackProUseCase {
        // GoogleUtilLoginValidator is built without Koin, so replacing it, for example in tests,
        // means editing this definition rather than a module binding.
        return DefaultSendProposalForFeedbackProUseCase(
            loginValidator = GoogleUtilLoginValidator(),
            proposalFeedbackProRepository = scope.get()
        )
    }
}
