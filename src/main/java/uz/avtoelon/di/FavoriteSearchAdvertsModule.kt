/*
 * Registers the Koin dependencies for the favourite-search adverts screen: one shared router, a
 * new sorting factory on every request, and a view model built from two caller-supplied values
 * plus the repository, resources and error handler resolved from the graph.
 */
package uz.avtoelon.di

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import uz.avtoelon.advertlist.domain.SearchAdvertRepository
import uz.avtoelon.data.errors.ErrorHandler
import uz.avtoelon.favorite.search.presentation.DefaultFavoriteSearchAdvertsRouter
import uz.avtoelon.favorite.search.presentation.FavoriteSearchAdvertsRouter
import uz.avtoelon.favorite.search.presentation.FavoriteSearchAdvertsViewModel
import uz.avtoelon.model.search.SortingGroupsFactory

val favoriteSearchAdvertsModule = module {
    single<FavoriteSearchAdvertsRouter> { DefaultFavoriteSearchAdvertsRouter() }
    factory { SortingGroupsFactory() }
    // Koin reads these parameters by position, so callers must pass the query builder first and
    // the log name second, or creation fails on the type cast.
    viewModel { (searchBuilder: SearchQueryBuilder, logNameValue: String) ->
        FavoriteSearchAdvertsViewModel(
            searchBuilder,
            logNameValue,
            searchAdvertRepository = get<SearchAdvertRepository>(),
            resourceManager = get<ResourceManager>(),
            errorHandler = get<ErrorHandler>(),
            sortFactory = get<SortingGroupsFactory>()
        )
    }
}
