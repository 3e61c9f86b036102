package uz.avtoelon.di

import uz.avtoelon.favorite.savedsearch.abtest.presentation.DefaultToSaveSearchResultTypeMapper
import uz.avtoelon.category.data.DefaultSectionLocalDataSource
import uz.avtoelon.category.data.search.DefaultSearchCategoryLocalDataSource
import uz.avtoelon.advertlist.data.DefaultAdvertsRepository
import uz.avtoelon.advertlist.state.DefaultAdvertListStateManager
import kotlinx.coroutines.CoroutineDispatcher
import kz.albevo.sdk.util.CopyHelper
import kz.albevo.sdk.util.Mapper
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorNpsViewPresenter
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewJsCallback
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewModel
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewRouter
import uz.avtoelon.advertlist.domain.AdvertsRepository
import uz.avtoelon.advertlist.domain.SearchAdvertRepository
import uz.avtoelon.advertlist.presentation.AdvertListDataDelegate
import uz.avtoelon.advertlist.presentation.RentTermsDelegate
import uz.avtoelon.advertlist.presentation.RentTermsDelegateFromAdvertisementV2
import uz.avtoelon.advertlist.retention.presentation.AdvertListFactory
import uz.avtoelon.advertlist.retention.presentation.PhotoListRouter
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.advertlist.state.AdvertListStateManager
import uz.avtoelon.category.data.CategoryItemLocalDataSource
import uz.avtoelon.category.data.SectionLocalDataSource
import uz.avtoelon.category.data.search.BadgeFactory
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
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewJsCallback
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewModel
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewRouter
import uz.avtoelon.favorite.presentation.router.FavoriteTabsRouter
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchSubscriptionAdvertsRepository
import uz.avtoelon.favorite.savedsearch.abtest.presentation.ToSaveSearchResultTypeMapper
import uz.avtoelon.favorite.savedsearch.abtest.presentation.mapper.QueryToSearchQueryBuilderMapper
import uz.avtoelon.latestsearches.presentation.LatestSearchesViewModel
import uz.avtoelon.menu.presentation.DropdownMenuRouter
import uz.avtoelon.menu.presentation.DropdownMenuViewModel
import uz.avtoelon.menu.tiles.data.DefaultSingleThreadCoroutineContextProvider
import uz.avtoelon.menu.tiles.presentation.TilesViewModel
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.search.domain.SearchQueryBuilderRepository
import uz.avtoelon.searchresults.domain.FavoriteSearchSubscriptionAdvertsUseCase
import uz.avtoelon.searchresults.domain.SearchAdvertsUseCase
import uz.avtoelon.searchresults.domain.SearchParamsRepository
import uz.avtoelon.searchresults.presentation.AdvertListViewModel
import uz.avtoelon.searchresults.presentation.TopErrorVisibilityManager
import uz.avtoelon.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.avtoelon.searchresults.presentation.analytics.OwnAdvertPromoteAnalyticsFacade
import uz.avtoelon.sectiongroup.presentation.SectionGroupDataHolder
import uz.avtoelon.sectiongroup.presentation.SectionGroupRouter
import uz.avtoelon.sectiongroup.presentation.SectionGroupViewModel
import uz.avtoelon.sectiongroup.presentation.mapper.SectionGroupDataMapper
import uz.avtoelon.sectiongroup.presentation.mapper.SectionGroupTileToDataMapper
import uz.avtoelon.ui.adapter.advertlist.ListItemFabric
import org.koin.core.module.Module

/**
 * createdAtStart = false keeps the singles lazy: each is built on its first get, not when Koin
 * starts.
 */

/**
 * Definitions here are resolved when first requested, not in declaration order, so a definition
 * may depend on one declared further down. A single is one shared instance for the whole Koin
 * container; a factory builds a new instance on every get().
 */
val searchResultModule = module {

        single {
            CopyHelper()
        }

        single {
            SearchParamsRepository()
        }
        // Each positional get() is resolved from the type of the constructor parameter in that
        // position. Two parameters of the same type therefore receive the same definition.
        single { AdvertListRouter(get(), get(), get(), get()) }
        single { PhotoListRouter(init = get()) }
        single { AdvertListFactory(get(), get(), get()) }
        single { SearchQueryBuilderRepository(get(), get(), get()) }
        single { SearchAdvertRepository(get(), get(), get()) }
        // Koin keys definitions by class, and generic arguments are erased, so this Mapper is told
        // apart from any other Mapper only by the qualifier. A lookup without
        // "category_to_view_mapper" will not reach it.
        single<Mapper<Category, CategoryView>>(named("category_to_view_mapper")) { CategoryToViewMapper() }

        factory { ListItemFabric(get(), get()) }
        // The destructured Boolean must be supplied through parametersOf at the get() call; a
        // lookup without it fails when this factory runs. AuthoriseParams and
        // SearchDefaultAdvertMethod are built inline rather than registered, so every use case
        // gets fresh copies of both.
        factory<SearchAdvertsUseCase>(named("default_search_adverts_use_case")) { (isAuthorised: Boolean) ->
            SearchAdvertsUseCase(
                    params = AuthoriseParams(
                            filters = get(),
                            authRepository = get(),
                            fetchUserParamsUsecase = get(),
                            localFetchUserParamsUsecase = get(),
                    ),
                    isAuthorised,
                    get(),
                    get(),
                    SearchDefaultAdvertMethod(
                            androidApiDataSource = get(),
                            analyticParametersDataSource = get(),
                            featureToggleRepository = get(),
                            advertListParamsDataSource = get(),
                            pagingDataSource = get(),
                    ),
                    get(),
                    get(),
                    get(),
                    get()
            )
        }
        // This body matches "default_search_adverts_use_case" but is a separate definition under
        // its own name. Editing one does not change the other, and callers pick one by the exact
        // qualifier string.
        factory<SearchAdvertsUseCase>(named("main_search_adverts_use_case")) { (isAuthorised: Boolean) ->
            SearchAdvertsUseCase(
                    params = AuthoriseParams(
                            filters = get(),
                            authRepository = get(),
                            fetchUserParamsUsecase = get(),
                            localFetchUserParamsUsecase = get(),
                    ),
                    isAuthorised,
                    get(),
                    get(),
                    SearchDefaultAdvertMethod(
                            androidApiDataSource = get(),
                            analyticParametersDataSource = get(),
                            featureToggleRepository = get(),
                            advertListParamsDataSource = get(),
                            pagingDataSource = get(),
                    ),
                    get(),
                    get(),
                    get(),
                    get()
            )
        }

        // Because this is a factory, each consumer gets its own repository. Each repository also
        // gets its own SearchFavoritedSearchMethod built in place.
        factory {
            FavoriteSearchSubscriptionAdvertsRepository(
                    searchMethod = SearchFavoritedSearchMethod(
                            androidApiDataSource = get(),
                            analyticParametersDataSource = get(),
                            featureToggleRepository = get(),
                            pagingDataSource = get(),
                            advertListParamsDataSource = get(),
                    ),
                    authRepository = get()
            )
        }

        // A factory, so each requester holds a separate use case. Any state it keeps is not shared
        // between screens.
        factory {
            FavoriteSearchSubscriptionAdvertsUseCase(
                    favoriteSearchSubscriptionAdvertsRepository = get(),
                    defaultAdvertListScreenStateProvider = get(),
                    savedSearchesRepository = get(),
                    searchQueryParamsUploader = get(),
                    toSearchQueryForListingMapper = get(),
                    toPagingDataAdvertListDataFeedItemContainerMapper = get(),
                    toRequestSearchQueryForListingMapper = get(),
            )
        }

        factory {
            NativeAdParametersDataSource()
        }

        factory {
            NativeAdLoaderUseCase(
                    getSettingsDataSource = get(),
                    getPermissionDataSource = get(),
                    networkClient = get(),
                    sspAdDataMapper = get(),
                    imageDownloadUseCase = get(),
                    analyticParametersDataSource = get(),
                    parametersDataSource = get(),
                    redirectUrlLoaderUseCase = get(),
                    VideoScreenshotLoaderUseCase = get())
        }

        factory { MainPageRouter(base = get(), cicerone = get()) }
        factory { AdvertisementToAdvertCardDataMapper() }
        factory { MainPageConstructListUseCase(repository = get(), advertisementToAdvertCardDataMapper = get(), nativeAdLoaderUseCase = get()) }
        factory { ExpirationNoticeTextFactory(context = get()) }

        // Created once when the module is built and shared by every MainPageViewModel instance
        val singleThreadCoroutineContext: CoroutineDispatcher = DefaultSingleThreadCoroutineContextProvider()
                .getSingleThreadCoroutineContext()
        // Every MainPageViewModel built here receives the same dispatcher object, so coroutines
        // launched on it by different instances share the one context. The dispatcher must remain
        // the first positional argument, since its position matches the constructor.
        factory {
            MainPageViewModel(
                    singleThreadCoroutineContext,
                    get(),
                    get(),
                    get()
            )
        }

        // The scope is resolved by the qualifier "tiles_view_model_scope". The string must match
        // exactly the name its definition is registered under, or resolution fails at creation
        // time.
        factory<TilesViewModel> {
            TilesViewModel(
                scope = get(named("tiles_view_model_scope")),
                isAuthorizedUseCase = get(),
                tilesLoadDataUseCase = get(),
                tileToDataMapper = get(),
                shopOrderRepository = get(),
                pushButtonBehaviour = get(),
                log = get(),
                countryCodeProvider = get(),
                featureHandler = get(),
                channel = get()
            )
        }

        // The scope comes from its own named qualifier, separate from the other view models'
        // scopes, so work in one scope does not share cancellation with another.
        factory {
            LatestSearchesViewModel(
                scope = get(named("latest_searches_view_model_scope")),
                isAuthorizedUseCase = get(),
                loadLatestSearchesContainerUseCase = get(),
                tileToDataMapper = get(),
                latestSearchBackPressedManager = get(),
                normalizedCategoryDataMapper = get(),
                advertListOptions = get(),
                featureHandler = get(),
                rentTermsFacade = get(),
                channel = get(),
                source = get()
            )
        }

        // The view model is a factory, but several of its dependencies are singles, e.g.
        // TopErrorVisibilityManager. State held in those singles is seen by every
        // AdvertListViewModel instance.
        factory {
            AdvertListViewModel(
                scope = get(named("default_coroutines_view_model_scope")),
                searchAdvertsUseCase = get {
                    // The Boolean passed to the search use case is a BuildConfig constant. The
                    // authorised mode is therefore fixed per build, not decided at runtime.
                    parametersOf(BuildConfig.IS_AUTHORISED_ADV_LIST)
                },
                promoteOfferAdvertCardLoadDataUseCase = get(),
                advertListRouter = get(),
                adsViewDataLogUseCase = get(),
                adsViewModelWrapper = get(),
                isUserAuthorizedUseCase = get(),
                isAdvertListNeedFilterRedirectionUseCase = get(),
                filterState = get(),
                advertListEventsListener = get(),
                getNextContainerUseCase = get(),
                featureOptionMapper = get(),
                searchResultTypeFacade = get(),
                advertListScreenStateFacade = get(),
                advertListAnalyticsFacade = get(),
                serializableParamsMapper = get(),
                ownAdvertPromoteAnalyticsFacade = get(),
                advertListCardFinalDataMapper = get(),
                updatePositionMapper = get(),
                adDeliveryProviderDataSourceFactory = get(),
                advertListScreenTypeProvider = get(),
                searchAdvertFilterFactory = get(),
                advertListPairMapper = get(),
                advertsForAdsPromoLoadDataUseCase = get(),
                advertListStateManager = get(),
                promoteOfferDataToBannerContainerDataMapper = get(),
                advertListSegmentationRepository = get(),
                advertListFactory = get(),
                filterButtonProps = get(),
                topErrorVisibilityManager = get(),
                blurredAdvertsAvailabilityManager = get(),
                promoteFeatureManager = get(),
                creditCalculatorEnabler = get(),
                creditCalculatorWidgetVisibilityManager = get(),
                saveSearchRecommendationFacade = get(),
                emptyMainFlowVisibilityHandler = get(),
            )
        }

        factory {
            DropdownMenuViewModel(
                scope = get(named("dropdown_menu_view_model_scope")),
                isAuthorizedUseCase = get(),
                loadDropdownMenuContainerUseCase = get(),
                dropdownMenuRouter = get(),
                channel = get(),
                log = get(),
                featureHandler = get(),
            )
        }

        // Two CategoryRepository singles exist, told apart only by qualifier. An injection site
        // must name "search_category_repo" or "local_category_repo"; an unqualified
        // CategoryRepository lookup matches neither.
        single<CategoryRepository>(named("search_category_repo")) {
            CategoryRepositoryImpl(local = get(), server = get())
        }

        // Bound only to the CategoryItemLocalDataSource type. Asking for the implementation class
        // directly will not resolve to this single.
        single<CategoryItemLocalDataSource> {
            SharedPrefCategoryItemLocalDataSourceImpl(
                sharedPrefs = get(),
                log = get()
            )
        }

        // The application-wide scope is passed in by the DiScopeName.APP qualifier, so work
        // launched by this data source is tied to that scope rather than to any screen.
        single<SectionLocalDataSource> {
            DefaultSectionLocalDataSource(
                sharedPrefs = get(),
                log = get(),
                applicationScope = get(named(DiScopeName.APP))
            )
        }

        // A single, so every screen that injects TopErrorVisibilityManager reads and changes the
        // same instance.
        single<TopErrorVisibilityManager> {
            TopErrorVisibilityManager()
        }

        // Built from the two local data sources declared above, and exposed under
        // "local_category_repo" so it does not clash with "search_category_repo".
        single<CategoryRepository>(named("local_category_repo")) {
            CategoryLocalDataSourceRepositoryImpl(
                categoryItemLocalDataSource = get(),
                sectionLocalDataSource = get()
            )
        }
        single<DropdownMenuRouter> { DropdownMenuRouterImpl(cicerone = get(), router = get()) }
        // A factory, so each consumer gets its own state manager instead of sharing one list
        // state.
        factory<AdvertListStateManager> {
            DefaultAdvertListStateManager(
                advertsLocalSource = get(),
                defaultAdvertListScreenStateProvider = get(),
                filterFactory = get()
            )
        }
        // A single, so every holder of AdvertsRepository shares one instance and whatever it
        // caches.
        single<AdvertsRepository> {
            DefaultAdvertsRepository(
                filterState = get(),
                advertListRepository = get(),
                promoteOfferSearchRepository = get(),
                searchAdvertBuilder = get(),
                advertListParamsDataSource = get()
            )
        }
        single {
            BadgeFactory(
                context = get(),
                badgeData = get(),
                premiumLabel = get(),
                promotionLabel = get(),
                cheapestLabel = get(),
                urgentLabel = get()
            )
        }
        single<SearchCategoryNerworkDataSource> {
            SearchCategoryNerworkDataSourceImpl(
                log = get(),
                androidApiService = get()
            )
        }
        single<SearchCategoryLocalDataSource> {
            DefaultSearchCategoryLocalDataSource(
                    log = get(),
                    categoryDtoDao = get(),
            )
        }
        // A single, so all advert lists report through the same facade instance.
        single { AdvertListAnalyticsFacade(tracker = get()) }
        factory { FavoriteTabsRouter(cicerone = get()) }
        factory {
            RentTermsDelegate(
                    context = get(),
                    router = get()
            )
        }
        factory {
            RentTermsDelegateFromAdvertisementV2(
                    context = get(),
                    router = get()
            )
        }
        factory {
            AdvertListDataDelegate(
                    context = get(),
                    router = get(),
                    isAuthorizedUseCase = get(),
                    advertListLoadingUseCase = get(),
                    analyticOptionsDataSoure = get(),
                    filterState = get(),
                    deleteImageUseCase = get(),
                    searchResultFullScreenFacade = get(),
                    shareDetailsAnalyticsFacade = get(),
                    analyticParametersDataSource = get(),
                    platformPriceCategoryProvider = get(),
                    advertisementContactsUseCase = get(),
                    advertisementContactLogUseCase = get(),
                    chatIsChatMessageEnabledUseCase = get(),
                    advertListLoadDataContainerOnViewListener = get(),
                    onContactClicksListener = get(),
                    onAddItemToFavoriteButtonClickListener = get(),
                    myAdvertActionButtonListener = get(),
                    onPriceLabelClickListener = get(),
                    onPriceInPromoClickListener = get(),
                    adDeliveryProvider = get(),
                    nativeAdCardPartsBuilder = get(),
                    platformListType = get(),
                    advertSource = get(),
                    advertListEventsListener = get(),
                    toastHelper = get(),
                    blurredAdvertsAvailabilityManager = get(),
                    checkSharedAccountAvailabilityUseCase = get(),
                    advertCardViewModelWrapper = get(),
                    nativeAdLoaderUseCase = get(),
                    refreshInterval = get(),
                    resultFullScreenFacade = get(),
                    creditCalculatorEnabler = get(),
            )
        }
        // Registered under the interface type only. Consumers must ask for
        // ToSaveSearchResultTypeMapper, not the implementation class.
        factory<ToSaveSearchResultTypeMapper> { DefaultToSaveSearchResultTypeMapper() }
        factory<QueryToSearchQueryBuilderMapper> {
            QueryToSearchQueryBuilderMapperImpl(
                staticFilterRepository = get(),
                subCategoryFilterRepository = get()
            )
        }

        factory<SectionGroupRouter> { SectionGroupRouterImpl(cicerone = get()) }

        factory {
            SectionGroupViewModel(
                scope = get(named("section_group_view_model_scope")),
                sectionGroupLoadDataUseCase = get(),
                isAuthorizedUseCase = get(),
                sectionGroupDataMapper = get(),
                featureHandler = get()
            )
        }

        factory<SectionGroupDataHolder> { SectionGroupDataHolderImpl() }

        factory<SectionGroupDataMapper> { SectionGroupDataMapperImpl(
                        accountDataMapper = get(),
                        sectionGroupTileToDataMapper = get(),
                        sectionGroupTabsMapper = get()
                ) }

        factory<SectionGroupTileToDataMapper> { SectionGroupTileToDataMapperImpl(tileToDataMapper = get()) }

        // The qualifier "show_filter_interacted_ces_strategy" is also the key used by
        // CreditCalculatorNpsViewPresenter below. Renaming it in one place breaks that lookup.
        factory<ShowCsatCesStrategy> (named("show_filter_interacted_ces_strategy")) { ShowFilterInteractedCesStrategy(
                featureToggle = get(),
                isPaidUseCase = get(),
                savedADeInspectionManager = get(),
                creditFlowAvailabilityRepository = get()
        ) }

        factory { CreditCalculatorWebViewRouter(
                base = get(),
                cicerone = get(),
                navigator = get()
        ) }

        factory { DynamicWebViewRouter(
                base = get(),
                cicerone = get()
        ) }

        // Every dependency is named and resolved on each creation, since this is a factory. A new
        // DynamicWebViewModel is built each time one is requested.
        factory {
            DynamicWebViewModel(
                    context = get(),
                    router = get(),
                    accountCreditCardRepository = get(),
                    schedulers = get(),
                    creditFlowAnalyticsSource = get(),
                    creditFlowAvailabilityRepository = get(),
                    startDynamicWebView = get(),
                    paymentDeliveredAnalyticsFacade = get(),
                    signUpStatusDescriptionFacade = get(),
                    accountRepository = get(),
                    creditFlowOnboardingDataSource = get(),
                    userContactsRepository = get(),
                    canShowNotificationDoBackStatusUsecase = get(),
                    resultFullScreenFacade = get(),
                    creditFlowAnalyticsFacade = get(),
                    accountCheckCardBusyUseCase = get(),
                    updateAccountProfileUseCase = get(),
                    getRealAdvertisementUseCase = get(),
                    countryCodeProvider = get(),
                    unzipAndSaveFileDataSourceFactory = get(),
                    downloadAndUnzipFileDataSourceFactory = get(),
                    getDynamicWebviewDataUseCase = get(),
                    creditFlowProgressHolder = get(),
                    creditFlowNpsViewPresenter = get()
            )
        }

        factory {
            DynamicWebViewJsCallback(
                    mainRouter = get(),
                    schedulers = get(),
                    creditFlowAnalyticsCallbackFactory = get(),
                    paymentLoanViewHelperImpl = get(),
                    creditFlowAnalyticsFacade = get(),
            )
        }

        // Receives most of the same dependencies as DynamicWebViewModel, without
        // creditFlowNpsViewPresenter. Singles among them are shared between the two view models,
        // while factories give each its own instance.
        factory { CreditCalculatorWebViewModel(
                context = get(),
                router = get(),
                accountRepository = get(),
                accountCreditCardRepository = get(),
                schedulers = get(),
                creditFlowAnalyticsSource = get(),
                creditFlowAvailabilityRepository = get(),
                startDynamicWebView = get(),
                paymentDeliveredAnalyticsFacade = get(),
                signUpStatusDescriptionFacade = get(),
                creditFlowOnboardingDataSource = get(),
                userContactsRepository = get(),
                canShowNotificationDoBackStatusUsecase = get(),
                resultFullScreenFacade = get(),
                creditFlowAnalyticsFacade = get(),
                accountCheckCardBusyUseCase = get(),
                updateAccountProfileUseCase = get(),
                getRealAdvertisementUseCase = get(),
                countryCodeProvider = get(),
                unzipAndSaveFileDataSourceFactory = get(),
                downloadAndUnzipFileDataSourceFactory = get(),
                getDynamicWebviewDataUseCase = get(),
                creditFlowProgressHolder = get(),
        ) }

        // Takes the CES strategy by its qualifier, because ShowCsatCesStrategy is registered under
        // that name here. A lookup without the name would not find this definition.
        factory {
            CreditCalculatorNpsViewPresenter(
                messagesInitializeScenario = get(),
                creditFlowAvailabilityRepository = get(),
                creditFlowProgressHolder = get(),
                showCsatCesStrategy = get(named("show_filter_interacted_ces_strategy")),
                getCesEventName = get(),
                getCsatEventName = get(),
            )
        }

        // A factory, so every web view gets a fresh callback object rather than one shared across
        // screens.
        factory { CreditCalculatorWebViewJsCallback(
                creditCalculatorUrlRepository = get(),
                mainRouter = get(),
                schedulers = get(),
                creditFlowAnalyticsCallbackFactory = get(),
                paymentLoanViewHelperImpl = get(),
                creditFlowAnalyticsFacade = get(),
        ) }

        factory {
            OwnAdvertPromoteAnalyticsFacade(
                    tracker = get(),
                    modelAdvertAcceptanceFlowStateUseCase = get(),
            )
        }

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
