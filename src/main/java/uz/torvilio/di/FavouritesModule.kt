/*
 * Registers the favourites view model, analytics facade and repository with Koin, resolving their
 * dependencies from the same graph.
 */
package uz.torvilio.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import uz.torvilio.favorite.FavouriteAdvertsViewModel
import uz.torvilio.favorite.analytics.FavoriteAnalyticsFacade
import uz.torvilio.favorite.data.DefaultFavoritesRepository
import uz.torvilio.favorite.domain.FavoritesRepository
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource

val favoriteAdvertsModule = module {
    // The nullable details source comes from the caller's parameters at request time, not from the
    // graph.
    viewModel { (advertDetailsSource: AdvertDetailsSource?) ->
        FavouriteAdvertsViewModel(
            analyticsSource = advertDetailsSource,
            analyticsFacade = get(),
            favoritesRepository = get(),
            personalizationEventManager = get(),
            dbManager = get(),
        )
    }
    factory { FavoriteAnalyticsFacade(get(), get()) }
    // One shared repository instance; the facade above is rebuilt per request.
    single<FavoritesRepository> { DefaultFavoritesRepository(get(), get(), get()) }
}
