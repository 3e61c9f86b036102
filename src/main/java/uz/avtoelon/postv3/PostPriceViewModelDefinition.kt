package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.presentation.mapper.PostAveragePriceViewDataMapper
import uz.avtoelon.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.avtoelon.postv3.presentation.screen.price.PostPriceViewModel

/**
 * Koin definition for PostPriceViewModel that takes the screen data from the first injection
 * parameter and builds two mappers inline. It resolves the validation, average-price, saving and
 * analytics collaborators from the scope.
 */
internal object PostPriceViewModelDefinition : Function2<Scope, ParametersHolder, PostPriceViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): PostPriceViewModel =
        PostPriceViewModel(
            screenData = holder.elementAt(0, PostScreenData::class),
            postParameterViewDataMapper = PostParameterViewDataMapper(),
            postAveragePriceViewDataMapper = PostAveragePriceViewDataMapper(scope.get()),
            saveAndGoForwardUseCase = scope.get(),
            getParametersUseCase = scope.get(),
            validateParameterUseCase = scope.get(),
            shouldShowNextButtonPriceUseCase = scope.get(),
            getAveragePriceUseCase = scope.get(),
            postCurrentAdvertRepository = scope.get(),
            postAdvertAnalyticsFacade = scope.get(),
        )

}
