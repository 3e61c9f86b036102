/*
 * Builds a TilesViewModel for Koin, resolving its analytics and tile-loading collaborators from
 * the scope and obtaining its coroutine context locally.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kz.albevo.analytics.core.AnalyticsFacade
import uz.avtoelon.analytics.CategoryMenuAnalyticsDelegate
import uz.avtoelon.analytics.MenuAnalyticsDelegate
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.menu.tiles.data.DefaultSingleThreadCoroutineContextProvider
import uz.avtoelon.menu.tiles.domain.GetTilesUseCase
import uz.avtoelon.menu.tiles.presentation.TilesViewModel

internal object TilesViewModelDefinition : (Scope, ParametersHolder) -> TilesViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TilesViewModel {
        // A new provider is created on every invocation rather than taken from the scope, so each
        // view model gets the context yielded by a fresh provider, unlike
        // MainPageViewModelDefinition, which shares one dispatcher passed in at construction.
        val singleThreadCoroutineContext =
            DefaultSingleThreadCoroutineContextProvider().singleThreadCoroutineContext
        return TilesViewModel(
            menuAnalyticsDelegate = scope.get<MenuAnalyticsDelegate>(),
            categoryMenuAnalyticsDelegate = scope.get<CategoryMenuAnalyticsDelegate>(),
            getTilesUseCase = scope.get<GetTilesUseCase>(),
            analyticsFacade = scope.get<AnalyticsFacade>(),
            categoryAnalyticsDataFactory = scope.get<CategoryAnalyticsDataFactory>(),
            tilesSingleThreadContext = singleThreadCoroutineContext
        )
    }

}
