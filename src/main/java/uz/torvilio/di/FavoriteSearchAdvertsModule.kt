package uz.torvilio.di

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import uz.torvilio.advertlist.domain.SearchAdvertRepository
import uz.torvilio.data.errors.ErrorHandler
import uz.torvilio.favorite.search.presentation.DefaultFavoriteSearchAdvertsRouter
import uz.torvilio.favorite.search.presentation.FavoriteSearchAdvertsRouter
import uz.torvilio.favorite.search.presentation.FavoriteSearchAdvertsViewModel
import uz.torvilio.model.search.SortingGroupsFactory

val favoriteSearchAdvertsModule = module {
    single<FavoriteSearchAdvertsRouter> { DefaultFavoriteSearchAdvertsRouter() }
    // A new instance is built on each lookup, and the view model receives it as sortRepository.
    factory { SortingGroupsFactory() }
    // Callers supply the search builder and log name via parametersOf, in this order, because
    // destructuring is by position.
    viewModel { (searchBuilder: SearchQueryBuilder, logNameValue: String) ->
        FavoriteSearchAdvertsViewModel(
            searchBuilder,
            logNameValue,
            repository = get<SearchAdvertRepository>(),
            resourceManager = get<ResourceManager>(),
            errorHandler = get<ErrorHandler>(),
            sortRepository = get<SortingGroupsFactory>()
        )
    }
}
