/*
 * Builds PostBrandOrModelViewModel for Koin: the screen data comes from the caller's parameters, a
 * new search helper is created per instance, and all other collaborators are resolved from the
 * scope by constructor type.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.presentation.screen.brand.PostBrandOrModelViewModel
import uz.avtoelon.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper

/**
 * Callers must supply a PostScreenData at position 0, since elementAt reads index 0 as that type;
 * omitting it or passing another type there fails resolution.
 */
val PostBrandOrModelViewModelFactory: (Scope, ParametersHolder) -> PostBrandOrModelViewModel = { scope, params ->
    PostBrandOrModelViewModel(
        screenData = params.elementAt(0, PostScreenData::class),
        postCurrentAdvertRepository = scope.get(),
        getParametersUseCase = scope.get(),
        goForwardUseCase = scope.get(),
        cleanAutoParameterValuesUseCase = scope.get(),
        saveParametersValueUseCase = scope.get(),
        positionInteractor = scope.get(),
        modelAutocompleteInteractor = scope.get(),
        searchHelper = PostSectionListSearchHelper(),
        postErrorMessageFactory = scope.get(),
        viewDataMapper = scope.get(),
        postAdvertAnalyticsFacade = scope.get(),
        textSearchAnalyticsDelegate = scope.get()
    )
}
