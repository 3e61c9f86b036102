/*
 * Koin definition that builds PostListViewModel from one value supplied by the caller plus eight
 * collaborators resolved from the scope. Only the screen data varies per request, so callers must
 * supply it when asking Koin for the view model, while the use cases, interactor, analytics facade
 * and mapper come from scope bindings.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.presentation.screen.list.PostListViewModel

internal object PostListViewModelDefinition : (Scope, ParametersHolder) -> PostListViewModel {

    override fun invoke(scope: Scope, holder: ParametersHolder): PostListViewModel {
        // elementAt expects a PostScreenData at index 0; if the caller passes none or a value of
        // another type, creating the view model fails.
        return PostListViewModel(
            // Screen data is passed as the first definition parameter
            screenData = holder.elementAt(0, PostScreenData::class),
            cleanAutoParameterValuesUseCase = scope.get(),
            saveParametersValueUseCase = scope.get(),
            getParametersUseCase = scope.get(),
            positionInteractor = scope.get(),
            shouldShowSkipButtonUseCase = scope.get(),
            goForwardUseCase = scope.get(),
            postAdvertAnalyticsFacade = scope.get(),
            postParameterListItemViewDataMapper = scope.get(),
        )
    }
}
