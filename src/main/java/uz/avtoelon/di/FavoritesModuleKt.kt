/*
 * Registers the favorites feature's dependencies with Koin: analytics facades, routers,
 * badge-status data sources, Retrofit-backed remote services, repositories, mappers and two view
 * models. All bindings except the two view models are factories, so each resolution builds a new
 * object rather than sharing one. Two factories need values from the caller at resolution time,
 * while the rest pull their constructor arguments from the graph by type. Remote services come
 * from one of two Retrofit instances chosen by string qualifier, and resolution throws at runtime
 * if no Retrofit with that qualifier is declared.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create
import uz.avtoelon.favorite.analytics.DefaultFavoriteAnimationAnalytics
import uz.avtoelon.favorite.analytics.DefaultFavoriteSearchAnalyticsFacade
import uz.avtoelon.favorite.data.FavoriteBadgeStatusDataSource
import uz.avtoelon.favorite.data.FavoriteSearchBadgeStatusDataSource
import uz.avtoelon.favorite.domain.FavoriteAnimationAnalytics
import uz.avtoelon.favorite.domain.FavoriteSearchAnalyticsFacade
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel
import uz.avtoelon.favorite.presentation.router.FavoriteAdvertsRouter
import uz.avtoelon.favorite.savedsearch.abtest.analytics.DefaultSavedSearchAnalyticsFacade
import uz.avtoelon.favorite.savedsearch.abtest.analytics.SavedSearchAnalyticsFacade
import uz.avtoelon.favorite.savedsearch.abtest.data.DefaultFavoriteSearchResponseMapper
import uz.avtoelon.favorite.savedsearch.abtest.data.DefaultFavoriteSearchesRepository
import uz.avtoelon.favorite.savedsearch.abtest.data.DefaultMergeSavedSearchesRepository
import uz.avtoelon.favorite.savedsearch.abtest.data.MergeSavedSearchesDataSource
import uz.avtoelon.favorite.savedsearch.abtest.data.RemoteFavoriteSearchDataSource
import uz.avtoelon.favorite.savedsearch.abtest.data.ToFavoriteSearchListAbTestMapper
import uz.avtoelon.favorite.savedsearch.abtest.data.ToFavoriteSearchQueryBuilderMapper
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchResponseMapper
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchesRepository
import uz.avtoelon.favorite.savedsearch.abtest.domain.MergeSavedSearchesRepository
import uz.avtoelon.favorite.savedsearch.abtest.presentation.FavoriteSearchNpsViewPresenter
import uz.avtoelon.favorite.savedsearch.abtest.presentation.FavoriteSearchViewModel
import uz.avtoelon.favorite.savedsearch.abtest.presentation.FavoriteSearchesRouter
import uz.avtoelon.favorite.savedsearch.abtest.presentation.DefaultHandleSaveSearchResultDelegate
import uz.avtoelon.favorite.savedsearch.abtest.presentation.HandleSaveSearchResultDelegate
import uz.avtoelon.favorite.savedsearch.abtest.presentation.SaveSearchResultUpdater
import uz.avtoelon.message.prolong.data.DefaultSearchSubscriptionProlongRepository
import uz.avtoelon.message.prolong.data.SearchSubscriptionProlongExceptionFactory
import uz.avtoelon.message.prolong.data.mapper.ToFavoriteSearchResponseMapper
import uz.avtoelon.message.prolong.domain.SearchSubscriptionProlongRepository
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest.SearchSavingFailedDialogFragmentRouter
import uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest.SearchSavingSucceededDialogFragmentRouter

/**
 * Each bare get() is resolved by the parameter type at that position, so adding a constructor
 * parameter to any class here needs a binding for its type somewhere in the graph.
 */
val favoritesModule = module {

    factory<FavoriteSearchAnalyticsFacade> {
        DefaultFavoriteSearchAnalyticsFacade(
            get(),
            get(),
            get(),
            get()
        )
    }

    // The two values are destructured from the caller's parametersOf in this order, so a caller
    // must pass the ViewUpdater first and the AdapterUpdater second, or resolution fails with a
    // type error.
    factory<HandleSaveSearchResultDelegate> { (viewUpdater: SaveSearchResultUpdater.ViewUpdater, adapterUpdater: SaveSearchResultUpdater.AdapterUpdater) ->
        DefaultHandleSaveSearchResultDelegate(
            viewUpdater,
            adapterUpdater
        )
    }

    factory { FavoriteAdvertsRouter() }
    factory { FavoriteSearchesRouter() }

    // androidApplication() only works if an Android context was given when Koin started; each new
    // data source here wraps that same Application instance.
    factory { FavoriteBadgeStatusDataSource(androidApplication()) }
    factory { FavoriteSearchBadgeStatusDataSource(androidApplication()) }
    factory<FavoriteAnimationAnalytics> { DefaultFavoriteAnimationAnalytics(get()) }

    // Retrofit's reified create builds a proxy implementation of the interface named by the
    // factory's type argument, using the instance qualified "app_retrofit".
    factory<RemoteFavoriteSearchDataSource> { get<Retrofit>(named("app_retrofit")).create() }
    factory<FavoriteSearchesRepository> {
        DefaultFavoriteSearchesRepository(get(), get(), get(), get(), get())
    }
    factory<FavoriteSearchResponseMapper> { DefaultFavoriteSearchResponseMapper() }
    factory { ToFavoriteSearchListAbTestMapper(get()) }
    factory { ToFavoriteSearchQueryBuilderMapper() }

    // This service is created from the "api_retrofit" instance rather than "app_retrofit", so its
    // calls use that instance's base URL and client settings.
    factory<SearchSubscriptionProlongRepository> {
        DefaultSearchSubscriptionProlongRepository(
            get<Retrofit>(named("api_retrofit")).create(),
            get(),
            get()
        )
    }
    factory { ToFavoriteSearchResponseMapper() }
    factory {
        SearchSubscriptionProlongExceptionFactory(
            get(),
            get()
        )
    }

    //analytics
    factory<SavedSearchAnalyticsFacade> {
        DefaultSavedSearchAnalyticsFacade(get())
    }

    //SavedSearchAbTest
    factory { SearchSavingSucceededDialogFragmentRouter() }
    factory { SearchSavingFailedDialogFragmentRouter() }

    //MergeSearches
    factory<MergeSavedSearchesDataSource> { get<Retrofit>(named("app_retrofit")).create() }
    // Its two arguments are resolved from the graph, including the MergeSavedSearchesDataSource
    // proxy declared just above.
    factory<MergeSavedSearchesRepository> {
        DefaultMergeSavedSearchesRepository(
            get(),
            get(),
        )
    }

    //FavoriteAdvertsViewModel
    viewModel {
        // A viewModel binding is kept per ViewModelStoreOwner and survives configuration changes,
        // unlike the factories, which are rebuilt on every injection.
        FavoriteAdvertsFromAdvertListViewModel(
            get(),
            get(),
            get(),
            get(),
        )
    }

    //FavoriteSearchViewModel
    viewModel {
        FavoriteSearchViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    // The caller supplies the NpsSource, for example with parametersOf(source), and each
    // resolution builds a separate presenter for that source.
    factory { (source: NpsSource) ->
        FavoriteSearchNpsViewPresenter(
            source,
            get(),
        )
    }
}
