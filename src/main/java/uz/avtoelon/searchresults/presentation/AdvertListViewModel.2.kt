package uz.avtoelon.searchresults.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.Sort
import kz.albevo.sdk.util.CopyHelper
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.ads.banner.BannerTargetingParams
import uz.avtoelon.advertlist.AdvertListNavigation
import uz.avtoelon.advertlist.domain.controller.AdvertListController
import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsFacade
import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsGroupResolver
import uz.avtoelon.advertlist.retention.domain.PhotoListSessionDurationUseCase
import uz.avtoelon.advertlist.retention.domain.PhotoListUrlPurifier
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.category.domain.CategoryAnalyticsRepository
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.connection.domain.OnConnectionAvailableNotifier
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.data.errors.ErrorHandler
import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.deeplink.domain.ScreenDataRepository
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.favorite.savedsearch.abtest.analytics.SavedSearchAnalyticsFacade
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchesRepository
import uz.avtoelon.favorite.savedsearch.abtest.presentation.ToSaveSearchResultTypeMapper
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchResultType
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.navigation.recorder.TabScreenFlowRecorder
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.news.domain.LoadNewsUseCase
import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.presentation.advertlist.NewsAnalyticsFacade
import uz.avtoelon.news.presentation.advertlist.NewsDataMapper
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData
import uz.avtoelon.nps.domain.NpsSessionBasedEligibilityUseCase
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.nps.presentation.NpsSectionCategoryLabelsProvider
import uz.avtoelon.nps.presentation.model.AdvertListNpsData
import uz.avtoelon.personalization.events.domain.PersonalizationEventRepository
import uz.avtoelon.search.domain.SearchQueryBuilderRepository
import uz.avtoelon.search.presentation.SearchQueryBuilderFactory
import uz.avtoelon.searchresults.domain.AdvertSearchListPresenter
import uz.avtoelon.searchresults.domain.FavoriteSearchSubscriptionAdvertsUseCase
import uz.avtoelon.searchresults.domain.SearchAdvertsUseCase
import uz.avtoelon.searchresults.domain.SearchParamsRepository
import uz.avtoelon.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.avtoelon.searchresults.presentation.analytics.OwnAdvertPromoteAnalyticsFacade
import uz.avtoelon.searchresults.presentation.model.AdvertsSearchViewDataList
import uz.avtoelon.searchresults.presentation.model.SectionCategoryLabelsCacheData
import uz.avtoelon.searchresults.presentation.view.status.AdvertListViewStatus

/**
 * Screen state for the advert list. Listener interfaces let the notifiers, repositories and
 * strategies passed in call back into it. uiContext and ioContext default to Main and IO, and
 * callers can pass other contexts instead.
 */
internal class AdvertListViewModel(
    private val advertListData: AdvertListData,
    private val searchAdvertsUseCase: SearchAdvertsUseCase,
    private val favoriteSearchSubscriptionAdvertsUseCase: FavoriteSearchSubscriptionAdvertsUseCase,
    internal val categoryRepository: CategoryRepository,
    private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory,
    private val searchQueryBuilderFactory: SearchQueryBuilderFactory,
    private val searchParamsRepository: SearchParamsRepository,
    private val resourceManager: ResourceManager,
    private val editor: Settings.Editor,
    private val searchQueryBuilderRepository: SearchQueryBuilderRepository,
    private val personalizationEventRepository: PersonalizationEventRepository,
    private val errorHandler: ErrorHandler,
    private val copyHelper: CopyHelper,
    private val analyticsFacade: AnalyticsFacade,
    private val advertListAnalyticsFacade: AdvertListAnalyticsFacade,
    internal val categoryItemToViewMapper: Mapper<Category, CategoryViewItem>,
    private val sectionCategoryLabelsProvider: NpsSectionCategoryLabelsProvider,
    private val analyticsScreenRecorder: ScreenRecorder<AnalyticsScreen>,
    private val screenDataRepository: ScreenDataRepository,
    private val isRootScreen: Boolean,
    private val currencyChangeNotifier: CurrencyChangeNotifier,
    private val categoryAnalyticsRepository: CategoryAnalyticsRepository,
    private val topErrorVisibilityManager: TopErrorVisibilityManager,
    private val navigationEventRepository: NavigationEventRepository,
    private val remoteFavoriteSearchRepository: FavoriteSearchesRepository,
    private val onConnectionAvailableNotifier: OnConnectionAvailableNotifier,
    internal val tabScreenFlowRecorder: TabScreenFlowRecorder,
    private val toSaveSearchResultTypeMapper: ToSaveSearchResultTypeMapper,
    private val saveSearchAnalyticsFacade: SavedSearchAnalyticsFacade,
    private val npsSessionBasedEligibilityUseCase: NpsSessionBasedEligibilityUseCase,
    private val showFilterInteractedCesStrategy: ShowCsatCesStrategy,
    private val favoriteAdvertsObservable: FavoriteAdvertsObservable,
    internal val favoritesRepository: FavoritesRepository,
    internal val favoriteAnalyticsFacade: FavoriteAnalyticsFacade,
    private val ownAdvertPromoteAnalyticsFacade: OwnAdvertPromoteAnalyticsFacade,
    private val photoListSessionDurationUseCase: PhotoListSessionDurationUseCase,
    private val photoListAnalyticsFacade: PhotoListAnalyticsFacade,
    private val photoListAnalyticsGroupResolver: PhotoListAnalyticsGroupResolver,
    private val photoListUrlPurifier: PhotoListUrlPurifier,
    private val loadNewsUseCase: LoadNewsUseCase,
    private val newsDataMapper: NewsDataMapper,
    internal val newsAnalyticsFacade: NewsAnalyticsFacade,
    internal val analyticsSource: String,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : ViewModel(),
    AdvertListController,
    ScreenDataObserver,
    CurrencyChangeListener,
    TopErrorVisibilityListener,
    AdvertSearchListPresenter,
    TabScreenFlowListener,
    ShowCsatCesListener,
    FavoriteAdvertsObserver,
    LoadNewsPresenter {

    private var eventByRegionAlreadySent: Boolean = false
    private var eventByPriceAlreadySent: Boolean = false
    private var advertLoadJob: Job? = null
    // Starts at one column until changed.
    private var spanCount: Int = 1
    // Entries are nullable, so code reading this list has to handle null positions.
    private val advertList: MutableList<Advertisement?> = mutableListOf()
    // A plain list, so nothing here stops the same id from being stored twice.
    private val favoriteAdvertsIds: MutableList<Long> = mutableListOf()
    // A set, so adding an id that is already present has no effect.
    private val prolongAdvertIds: HashSet<Long> = hashSetOf()
    private var listType: String? = null
    private var topErrorText: String? = null
    // Offset and total both start at zero before the first page is loaded.
    private var currentOffset: Long = 0
    private var totalCount: Long = 0
    private var lastVisibleAdvert: Long = 0L
    private var isListingCsatShown: Boolean = false
    internal var isFilterInteractedCesShown: Boolean = false
    // Read by onConnectionAvailableObserver; while true, connection recovery does not reload
    // categories.
    internal var doesLifecycleOwnerStopped: Boolean = false
    private var sectionCategoryLabelsCache: SectionCategoryLabelsCacheData? = null
    // The news feature is treated as unavailable until set otherwise.
    private var isNewsFeatureAvailable: Boolean = false

    internal val searchIdLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private val searchQueryBuilderLiveData: MutableLiveData<SearchQueryBuilder> = MutableLiveData<SearchQueryBuilder>()
    // SingleLiveEvent holders carry one-off events such as animations, load errors and navigation.
    // MutableLiveData holders keep their last value for observers that attach later.
    private val animationLiveData: SingleLiveEvent<AdvertListLoadingAnimation> = SingleLiveEvent<AdvertListLoadingAnimation>()
    private val loadErrorResultLiveData: SingleLiveEvent<AdvertListLoadErrorResult> = SingleLiveEvent<AdvertListLoadErrorResult>()
    private val fullEmptyListLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val navigationLiveData: SingleLiveEvent<AdvertListNavigation> = SingleLiveEvent<AdvertListNavigation>()
    private val bannerTargetingParamsLiveData: MutableLiveData<BannerTargetingParams> = MutableLiveData<BannerTargetingParams>()
    // Starts as null, so the first value an observer sees may be null rather than a list.
    internal val categoryItemsLiveData: MutableLiveData<List<CategoryViewItem>?> = MutableLiveData<List<CategoryViewItem>?>(null)
    private val lastAdvertListUserActionLiveData: MutableLiveData<AdvertListUserAction?> = MutableLiveData<AdvertListUserAction?>(null)
    private val advertListLiveData: MutableLiveData<AdvertsSearchViewDataList?> = MutableLiveData<AdvertsSearchViewDataList?>(null)
    private val advertListLoadLiveData: SingleLiveEvent<AdvertsSearchViewDataList> = SingleLiveEvent<AdvertsSearchViewDataList>()
    // Starts false until a load sets it.
    private val advertListLoadedStateLiveData: TorvilioMutableLiveData<Boolean> = TorvilioMutableLiveData<Boolean>(false)
    private val advertListConfigurationLiveData: MutableLiveData<AdvertListConfiguration> = MutableLiveData<AdvertListConfiguration>()
    // Starts idle with isCentral = false before any load has run.
    private val advertListViewStatus = MutableLiveData<AdvertListViewStatus>(IdleAdvertListViewStatus(isCentral = false))
    private val newScreenDataLiveData: MutableLiveData<ScreenData> = MutableLiveData<ScreenData>()
    private val currencyChangeLiveData: TorvilioMutableLiveData<Unit> = TorvilioMutableLiveData<Unit>()
    // Both top-error holders start with empty states rather than no value, so observers get a
    // non-null state from the start.
    private val topErrorStateLiveData: TorvilioMutableLiveData<AdvertListTopErrorState> = TorvilioMutableLiveData<AdvertListTopErrorState>(EmptyAdvertListTopErrorState())
    private val topErrorTopLoadingLiveData: TorvilioMutableLiveData<AdvertListTopErrorLoading> = TorvilioMutableLiveData<AdvertListTopErrorLoading>(EmptyAdvertListTopErrorLoading())
    // Null is assigned during construction, right after the holder is created, instead of leaving
    // it without a value.
    internal val npsStartLiveData: TorvilioMutableLiveData<AdvertListNpsData?> = TorvilioMutableLiveData<AdvertListNpsData?>().apply {
        value = null
    }
    private val showSortsLiveData = TorvilioMutableLiveData<List<Sort>>()

    // Lambdas compare by identity, so adding the same instance twice keeps one entry, while two
    // separate lambdas with the same body are both stored.
    internal val deferredActionsIfCurrentTabSelected: MutableSet<() -> Unit> = mutableSetOf()

    // The reload starts before the analytics event is sent. This path always reports reason
    // "swipe" and page 1.
    internal val reloadAction: () -> Unit = {
        bridgeAction {
            reload()
            advertListAnalyticsFacade.advertListOnlyUpdate(
                updateReason = "swipe",
                currentPage = 1
            )
        }
    }

    private val saveSearchLiveData = TorvilioMutableLiveData<SaveSearchResultType>()

    // The save-search button starts hidden and expanded (both flags false).
    private val shouldShowSaveSearchButtonLiveData = TorvilioMutableLiveData<Boolean>(false)

    private val shouldCollapseSaveSearchButtonLiveData = TorvilioMutableLiveData<Boolean>(false)

    private val favoriteAdvertsIdsLiveData = TorvilioMutableLiveData<List<Long>>()

    private val newsBlocksListLiveData: TorvilioMutableLiveData<List<NewsBlockViewData>> = TorvilioMutableLiveData<List<NewsBlockViewData>>()

    private val bottomArticleLiveData: TorvilioMutableLiveData<NewsData?> = TorvilioMutableLiveData<NewsData?>()

    // When the connection comes back, categories are requested again only while the lifecycle
    // owner is not stopped. A notification that arrives while it is stopped is dropped, not queued
    // for later.
    private val onConnectionAvailableObserver: OnConnectionAvailableObserver = OnConnectionAvailableObserver {
        if (!doesLifecycleOwnerStopped) {
            bridgeAction { setupCategories() }
        }
    }

    // Runs once per view model, during construction: categories are set up first, then the initial
    // category from advertListData is applied. Both happen before any observer can attach.
    init {
        setupCategories()
        setCategory(advertListData.initialParams.category)
    }
}
