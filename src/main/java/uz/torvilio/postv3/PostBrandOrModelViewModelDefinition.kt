/*
 * Creates PostBrandOrModelViewModel for Koin, combining caller-supplied screen data with
 * scope-resolved use cases, mapper, error factory and analytics. Unlike the other definitions
 * alongside it, this one reads a parameter, so the screen data must be supplied whenever the view
 * model is requested.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.presentation.screen.brand.PostBrandOrModelViewModel
import uz.torvilio.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper

internal object PostBrandOrModelViewModelDefinition : Function2<Scope, ParametersHolder, PostBrandOrModelViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PostBrandOrModelViewModel {
        // The screen data is always passed as the first parameter
        val screenData: PostScreenData = params.component1()
        // The search helper is constructed directly rather than resolved, so each view model gets
        // its own instance.
        return PostBrandOrModelViewModel(
            screenData = screenData,
            getParametersUseCase = scope.get(),
            goForwardUseCase = scope.get(),
            saveParameterValueUseCase = scope.get(),
            positionInteractor = scope.get(),
            sectionListSearchHelper = PostSectionListSearchHelper(),
            postErrorMessageFactory = scope.get(),
            mapper = scope.get(),
            analyticsFacade = scope.get(),
        )
    }
}
