/*
 * Registers the Koin bindings for the favourite adverts feature, wiring a view model to a shared
 * repository, a shared observable, an analytics wrapper, a list item builder and a resource
 * manager.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.avtoelon.AppSettings
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.data.DefaultFavoritesRepository
import uz.avtoelon.favorite.data.FavoriteAdvertsNetworkDataSource
import uz.avtoelon.favorite.domain.DefaultFavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.favorite.presentation.FavoriteAdvertsViewModel
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.ui.adapter.advertlist.ListItemFabric

val favoriteAdvertsModule: Module = module {
    // Each request creates a new view model, but the repository and observable it receives are the
    // same singletons every time.
    viewModel { (source: AdvertDetailsSource) ->
        val repository: FavoritesRepository = get()
        val facade: FavoriteAnalyticsFacade = get()
        val observable: FavoriteAdvertsObservable = get()
        val fabric: ListItemFabric = get()
        val manager: ResourceManager = get()
        FavoriteAdvertsViewModel(facade, repository, fabric, observable, manager)
    }
    // As a factory, every resolution builds a new wrapper around the analytics facade and header
    // provider.
    factory {
        val facade: AnalyticsFacade = get()
        val provider: AnalyticsHeaderProvider = get()
        FavoriteAnalyticsFacade(provider, facade)
    }
    factory { AppSettings(androidApplication()) }
    // There is one repository per Koin container. Its network source is created from the Retrofit
    // registered under this qualifier. The other four arguments are resolved by type.
    single<FavoritesRepository> {
        DefaultFavoritesRepository(
            get<Retrofit>(named("api_favorite_retry_retrofit")).create(FavoriteAdvertsNetworkDataSource::class.java),
            get(),
            get(),
            get(),
            get(),
        )
    }
    single<FavoriteAdvertsObservable> { DefaultFavoriteAdvertsObservable() }
}
