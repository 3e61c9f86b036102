/*
 * Builds the view model for the city or region step of posting an advert, registered through
 * Koin's viewModel definition. It fixes the screen identity itself and takes every other
 * collaborator from the scope, apart from the search helper.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.hardcoded.PostScreen
import uz.torvilio.postv3.presentation.screen.city.PostCityOrRegionViewModel
import uz.torvilio.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper

internal object PostCityOrRegionViewModelFactory :
    Function2<Scope, ParametersHolder, PostCityOrRegionViewModel> {

    /**
     * PostScreenData is always bound to PostScreen.CityOrRegion here and ignores params.
     * PostSectionListSearchHelper is created directly rather than resolved, so each view model
     * gets its own helper. The remaining nine arguments come from scope.get() by declared type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PostCityOrRegionViewModel =
        PostCityOrRegionViewModel(
            postScreenData = PostScreenData(postScreen = PostScreen.CityOrRegion),
            saveCityOrRegionParameterUseCase = scope.get(),
            beginPostAdvertUseCase = scope.get(),
            goCategoryUseCase = scope.get(),
            clearDraftUseCase = scope.get(),
            restoreDraftUseCase = scope.get(),
            postSectionListSearchHelper = PostSectionListSearchHelper(),
            errorMessageFactory = scope.get(),
            postParameterSectionListItemViewDataMapper = scope.get(),
            getParametersUseCase = scope.get(),
            postAdvertAnalyticsFacade = scope.get()
        )
}
