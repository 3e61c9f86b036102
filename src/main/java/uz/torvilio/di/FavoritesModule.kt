/*
 * Registers the favorites feature with Koin: favorite-advert repositories and a local data source
 * as shared singletons, while the search repository, the search analytics facade and both routers
 * are rebuilt on each request. Dependencies such as the database manager, analytics factories and
 * parameter repository must come from other loaded modules.
 */
package uz.torvilio.di

import kz.albevo.sdk.api.favorite.data.DefaultFavoriteAdvertsLocalDataSource
import kz.albevo.sdk.api.favorite.data.FavoriteAdvertsLocalDataSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import uz.torvilio.analytics.category.CategoryAnalyticsDataFactory
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.analytics.region.RegionAnalyticsDataFactory
import uz.torvilio.database.TorvilioFavDBManager
import uz.torvilio.favorite.DefaultFavoriteSearchAnalyticsFacade
import uz.torvilio.favorite.FavoriteAdvertsFromAdvertListViewModel
import uz.torvilio.favorite.FavoriteAdvertsRouter
import uz.torvilio.favorite.FavoriteSearchAnalyticsFacade
import uz.torvilio.favorite.FavoriteSearchesRouter
import uz.torvilio.favorite.data.DefaultFavoriteAdvertsRepository
import uz.torvilio.favorite.data.DefaultFavoriteSearchRepository
import uz.torvilio.favorite.domain.FavoriteAdvertsRepository
import uz.torvilio.favorite.domain.FavoriteSearchRepository
import uz.torvilio.post.domain.ParameterRepository

val favoritesModule = module {
    // Singleton, so every consumer shares one instance; both constructor arguments are resolved by
    // type from the container.
    single<FavoriteAdvertsRepository> {
        DefaultFavoriteAdvertsRepository(get(), get())
    }
    // Factory, so each injection creates a new repository, all built on the same resolved database
    // manager.
    factory<FavoriteSearchRepository> {
        DefaultFavoriteSearchRepository(get<TorvilioFavDBManager>())
    }

    // The explicit type arguments select which bindings Koin resolves for each constructor slot.
    factory<FavoriteSearchAnalyticsFacade> {
        DefaultFavoriteSearchAnalyticsFacade(
            get<CategoryAnalyticsDataFactory>(),
            get<RegionAnalyticsDataFactory>(),
            get<ParameterRepository>(),
            get<CrossPlatformAnalyticsHandler>(),
        )
    }

    factory { FavoriteAdvertsRouter() }
    factory { FavoriteSearchesRouter() }
    // Singleton, so all injectors receive the same local data source instance.
    single<FavoriteAdvertsLocalDataSource> {
        DefaultFavoriteAdvertsLocalDataSource()
    }
    // Koin ties this instance to the Android ViewModel lifecycle, so it survives configuration
    // changes.
    viewModel {
        FavoriteAdvertsFromAdvertListViewModel()
    }
}
