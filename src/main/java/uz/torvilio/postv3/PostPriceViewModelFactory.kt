/*
 * Builds the price-step view model from the screen data passed as the first injection parameter.
 * Use cases, the repository and the analytics facade come from the Koin scope. Both view-data
 * mappers are constructed here, and the average-price mapper receives the scope's resource
 * manager.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.presentation.mapper.PostAveragePriceViewDataMapper
import uz.torvilio.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.torvilio.postv3.presentation.screen.price.PostPriceViewModel

internal object PostPriceViewModelFactory : (Scope, ParametersHolder) -> PostPriceViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PostPriceViewModel =
        PostPriceViewModel(
            data = parameters.elementAt(0, PostScreenData::class),
            getPostScreenParameterUseCase = scope.get(),
            saveAndGoForwardUseCase = scope.get(),
            validateParameterUseCase = scope.get(),
            shouldShowNextButtonPriceUseCase = scope.get(),
            averagePriceUseCase = scope.get(),
            repository = scope.get(),
            postParameterViewDataMapper = PostParameterViewDataMapper(),
            postAveragePriceViewDataMapper = PostAveragePriceViewDataMapper(
                resourceManager = scope.get()
            ),
            postAdvertAnalyticsFacade = scope.get()
        )
}
