/*
 * Koin definitions that wire the search results screens: use cases, view models, repositories,
 * data sources, routers and delegates. Two variants of SearchAdvertsUseCase are registered under
 * different qualifiers. AdvertListViewModel gets the default one, and AdvertListSharedViewModel
 * gets the main one, which reads its filters and query from the shared SearchParamsRepository.
 * Each `single` keeps one instance for the Koin container, while each `factory` builds a fresh one
 * on every resolution. Koin resolves every `get()` when the definition is first requested, so a
 * missing or mis-named binding shows up as a runtime error rather than at compile time.
 */
package uz.torvilio.di

import kz.albevo.sdk.api.models.FilterExpress
import kz.albevo.sdk.api.models.Query
import kz.albevo.sdk.api.models.UnifiedItemListFullDetail
import kz.albevo.sdk.util.CopyHelper
import kz.albevo.sdk.util.Mapper
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.torvilio.advertlist.data.SearchAdvertRepositoryImpl
import uz.torvilio.advertlist.domain.AdvertsRepository
import uz.torvilio.advertlist.domain.SearchAdvertRepository
import uz.torvilio.advertlist.presentation.AdvertListDataDelegate
import uz.torvilio.advertlist.presentation.RentTermsDelegate
import uz.torvilio.advertlist.router.AdvertListRouter
import uz.torvilio.advertlist.router.AdvertListRouterImpl
import uz.torvilio.advertlist.state.AdvertListStateManager
import uz.torvilio.category.data.CategoryItemLocalDataSource
import uz.torvilio.category.data.CategoryItemToViewMapper
import uz.torvilio.category.data.LocalCategoryRepo
import uz.torvilio.category.data.SectionLocalDataSource
import uz.torvilio.category.data.search.AdvertBadgeFactory
import uz.torvilio.category.data.search.BadgeFactory
import uz.torvilio.category.data.search.SearchCategoryLocalDataSource
import uz.torvilio.category.data.search.SearchCategoryNerworkDataSource
import uz.torvilio.category.data.search.SearchCategoryRepo
import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.category.domain.LoadCategoryContract
import uz.torvilio.category.domain.LoadCategoryUseCase
import uz.torvilio.category.presentation.CategoryItemView
import uz.torvilio.config.EnvironmentConfiguration
import uz.torvilio.favorite.FavoriteTabsRouter
import uz.torvilio.search.data.SearchQueryBuilderRepositoryImpl
import uz.torvilio.search.domain.SearchQueryBuilderRepository
import uz.torvilio.searchresults.data.SearchParamsRepositoryImpl
import uz.torvilio.searchresults.domain.MapFiltersToQueryItemUseCase
import uz.torvilio.searchresults.domain.SearchAdvertsUseCase
import uz.torvilio.searchresults.domain.SearchParamsRepository
import uz.torvilio.searchresults.presentation.AdvertListSharedViewModel
import uz.torvilio.searchresults.presentation.AdvertListTopErrorVisibilityDelegate
import uz.torvilio.searchresults.presentation.AdvertListViewModel
import uz.torvilio.searchresults.presentation.TopErrorVisibilityManager
import uz.torvilio.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.torvilio.sections.data.GridSectionDataSource
import uz.torvilio.sections.domain.LoadSectionsUseCase
import uz.torvilio.sections.domain.model.LoadSectionsContract
import uz.torvilio.sections.presentation.SearchSectionSelectionRouter
import uz.torvilio.sections.presentation.SearchSelectSectionViewModel
import uz.torvilio.sections.presentation.SectionSelectionRouter
import uz.torvilio.ui.adapter.advertlist.ListItemFabric
import uz.torvilio.user.domain.UserAccountUseCase

/**
 * These definitions are active only once this module is passed to Koin's module loading at
 * startup.
 */
val searchResultModule = module {

    // Use Cases
    factory<LoadSectionsContract.UseCase> { LoadSectionsUseCase(get()) }
    // The category type comes from the same "search_advert_list_category_type" qualifier that
    // LocalCategoryRepo uses, so both work on one category type.
    factory<LoadCategoryContract.UseCase> {
        LoadCategoryUseCase(
            sectionRepository = get(),
            categoryRepository = get(),
            sectionContractUseCase = get(),
            categoryType = get(named("search_advert_list_category_type"))
        )
    }
    // This is an anonymous subclass with no overrides, so filters, the search query and the query
    // building all come from SearchAdvertsUseCase's own implementations.
    factory<SearchAdvertsUseCase>(named("default_search_adverts_use_case")) {
        object : SearchAdvertsUseCase(get(), get()) {}
    }

    // This variant replaces the filter, search query and query building sources, so searches
    // follow the state held by the singleton SearchParamsRepository.
    factory<SearchAdvertsUseCase>(named("main_search_adverts_use_case")) {
        object : SearchAdvertsUseCase(get(), get()) {
            /**
             * `get` is called each time the method runs, but SearchParamsRepository is a single,
             * so every call reaches the same instance and sees the latest active filters.
             */
            override fun getFilters() = get<SearchParamsRepository>().getActiveFilters()

            override fun getSearchQuery(): String? = get<SearchParamsRepository>().getSearchQuery()

            /**
             * Featured-first ordering is switched off, and the params are built by buildMainQuery
             * around the user's geo region id.
             */
            override fun buildQuery(filters: List<FilterExpress>?): Query {
                return Query().apply {
                    isFeaturedFirst = false
                    // The region id is resolved by type from the parameter's declared type, with
                    // no qualifier.
                    params = get<SearchQueryBuilderRepository>().buildMainQuery(userGeoRegionId = get())
                }
            }
        }
    }

    // View Model
    factory {
        // This view model pairs the default use case with the "specifications_*" pager factories.
        // As a factory, each injection gets its own view model and its own use case instance.
        AdvertListViewModel(
            getAdvertsUseCase = get<SearchAdvertsUseCase>(named("default_search_adverts_use_case")),
            adPagerFactory = get(named("specifications_item_pager_factory")),
            mapFiltersToQueryItemUseCase = get<MapFiltersToQueryItemUseCase>(),
            analytics = get<AdvertListAnalyticsFacade>(),
            pagerFactory = get(named("specifications_pager_factory")),
            searchQueryBuilderRepository = get(),
            searchAdvertRepository = get(),
            errorVisibilityManager = get(),
            listItemFabric = get(),
            tariffAndParamsDelegate = get(),
            userDataRepository = get(),
            updatePremiumAdsFilterUseCase = get(),
            appFeatures = get(),
            updateType = get(named("advert_list_view_model_update_type")),
            filtersStorage = get(),
            router = get(),
            maprecentSearchToFilterExpressUseCase = get()
        )
    }

    // Sections are requested under named("search"). The unqualified LoadSectionsUseCase factory
    // registered above does not satisfy a qualified lookup in Koin.
    factory {
        SearchSelectSectionViewModel(
            searchCategoryRepo = get(),
            contractSection = get<LoadSectionsContract.UseCase>(named("search")),
            subCategoryPagerFactory = get(named("item_pager_factory")),
            sectionRepository = get(),
            errorHandler = get(),
            localCategoryRepo = get(),
            sectionItemToListItemFabric = get()
        )
    }

    // This view model pairs the main use case with the "multi_*" pager factories, so its results
    // follow the filters and query kept in SearchParamsRepository.
    factory {
        AdvertListSharedViewModel(
            getAdvertsUseCase = get<SearchAdvertsUseCase>(named("main_search_adverts_use_case")),
            adPagerFactory = get(named("multi_item_pager_factory")),
            userAccountUseCase = get<UserAccountUseCase>(),
            userLocationRepository = get(),
            savedAdvertRepository = get(),
            mapAdvertsUseCase = get(),
            advertListItemFactory = get(),
            selectSearchSectionRouter = get(),
            likeReciprocalListener = get(),
            analytics = get<AdvertListAnalyticsFacade>(),
            pagerFactory = get(named("multi_pager_factory")),
            searchQueryBuilderRepository = get(),
            searchAdvertRepository = get(),
            errorVisibilityManager = get(),
            listItemFabric = get(),
            tariffAndParamsDelegate = get(),
            recentSearchDataSource = get(),
            appFeatures = get(),
            userDataRepository = get(),
            updatePremiumAdsFilterUseCase = get(),
            updateType = get(named("advert_list_view_model_update_type")),
            filtersStorage = get(),
            router = get(),
            mapAdvertListItemContentUseCase = get(),
            updateUserCounterUseCase = get(),
            savedSearchesUseCase = get()
        )
    }

    // Data Source
    single<CategoryRepository>(named("search_category_repo")) {
        // One repository instance serves everyone. It combines the network and local category
        // sources defined below, and both of those are backed by "grid_category_repository".
        SearchCategoryRepo(
            networkDataSource = get<SearchCategoryNerworkDataSource>(),
            localDataSource = get<SearchCategoryLocalDataSource>()
        )
    }

    // A new data source is built for each consumer, so it carries no state between screens.
    factory { GridSectionDataSource(repository = get(), analytics = get()) }

    // DB
    single { CategoryItemLocalDataSource(database = get()) }

    // This is a singleton, so all users share one local section source over the same database.
    single { SectionLocalDataSource(database = get()) }

    // Top Error Visibility Delegate
    single<TopErrorVisibilityManager> { AdvertListTopErrorVisibilityDelegate() }

    // Category Repo
    single<CategoryRepository>(named("local_category_repo")) {
        // The mapper is looked up by the "category_item_to_view_mapper" qualifier, which matches
        // the mapper definition at the end of this module.
        LocalCategoryRepo(
            localDataSource = get(),
            mapper = get(named("category_item_to_view_mapper")),
            categoryType = get(named("search_advert_list_category_type"))
        )
    }

    // Section Selection Router
    single<SectionSelectionRouter> { SearchSectionSelectionRouter(sectionSelectionPresentation = get()) }

    // List Item Fabric
    factory<ListItemFabric> { get<EnvironmentConfiguration>().adsConfig.listItemFactory() }

    // Advert List State Manager
    factory {
        // This is a factory, but AdvertsRepository is a single. The repository therefore keeps the
        // one state manager it received when first created, while other consumers each get a new
        // one.
        AdvertListStateManager(
            listItemFactory = get(),
            natureFootprintRepository = get(),
            adsConfig = get()
        )
    }

    // Adverts Repository
    single<AdvertsRepository> {
        // This is created once, so its mappers, state manager and filter storage stay fixed for
        // the container's lifetime.
        AdvertsRepository(
            remoteDataSource = get(),
            mapper = get(named("advert_list_item_mapper")),
            mapperLimited = get(named("advert_limited_list_item_mapper")),
            stateManager = get(),
            isGridStaggeredItemUseCase = get(),
            filterStorage = get()
        )
    }

    // Badge Factory
    single<BadgeFactory> {
        // There is one badge factory for the whole app.
        AdvertBadgeFactory(
            naturefootPrint = get()
        )
    }

    // Network Data Source
    single {
        // Both category sources read from the same "grid_category_repository" instance.
        SearchCategoryNerworkDataSource(
            api = get(),
            repository = get(named("grid_category_repository"))
        )
    }

    // Local Data Source
    single {
        // Sharing that repository with the network source keeps local and remote category reads on
        // one store.
        SearchCategoryLocalDataSource(
            repository = get(named("grid_category_repository"))
        )
    }

    // AdvertListAnalyticsFacade
    single<AdvertListAnalyticsFacade> { AdvertListAnalyticsFacade(advertListGAManager = get()) }

    //Favorite tabs router
    factory<FavoriteTabsRouter> { FavoriteTabsRouter(startScreenRouter = get()) }

    // A new delegate is built for each injection, so state does not leak between screens.
    factory { RentTermsDelegate(errorHandler = get(), repository = get())  }

    // This is a factory, so each consumer gets its own delegate.
    factory { AdvertListDataDelegate(errorHandler = get(), adsScanner = get(), favoriteDataDelegate = get()) }

    // This is a single built from the application, so it is not tied to any screen's lifecycle.
    single<CopyHelper> { CopyHelper(application = get()) }

    // As a single, this is the one instance that the main use case and any other readers share, so
    // filter changes are seen by all of them.
    single<SearchParamsRepository> {
        SearchParamsRepositoryImpl(
            filterStorage = get()
        )
    }

    // There is one router instance for navigation, link opening and error reporting.
    single<AdvertListRouter> { AdvertListRouterImpl(
        navigator = get(),
        context = get(),
        innerLinkOpener = get(),
        logger = get(),
        errorHandler = get()
    ) }

    // Both view models and the main use case share this one builder.
    single<SearchQueryBuilderRepository> {
        SearchQueryBuilderRepositoryImpl(
            filterMapper = get(),
            putFilterParamsMapper = get()
        )
    }

    // There is one repository for advert search calls and their stored preferences.
    single<SearchAdvertRepository> {
        SearchAdvertRepositoryImpl(
            torvilioRestApiProvider = get(),
            preferencesDataSource = get()
        )
    }

    // Koin matches by class, and generic arguments are erased at runtime, so this qualifier is
    // what tells this mapper apart from other Mapper bindings.
    single<Mapper<UnifiedItemListFullDetail, CategoryItemView?>>(named("category_item_to_view_mapper")) {
        CategoryItemToViewMapper(
            analytics = get()
        )
    }
}
