package uz.avtoelon.searchresults.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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
import kz.albevo.sdk.util.observer.Observer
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
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.navigation.recorder.TabScreenFlowRecorder
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.news.domain.LoadNewsUseCase
import uz.avtoelon.news.presentation.advertlist.NewsAnalyticsFacade
import uz.avtoelon.news.presentation.advertlist.NewsDataMapper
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
import uz.avtoelon.searchresults.presentation.view.status.AdvertListViewStatus

class AdvertListViewModel(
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
    categoryItemToViewMapper: Mapper<in Category, out CategoryViewItem>,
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
    private val uiContext: CoroutineContext,
    private val ioContext: CoroutineContext,
) : ViewModel(), AdvertListController, ScreenDataObserver, CurrencyChangeListener, TopErrorVisibilityListener, AdvertSearchListPresenter,
    TabScreenFlowListener, ShowCsatCesListener, FavoriteAdvertsObserver, LoadNewsPresenter {

    // The constructor takes a variance-projected mapper so callers can pass one that accepts a
    // supertype of Category or returns a subtype of CategoryViewItem. The cast to the invariant
    // type is erased at runtime and performs no check.
    internal val categoryItemToViewMapper: Mapper<Category, CategoryViewItem> = categoryItemToViewMapper as Mapper<Category, CategoryViewItem>

    private var spanCount = 1
    private val onConnectionAvailableObserver = object : Observer<Unit> {

        // No job exists before the first notification, so the isInitialized check below must run
        // before previousJob is read.
        lateinit var previousJob: Job

        override fun notify(data: Unit) {
            // A job started on an earlier notification is still running
            if (::previousJob.isInitialized && previousJob.isActive) {
                // Notifications that arrive while a refresh is still running are dropped rather
                // than queued, so a burst of connectivity events starts at most one refresh at a
                // time.
                return
            }
            // The job is stored so the next notification can see whether this refresh has
            // finished.
            previousJob = viewModelScope.launch {
                // Because it runs in viewModelScope, the refresh is cancelled when the ViewModel
                // is cleared.
                onRefresh()
            }
        }
    }

    private val advertList = mutableListOf<Advertisement>()
    private val favoriteAdvertsIds = mutableListOf<Long>()
    // A hash set, so adding the same advert id twice keeps a single entry.
    private val prolongAdvertIds = hashSetOf<Long>()
    private var topErrorText = ""

    private val animationLiveData = SingleLiveEvent<AdvertListLoadingAnimation>()
    private val loadErrorResultLiveData = SingleLiveEvent<AdvertListLoadErrorResult>()
    // A MutableLiveData keeps its last value and delivers it again to each newly attached
    // observer.
    private val fullEmptyListLiveData = MutableLiveData<Boolean>()
    private val navigationLiveData = SingleLiveEvent<AdvertListNavigation>()
    private val bannerTargetingParamsLiveData = MutableLiveData<BannerTargetingParams>()

    internal val categoryItemsLiveData = MutableLiveData<List<CategoryViewItem>>()
    private val lastAdvertListUserActionLiveData = MutableLiveData<AdvertListUserAction>()
    private val advertListLiveData = MutableLiveData<AdvertsSearchViewDataList>()
    private val advertListLoadLiveData = SingleLiveEvent<AdvertsSearchViewDataList>()
    private val advertListLoadedStateLiveData = TorvilioMutableLiveData<Boolean>()
    private val advertListConfigurationLiveData = MutableLiveData<AdvertListConfiguration>()
    private val advertListViewStatus = MutableLiveData<AdvertListViewStatus>()
    private val newScreenDataLiveData: MutableLiveData<ScreenData> = TorvilioMutableLiveData<ScreenData>()
    private val currencyChangeLiveData = TorvilioMutableLiveData<Unit>()
    private val topErrorStateLiveData = TorvilioMutableLiveData<AdvertListTopErrorState>()
    private val topErrorTopLoadingLiveData = TorvilioMutableLiveData<AdvertListTopErrorLoading>()
    internal val searchIdLiveData = MutableLiveData<String>()
    internal val npsStartLiveData = TorvilioMutableLiveData<AdvertListNpsData>()
    private val searchQueryBuilderLiveData = MutableLiveData<SearchQueryBuilder>()
    private val showSortsLiveData = TorvilioMutableLiveData<List<Sort>>()

    init {
        // Property initializers and init blocks run in declaration order, so this LiveData already
        // exists here. It holds the initial action before any observer attaches.
        lastAdvertListUserActionLiveData.value = getInitUserAction()

        // The string is sent exactly as spelled. Changing it changes the value reported with the
        // event.
        sendAddAdvertsShownEvent("buttom_button")
        if (isHot()) {
            // This event is only sent for a hot search, once per ViewModel instance.
            sendShowedHotSearchEvent()
        }

        if (isSearchSubscription()) {
            // This event is only sent when the list was opened from a search subscription.
            saveSearchAnalyticsFacade.sendSavedSearchSubscriptionListViewedEvent("saved_search_message")
        }

        addAnalyticsScreen()
        // Listener registration comes last in init, after every property above has been
        // initialized, so a callback that fires during registration sees complete state. From here
        // on, both observables hold a reference to this instance.
        tabScreenFlowRecorder.addTabScreenFlowListener(this)
        favoriteAdvertsObservable.registerObserver(this)
    }

}
