/*
 * Registers the new-advert posting graph in one Koin module, using three lifetimes: viewModel
 * entries tied to the Android ViewModel lifecycle, single entries that share one instance across
 * the container, and factory entries rebuilt on every lookup.
 */
package uz.torvilio.postv3

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private const val ADVERT_PLACEMENT_RULES_URL = "https://m.classifieds.example/wv/articles/service-regulations/"
private const val SIMILAR_ADVERTS_AVERAGE_PRICE_URL = "https://m.classifieds.example/wv/related/"

/**
 * Order here does not matter to Koin, because definitions are resolved lazily when first requested
 * and not at registration.
 */
val postNewAdvertModule: Module = module {
    factory(definition = PostAdvertRouterFactory)
    viewModel(definition = PostCityOrRegionViewModelFactory)
    viewModel(definition = PostSimilarAdvertsViewModelFactory)
    // The interactor and the three cache data sources are single, so every screen reads and writes
    // the same cached advert, parameters and last screen.
    single(definition = CreateAdvertInteractorFactory)
    single(definition = LastScreenCacheDataSourceFactory)
    single(definition = CurrentAdvertCacheDataSourceFactory)
    single(definition = PostParameterCacheDataSourceFactory)
    // Routers and use cases are factory, so they hold no state between requests.
    factory(definition = PostCityOrRegionRouterFactory)
    factory(definition = PostCategoryRouterFactory)
    factory(definition = PostAdvertScreenRouterFactory)
    factory(definition = GoBrandUseCaseFactory)
    factory(definition = SaveAndGoForwardUseCaseFactory)
    factory(definition = GoForwardUseCaseFactory)
}
