/*
 * Registers the search, advert list, category, main page, section group and web view dependencies
 * as one Koin module, built when `searchResultModule` is first read. Each entry pairs a scope with
 * a definition object: `single` keeps one instance per Koin container, and `factory` builds a new
 * one on every lookup. Where one type has several bindings (`SearchAdvertsUseCase`,
 * `CategoryRepository`), string qualifiers keep them apart. The constants at the end carry the
 * same strings, so that callers can ask for a named binding.
 */
package uz.avtoelon.di

import uz.avtoelon.favorite.savedsearch.abtest.presentation.DefaultToSaveSearchResultTypeMapper
import uz.avtoelon.category.data.search.DefaultSearchCategoryLocalDataSource
import uz.avtoelon.advertlist.data.DefaultAdvertsRepository
import uz.avtoelon.advertlist.state.DefaultAdvertListStateManager
import kotlinx.coroutines.CoroutineDispatcher
import kz.albevo.sdk.util.CopyHelper
import kz.albevo.sdk.util.Mapper
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.advertlist.domain.AdvertsRepository
import uz.avtoelon.advertlist.presentation.AdvertListDataDelegate
import uz.avtoelon.advertlist.presentation.RentTermsDelegateFromAdvertisementV2
import uz.avtoelon.advertlist.retention.presentation.PhotoListRouter
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.advertlist.state.AdvertListStateManager
import uz.avtoelon.category.data.CategoryItemLocalDataSource
import uz.avtoelon.category.data.SectionLocalDataSource
import uz.avtoelon.category.data.search.BadgeFactory
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.category.data.search.SearchCategoryLocalDataSource
import uz.avtoelon.category.data.search.SearchCategoryNerworkDataSource
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.composemvp.advertcard.mapper.AdvertisementToAdvertCardDataMapper
import uz.avtoelon.composemvp.advertcard.presentation.nativead.data.NativeAdParametersDataSource
import uz.avtoelon.composemvp.advertcard.presentation.nativead.domain.NativeAdLoaderUseCase
import uz.avtoelon.composemvp.main.MainPageConstructListUseCase
import uz.avtoelon.composemvp.main.MainPageRouter
import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.composemvp.main.mapper.ExpirationNoticeTextFactory
import uz.avtoelon.favorite.presentation.router.FavoriteTabsRouter
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchSubscriptionAdvertsRepository
import uz.avtoelon.favorite.savedsearch.abtest.presentation.ToSaveSearchResultTypeMapper
import uz.avtoelon.favorite.savedsearch.abtest.presentation.mapper.QueryToSearchQueryBuilderMapper
import uz.avtoelon.menu.presentation.DropdownMenuRouter
import uz.avtoelon.menu.tiles.data.DefaultSingleThreadCoroutineContextProvider
import uz.avtoelon.menu.tiles.presentation.TilesViewModel
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.searchresults.domain.FavoriteSearchSubscriptionAdvertsUseCase
import uz.avtoelon.searchresults.domain.SearchAdvertsUseCase
import uz.avtoelon.searchresults.domain.SearchParamsRepository
import uz.avtoelon.searchresults.presentation.TopErrorVisibilityManager
import uz.avtoelon.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.avtoelon.sectiongroup.presentation.SectionGroupDataHolder
import uz.avtoelon.sectiongroup.presentation.SectionGroupRouter
import uz.avtoelon.sectiongroup.presentation.mapper.SectionGroupDataMapper
import uz.avtoelon.sectiongroup.presentation.mapper.SectionGroupTileToDataMapper


/**
 * The order of entries does not matter for resolution. None is marked to be created at start, so
 * Koin builds each one, and looks up what it depends on, only at the first `get`.
 */
val searchResultModule = module {

        // The type argument sets the key that the binding is stored under, so callers must ask for
        // `CopyHelper` itself. A request for the concrete class that the definition returns will
        // not find it.
        single<CopyHelper>(definition = CopyHelperDefinition)

        // These singles are built once, on their first request, and shared after that. Any state
        // they hold lives as long as the Koin container does.
        single(definition = SearchParamsRepositoryDefinition)
        single(definition = AdvertListRouterDefinition.invoke)
        single(definition = PhotoListRouterDefinition.invoke)
        single(definition = AdvertListFactoryDefinition)
        single(definition = SearchQueryBuilderRepositoryFactory)
        single(definition = SearchAdvertRepositoryFactory)
        // Koin keys bindings by class, and the generic arguments of `Mapper` are erased. The
        // qualifier is therefore what keeps this mapper apart from any other `Mapper` binding, and
        // lookups must pass `CATEGORY_TO_VIEW_MAPPER`.
        single<Mapper<Category, CategoryViewItem>>(named("category_to_view_mapper"), definition = CategoryItemToViewMapperFactory)

        factory(definition = ListItemFabricFactory)
        // There are two factories for the same interface. A lookup must name one of them, for
        // example `named(DEFAULT_SEARCH_ADVERTS_USE_CASE)`, or it cannot pick between the two.
        factory<SearchAdvertsUseCase>(named("default_search_adverts_use_case"), definition = DefaultSearchAdvertsUseCaseDefinition)
        factory<SearchAdvertsUseCase>(named("main_search_adverts_use_case"), definition = MainSearchAdvertsUseCaseDefinition)

        factory(definition = FavoriteSearchSubscriptionAdvertsRepositoryDefinition)

        factory(definition = FavoriteSearchSubscriptionAdvertsUseCaseDefinition)

        factory(definition = NativeAdParametersDataSourceDefinition)

        factory(definition = NativeAdLoaderUseCaseDefinition)

        factory(definition = MainPageRouterDefinition)
        factory(definition = AdvertisementToAdvertCardDataMapperDefinition)
        factory(definition = MainPageConstructListUseCaseDefinition)
        factory(definition = ExpirationNoticeTextFactoryDefinition)

        // Created once when the module is built and shared by every MainPageViewModel instance
        val singleThreadCoroutineContext: CoroutineDispatcher = DefaultSingleThreadCoroutineContextProvider()
                .singleThreadCoroutineContext
        // The dispatcher is not registered in the graph. Only this definition receives it, through
        // its constructor, and no other entry can inject it.
        factory(definition = MainPageViewModelDefinition(singleThreadCoroutineContext))

        // Bound under the `TilesViewModel` type, so each lookup by that type gets a new instance.
        factory<TilesViewModel>(definition = TilesViewModelDefinition)

        factory(definition = LatestSearchesViewModelDefinition)

        factory(definition = AdvertListViewModelDefinition)

        factory(definition = DropdownMenuViewModelDefinition)

        // This is one of two `CategoryRepository` singles. It is picked with
        // `SEARCH_CATEGORY_REPOSITORY`, and the one below with `LOCAL_CATEGORY_REPOSITORY`. An
        // unqualified request for `CategoryRepository` matches neither of them.
        single<CategoryRepository>(named("search_category_repo"), definition = CategoryRepositoryDefinition)

        single<CategoryItemLocalDataSource>(definition = CategoryItemLocalDataSourceDefinition)

        single<SectionLocalDataSource>(definition = SectionLocalDataSourceDefinition)

        single<TopErrorVisibilityManager>(definition = TopErrorVisibilityManagerDefinition)

        single<CategoryRepository>(named("local_category_repo"), definition = NoAdvertCountCategoryRepositoryDefinition.invoke)
        single<DropdownMenuRouter>(definition = DropdownMenuRouterDefinition.invoke)
        // As a factory, every requester gets its own `AdvertListStateManager`, so separate lists
        // do not share state through it. The repository and data sources next to it are singles,
        // and those are shared.
        factory<AdvertListStateManager>(definition = AdvertListStateManagerDefinition.invoke)
        single<AdvertsRepository>(definition = AdvertsRepositoryDefinition.invoke)
        single(definition = BadgeFactoryDefinition.invoke)
        single<SearchCategoryNerworkDataSource>(definition = SearchCategoryNerworkDataSourceDefinition.invoke)
        single<SearchCategoryLocalDataSource>(definition = SearchCategoryLocalDataSourceDefinition.invoke)
        single(definition = AdvertListAnalyticsFacadeDefinition.invoke)
        factory(definition = FavoriteTabsRouterDefinition.invoke)
        factory(definition = RentTermsDelegateDefinition.invoke)
        factory(definition = RentTermsDelegateFromAdvertisementV2Definition.invoke)
        factory(definition = AdvertListDataDelegateDefinition.invoke)
        factory<ToSaveSearchResultTypeMapper>(definition = ToSaveSearchResultTypeMapperDefinition.invoke)
        factory<QueryToSearchQueryBuilderMapper>(definition = QueryToSearchQueryBuilderMapperDefinition.invoke)

        // The section group router, data holder and mappers are factories bound under their
        // interface types. A new set of instances is made for each lookup.
        factory<SectionGroupRouter>(definition = SectionGroupRouterDefinition)

        factory(definition = SectionGroupViewModelDefinition)

        factory<SectionGroupDataHolder>(definition = SectionGroupDataHolderDefinition)

        factory<SectionGroupDataMapper>(definition = SectionGroupDataMapperDefinition)

        factory<SectionGroupTileToDataMapper>(definition = SectionGroupTileToDataMapperDefinition)

        // The strategy is taken by qualifier. The literal here must stay equal to
        // `SHOW_FILTER_INTERACTED_CES_STRATEGY`.
        factory<ShowCsatCesStrategy>(named("show_filter_interacted_ces_strategy"), definition = ShowCsatCesStrategyDefinition)

        // The web view routers, view models and JS callbacks are factories, so each screen gets
        // new objects instead of sharing one callback or view model.
        factory(definition = CreditCalculatorWebViewRouterDefinition)

        factory(definition = DynamicWebViewRouterDefinition)

        factory(definition = DynamicWebViewModelDefinition)

        factory(definition = DynamicWebViewJsCallbackDefinition)

        factory(definition = CreditCalculatorWebViewModelDefinition)

        factory(definition = CreditCalculatorNpsViewPresenterFactory)

        factory(definition = CreditCalculatorWebViewJsCallbackFactory)

        factory(definition = OwnAdvertPromoteAnalyticsFacadeFactory)
}

/**
 * Each public constant repeats, as text, the qualifier used in the module above. Changing one side
 * alone makes lookups by name fail to resolve.
 */
const val DEFAULT_SEARCH_ADVERTS_USE_CASE = "default_search_adverts_use_case"

const val MAIN_SEARCH_ADVERTS_USE_CASE = "main_search_adverts_use_case"

const val LOCAL_CATEGORY_REPOSITORY = "local_category_repo"

const val SEARCH_CATEGORY_REPOSITORY = "search_category_repo"

const val CATEGORY_TO_VIEW_MAPPER = "category_to_view_mapper"

/**
 * Private, so only this file can see it. It carries the same qualifier text as the CES strategy
 * entry above.
 */
private const val SHOW_FILTER_INTERACTED_CES_STRATEGY = "show_filter_interacted_ces_strategy"
