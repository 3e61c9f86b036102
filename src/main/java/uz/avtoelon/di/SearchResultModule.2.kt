package uz.avtoelon.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier names for the two SearchAdvertsUseCase bindings. Neither is registered without a
 * qualifier, so a get must pass one of these names.
 */
const val DEFAULT_SEARCH_ADVERTS_USE_CASE = "default_search_adverts_use_case"
const val MAIN_SEARCH_ADVERTS_USE_CASE = "main_search_adverts_use_case"

const val LOCAL_CATEGORY_REPOSITORY = "local_category_repo"
const val SEARCH_CATEGORY_REPOSITORY = "search_category_repo"
const val CATEGORY_TO_VIEW_MAPPER = "category_to_view_mapper"
private const val SHOW_FILTER_INTERACTED_CES_STRATEGY = "show_filter_interacted_ces_strategy"

/**
 * createdAtStart = false keeps the singles lazy: each is built on its first get, not when Koin
 * starts.
 */
val searchResultModule: Module = module(createdAtStart = false) {
    single<kz.albevo.sdk.util.CopyHelper>(definition = CopyHelperDefinition)
    // A single, so every consumer in the container shares one repository instance.
    single<uz.avtoelon.searchresults.domain.SearchParamsRepository>(definition = SearchParamsRepositoryDefinition)
    // Both use cases share one type, so the qualifiers tell them apart
    factory<uz.avtoelon.searchresults.domain.SearchAdvertsUseCase>(named(DEFAULT_SEARCH_ADVERTS_USE_CASE), definition = DefaultSearchAdvertsUseCaseDefinition)
    factory<uz.avtoelon.searchresults.domain.SearchAdvertsUseCase>(named(MAIN_SEARCH_ADVERTS_USE_CASE), definition = MainSearchAdvertsUseCaseDefinition)
    // The factories below build a new instance on every get.
    factory<uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchSubscriptionAdvertsRepository>(definition = FavoriteSearchSubscriptionAdvertsRepositoryDefinition)
    factory<uz.avtoelon.searchresults.domain.FavoriteSearchSubscriptionAdvertsUseCase>(definition = FavoriteSearchSubscriptionAdvertsUseCaseDefinition)
    factory<uz.avtoelon.composemvp.advertcard.presentation.nativead.data.NativeAdParametersDataSource>(definition = NativeAdParametersDataSourceDefinition)
    factory<uz.avtoelon.composemvp.advertcard.presentation.nativead.domain.NativeAdLoaderUseCase>(definition = NativeAdLoaderUseCaseDefinition)
    factory<uz.avtoelon.composemvp.main.MainPageRouter>(definition = MainPageRouterDefinition)
    factory<uz.avtoelon.composemvp.advertcard.mapper.AdvertisementToAdvertCardDataMapper>(definition = AdvertisementToAdvertCardDataMapperDefinition)
    factory<uz.avtoelon.composemvp.main.MainPageConstructListUseCase>(definition = MainPageConstructListUseCaseDefinition)
    factory<uz.avtoelon.composemvp.main.mapper.ExpirationNoticeTextFactory>(definition = ExpirationNoticeTextFactoryDefinition)
}
