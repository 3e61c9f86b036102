package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.domain.model.FeedbackProType
import uz.avtoelon.advert.details.presentation.model.FeedbackProComponentData
import uz.avtoelon.advert.details.presentation.pro.FeedbackProViewModel

object FeedbackProViewModelDefinition : (Scope, ParametersHolder) -> FeedbackProViewModel {

    override fun invoke(scope: Scope, holder: ParametersHolder): FeedbackProViewModel {
        // Parameters are positional, so callers must pass type, component data, source, dealer id
        // and page in this order. A missing or mistyped one fails
        // at creation.
        return FeedbackProViewModel(
            feedbackProType = holder.elementAt(0, FeedbackProType::class),
            feedbackProComponentData = holder.elementAt(1, FeedbackProComponentData::class),
            source = holder[2],
            dealerId = holder[3],
            page = holder.elementAt(4, String::class),
            resourceManager = scope.get(),
            proposalForFeedbackProUseCase = scope.get(),
            userByIdRepository = scope.get(),
            crossPlatformAnalyticsHandler = scope.get()
        )
    }
}
