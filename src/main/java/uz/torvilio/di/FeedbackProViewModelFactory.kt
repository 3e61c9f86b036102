/*
 * Koin factory for the pro feedback view model. It combines three caller-supplied values, read by
 * position, with four dependencies resolved from the scope. Those dependencies are a resource
 * manager, the send-proposal use case, the user-by-id repository and the cross-platform analytics
 * handler. All four use unqualified definitions, so each must be registered in the scope before
 * this runs.
 */
package uz.torvilio.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advert.details.domain.SendProposalForFeedbackProUseCase
import uz.torvilio.advert.details.domain.UserByIdRepository
import uz.torvilio.advert.details.domain.model.FeedbackProType
import uz.torvilio.advert.details.presentation.model.FeedbackProComponentData
import uz.torvilio.advert.details.presentation.pro.FeedbackProViewModel
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler

internal object FeedbackProViewModelFactory : (Scope, ParametersHolder) -> FeedbackProViewModel {

    /**
     * The expected order is feedback type, then component data, then the source string. elementAt
     * reads by index, so passing fewer than three values makes it throw, and a reordered list puts
     * values in the wrong slots.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FeedbackProViewModel {
        val feedbackProType: FeedbackProType = params.elementAt(0, FeedbackProType::class)
        val feedbackProComponentData: FeedbackProComponentData = params.elementAt(1, FeedbackProComponentData::class)
        val source: String = params.elementAt(2, String::class)

        return FeedbackProViewModel(
            feedbackType = feedbackProType,
            feedbackProData = feedbackProComponentData,
            source = source,
            resourceManager = scope.get<ResourceManager>(),
            sendProposalForFeedbackProUseCase = scope.get<SendProposalForFeedbackProUseCase>(),
            userByIdRepository = scope.get<UserByIdRepository>(),
            crossPlatformAnalyticsHandler = scope.get<CrossPlatformAnalyticsHandler>()
        )
    }
}
