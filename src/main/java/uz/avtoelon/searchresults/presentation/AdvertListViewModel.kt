/*
 * Drives the advert listing screen. From AdvertListData it derives a starting toolbar action and a
 * SearchQueryBuilder, then loads pages of adverts through SearchAdvertsUseCase, or by bucket id
 * for saved-search subscriptions. It turns the presenter callbacks into LiveData for list content,
 * loaders, errors, sorts, news, NPS prompts and navigation. lastAdvertListUserActionLiveData is
 * the shared state that most checks read, such as isHot, isFromDeeplink and the category id
 * lookups. Only one load job runs at a time, and offset and total carry over between pages. The
 * view must forward onStart, onResume, onPause and onStop, and the listeners registered in init
 * are released in onCleared.
 */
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
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kz.albevo.sdk.util.observer.Observer
import kotlinx.coroutines.withContext
import kz.albevo.sdk.api.models.search.SearchResponse
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType
import uz.avtoelon.main.presentation.ScreenDataType
import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.navigation.Home
import uz.avtoelon.news.domain.model.NewsFeatureStateData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import kotlinx.coroutines.delay
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import uz.avtoelon.navigation.domain.ProlongClickedEvent
import uz.avtoelon.news.presentation.advertlist.model.NewsWebViewSource
import androidx.lifecycle.LiveData
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchRequestResult
import uz.avtoelon.motivation.presentation.model.MotivationAdvertData
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.model.MotivationScreenType
import uz.avtoelon.motivation.presentation.model.MotivationSource
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.R
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.searchresults.domain.model.OwnAdvertPromote
import java.net.URI
import kz.albevo.sdk.util.model.isSuccess
import uz.avtoelon.advertlist.domain.model.AdvertsSearchLoadData
import kz.albevo.sdk.util.Translatable
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.menu.tiles.domain.model.Tile
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.util.Logger
import uz.avtoelon.model.search.HotSort
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.analytics.domain.HotAdvertsAnalyticsScreen
import uz.avtoelon.analytics.domain.SearchAnalyticsScreen
import uz.avtoelon.extensions.convertToNumericString
import uz.avtoelon.search.analytics.SearchParamsAnalyticsModel
import uz.avtoelon.searchresults.presentation.analytics.HotListAnalyticsModel
import uz.avtoelon.ui.model.ErrorStubViewData

private const val NOT_SUBSCRIPTION_NOT_RECOMMENDATION = false
private const val IN_BAZAAR_SEARCH_PARAMETER_NAME = "in-bazaar"
private const val IN_BAZAAR_SEARCH_PARAMETER_CHOSEN_VALUE = "1"
/**
 * Sort key for subscription bucket loads until the user picks another sort in onSortSelected.
 */
private const val DEFAULT_SORT_BY = "add_date-desc"
/**
 * Page size compared with totalCount in onNeedsToLoadMore. With total 45 and offset 20 the check
 * 45 <= 40 fails, so another page loads; at offset 40 the check 45 <= 60 passes and loading stops.
 */
private const val DEFAULT_ADVERT_LIMIT = 20L
private const val WITH_SINGLE_PARAM = 1
private const val WITHOUT_PARAMS = 0
/**
 * Offset before any response arrives; each successful load overwrites it with the offset from the
 * response.
 */
private const val INIT_OFFSET = 0L
/**
 * Means no scroll position has been recorded yet in handleStateSaveSearchButton, so a reported
 * position of 0 is also treated as unrecorded.
 */
private const val DEFAULT_LAST_VISIBLE_ADVERT = 0L
private const val NO_CATEGORY_ID = -1L
private const val EMPTY_BODY = ""
private const val EMPTY_SEARCH_QUERY = EMPTY_BODY
private const val EMPTY_STRING = ""
private const val DASH = "-"
private const val UNDERSCORE = "_"
private const val AUTO_CAR_CREDIT = "auto.car.credit"
private const val OFFSET_QUERY_PARAM_KEY_FORMAT = "&offset=%d"
private const val OPTIONAL_SEARCH_QUERY_PREFIX = "?"
private const val HOT_KEY_IN_URI = "hot/"
private const val GET_SEARCH_QUERY_BUILDER_RESPONSE_EXCEPTION =
	"A call to getSearchQueryBuilder() finished with an error. However, the cause of the response is null."
private const val DEFAULT_ADS_VISIBILITY_SPAN_COUNT = 1
/**
 * Divisor that turns the session timer total from milliseconds into seconds before it is sent.
 */
private const val MILLIS_IN_SECOND = 1000
private const val START_LISTING_CSAT_SCROLL_POSITION = 9L
private const val ADVERT_ID = "advert_id"
/**
 * Pause in milliseconds before the top error retry in onTopErrorRefreshWithDelayButtonClicked.
 */
private const val ONE_SECOND_IN_MILLISECOND = 1000L

/**
 * Implements the presenter, listener and observer interfaces so that collaborators can call back
 * into it. The search use case reports through onAdvertsLoadSuccess and onAdvertsLoadError, the
 * top error manager through the onUpdateTopError methods, and the news use case through
 * onNewsLoaded. LiveData is written on uiContext or the main-bound viewModelScope, and repository
 * and analytics work is mostly launched on ioContext; the two contexts default to the Main and IO
 * dispatchers. Internal members are read and written by helper classes in this package, such as
 * the lambda classes.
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

    // One-shot flags, so the recommend-by-region scroll event and the recommend-by-price scroll
    // event are each sent at most once per view model.
    private var eventByRegionAlreadySent: Boolean = false
    private var eventByPriceAlreadySent: Boolean = false
    // The current page load. loadAdverts and loadAdvertsByBucketId return early while it is still
    // active, so a request made during a load is dropped, not queued.
    private var advertLoadJob: Job? = null
    // Sort used for subscription bucket pages, kept so later pages follow the chosen sort.
    private var subscriptionSortBy: String = DEFAULT_SORT_BY
    // Column count from onSizeChanged; changeAdvertListConfiguration allows ads only when it is 1.
    private var spanCount: Int = 1
    // Adverts gathered across pages: a Refresh result replaces the contents and a LoadMore result
    // is appended. Whether it is empty decides whether onStart starts the first load and whether a
    // failure shows the full-screen error stub.
    private val advertList: MutableList<Advertisement?> = mutableListOf()
    // Copy of the favorite ids pushed by the favorites observable; this same list instance is what
    // favoriteAdvertsIdsLiveData receives.
    private val favoriteAdvertsIds: MutableList<Long> = mutableListOf()
    // Advert ids whose prolong button show event was already sent, so each id is logged once.
    private val prolongAdvertIds: HashSet<Long> = hashSetOf()
    // List type from the latest successful response, passed to news analytics and used by
    // getListType for listings not eligible for session tracking.
    internal var listType: String? = null
    // Error message from the latest failed load, sent with the top error view and click analytics.
    private var topErrorText: String = ""
    // Together with totalCount, copied from each successful response and read by onNeedsToLoadMore
    // and by the LoadMore offset step.
    private var currentOffset: Long = INIT_OFFSET
    private var totalCount: Long = 0
    // Last scroll position used to decide which way the save search button collapses.
    private var lastVisibleAdvert: Long = DEFAULT_LAST_VISIBLE_ADVERT
    // Set once the listing CSAT has been requested, so further scrolling does not request it
    // again.
    private var isListingCsatShown: Boolean = false
    // Set by the CES lambda when the filter interacted prompt is published;
    // startFilterInteractedCes stops calling the strategy afterwards.
    internal var isFilterInteractedCesShown: Boolean = false
    // True between onStop and the next onStart.
    internal var doesLifecycleOwnerStopped: Boolean = false
    // One-entry cache shared by getSectionLabel and getCategoryLabel, keyed by category id.
    private var sectionCategoryLabelsCache: SectionCategoryLabelsCacheData? = null
    // Mirrors the latest news feature state. It gates news block analytics and sets the news
    // button flag in the Empty and Scrolled toolbar actions.
    private var isNewsFeatureAvailable: Boolean = false

    // Search uuid of the latest successful response, forwarded with advert details navigation,
    // save search analytics and news analytics.
    internal val searchIdLiveData: MutableLiveData<String> = MutableLiveData<String>()
    // The builder the listing loads with. The initial subscription loading does not set it,
    // because it loads by bucket id, and each load writes its offset into this builder in place.
    internal val searchQueryBuilderLiveData: MutableLiveData<SearchQueryBuilder> = MutableLiveData<SearchQueryBuilder>()
    // One-shot loader events. The code uses loader id 0 when a listing starts loading, 1 before a
    // next-page request and 3 when a load finishes.
    internal val animationLiveData: SingleLiveEvent<AdvertListLoadingAnimation> = SingleLiveEvent<AdvertListLoadingAnimation>()
    // One-shot error result for the full-screen stub. It is set when a load fails while no adverts
    // are held, or when the URI builder or the category cannot be resolved.
    internal val loadErrorResultLiveData: SingleLiveEvent<AdvertListLoadErrorResult> = SingleLiveEvent<AdvertListLoadErrorResult>()
    // True when a refresh returns no adverts for Search data, and false for every other data type.
    internal val fullEmptyListLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val navigationLiveData: SingleLiveEvent<AdvertListNavigation> = SingleLiveEvent<AdvertListNavigation>()
    internal val bannerTargetingParamsLiveData: MutableLiveData<BannerTargetingParams> = MutableLiveData<BannerTargetingParams>()
    internal val categoryItemsLiveData: MutableLiveData<List<CategoryViewItem>?> = MutableLiveData<List<CategoryViewItem>?>(null)
    // Toolbar state and the main mode switch: the hot, category, search, subscription and deeplink
    // checks all read it. init sets it from AdvertListData before anything else reads it.
    private val lastAdvertListUserActionLiveData: MutableLiveData<AdvertListUserAction?> = MutableLiveData<AdvertListUserAction?>(null)
    // Last non-empty refresh result. isAdvertListEmpty reads it to choose which top error kind to
    // show.
    private val advertListLiveData: MutableLiveData<AdvertsSearchViewDataList?> = MutableLiveData<AdvertsSearchViewDataList?>(null)
    // One event per LoadMore page, carrying only that page's adverts.
    private val advertListLoadLiveData: SingleLiveEvent<AdvertsSearchViewDataList> = SingleLiveEvent<AdvertsSearchViewDataList>()
    // False until the first successful load.
    internal val advertListLoadedStateLiveData: TorvilioMutableLiveData<Boolean> = TorvilioMutableLiveData<Boolean>(false)
    // Builder plus ad and category settings for the list, rebuilt after each success, on empty
    // results and on span changes.
    private val advertListConfigurationLiveData: MutableLiveData<AdvertListConfiguration> = MutableLiveData<AdvertListConfiguration>()
    // Holds no status until the fragment saves one.
    internal val advertListViewStatus = MutableLiveData<AdvertListViewStatus>()
    internal val newScreenDataLiveData: MutableLiveData<ScreenData> = MutableLiveData<ScreenData>()
    private val currencyChangeLiveData: TorvilioMutableLiveData<Unit> = TorvilioMutableLiveData<Unit>()
    // Both top-error holders stay empty until the top error manager reports a state.
    private val topErrorStateLiveData: TorvilioMutableLiveData<AdvertListTopErrorState> = TorvilioMutableLiveData<AdvertListTopErrorState>()
    private val topErrorTopLoadingLiveData: TorvilioMutableLiveData<AdvertListTopErrorLoading> = TorvilioMutableLiveData<AdvertListTopErrorLoading>()
    // Starts as null, so observers get a null value before any prompt is published.
    internal val npsStartLiveData: TorvilioMutableLiveData<AdvertListNpsData?> = TorvilioMutableLiveData<AdvertListNpsData?>().apply {
        value = null
    }
    // Sort options from the latest refresh response.
    internal val showSortsLiveData = TorvilioMutableLiveData<List<Sort>>()

    // Actions to run once the screen is started or the Home tab is selected. Because this is a
    // set, adding the same lambda instance twice, such as reloadAction, keeps one entry.
    internal val deferredActionsIfCurrentTabSelected: MutableSet<() -> Unit> = mutableSetOf()

    // Refreshes from offset 0, then reports a swipe update for page 1.
    internal val reloadAction: () -> Unit = {
        viewModelScope.launch(uiContext) {
            onRefresh()
            advertListAnalyticsFacade.advertListOnlyUpdate(
                updateReason = "swipe",
                currentPage = 1
            )
        }
    }

    // Mapped outcome of the latest save search request, success or failure.
    internal val saveSearchLiveData = TorvilioMutableLiveData<SaveSearchResultType>()

    // Starts false and is set to true only after a refresh that qualifies for the save search
    // button.
    internal val shouldShowSaveSearchButtonLiveData = TorvilioMutableLiveData<Boolean>(false)

    // True after scrolling down past the one-item tolerance, false after scrolling up.
    internal val shouldCollapseSaveSearchButtonLiveData = TorvilioMutableLiveData<Boolean>(false)

    internal val favoriteAdvertsIdsLiveData = TorvilioMutableLiveData<List<Long>>()

    // Mapped news blocks, emptied when the news feature is disabled.
    internal val newsBlocksListLiveData: TorvilioMutableLiveData<List<NewsBlockViewData>> = TorvilioMutableLiveData<List<NewsBlockViewData>>()

    // Pinned bottom article. It is accepted only on the root screen and cleared when news is
    // disabled.
    internal val bottomArticleLiveData: TorvilioMutableLiveData<NewsData?> = TorvilioMutableLiveData<NewsData?>()

    // When the connection comes back, ConnectionAvailableNotifier reloads the list, or defers the
    // reload while the lifecycle owner is stopped or another tab is shown.
    private val onConnectionAvailableObserver = object : Observer<Unit> {
        override fun notify(data: Unit) {
            viewModelScope.launch(uiContext) { ConnectionAvailableNotifier(this@AdvertListViewModel)() }
        }
    }

    init {
        // The starting toolbar action is set first because isHot, isSearchSubscription and
        // addAnalyticsScreen below all read it.
        lastAdvertListUserActionLiveData.value = getInitUserAction()

        // Sent once per view model, always with the same fixed source value.
        sendAddAdvertsShownEvent("buttom_button")
        if (isHot()) {
            sendShowedHotSearchEvent()
        }

        if (isSearchSubscription()) {
            saveSearchAnalyticsFacade.sendSavedSearchSubscriptionListViewedEvent("saved_search_message")
        }

        addAnalyticsScreen()
        // Both registrations stay active until onCleared releases them.
        tabScreenFlowRecorder.addTabScreenFlowListener(this)
        favoriteAdvertsObservable.registerObserver(this)
    }

    /**
     * The favorites observer, tab listener and network callback are released only here, not in
     * onPause.
     */
    override fun onCleared() {
        unsubscribeNetworkCallback()
        favoriteAdvertsObservable.unregisterObserver(this)
        tabScreenFlowRecorder.removeTabScreenFlowListener(this)
        sendUserSessionDurationAnalytics()
    }

    /**
     * Метод вызывается из [CurrencyChangeNotifier].
     */
    override fun onCurrencyChange() {
        // Carries no data; each call only signals that the currency changed.
        currencyChangeLiveData.value = Unit
    }

    override fun onShowCsatCes(showCsatCesName: ShowCsatCesName) {
        // The category id is read before the coroutine starts and passed to the lambda, which
        // publishes a prompt only for ShowFilterInteractedCes.
        val categoryId = getCategoryIdOrNull()
        viewModelScope.launch(uiContext) {
            AdvertListViewModelOnShowCsatCesLambda(showCsatCesName, this@AdvertListViewModel, categoryId)()
        }
    }

    override fun onFavoriteAdvertsIdsListChanged(newList: List<Long>) {
        // Copies the new ids into favoriteAdvertsIds, then posts that list on uiContext; later
        // calls clear and refill the same instance.
        val list = favoriteAdvertsIds ?: return
        list.clear()
        list.addAll(newList)
        viewModelScope.launch(uiContext) {
            favoriteAdvertsIdsLiveData.value = list
        }
    }

    override fun onRefresh() {
        // Without a builder yet, this runs the initial setup instead, which loads the first page
        // itself. Otherwise it reloads from offset 0.
        val searchQueryBuilder = searchQueryBuilderLiveData.value ?: let { initSearchQueryBuilder(); return }
        loadAdverts(AdvertsLoadType.Refresh, searchQueryBuilder)
    }

    override fun notify(screenData: ScreenData) {
        newScreenDataLiveData.value = screenData
    }

    override val screenDataType = ScreenDataType.ADVERT_LIST

    override fun onNeedsToLoadMore() {
        // 20 adverts per page
        if (totalCount <= currentOffset + DEFAULT_ADVERT_LIMIT) return

        // Subscription listings page by bucket id. Other listings need a builder and do nothing
        // when none exists yet.
        if (isSearchSubscription()) {
            // Shows loader id 1 before the request. The in-flight check inside the load methods
            // can still drop the request.
            handleAdvertListLoadingAnimation(1, true)
            // The cast throws ClassCastException unless advertListData is a SearchSubscription.
            // Subscriptions page by bucket id with the last chosen sort instead of the
            // query builder.
            val bucketId = (advertListData as AdvertListData.SearchSubscription).bucketId
            loadAdvertsByBucketId(bucketId, subscriptionSortBy, AdvertsLoadType.LoadMore)
        } else {
            val searchQueryBuilder = searchQueryBuilderLiveData.value ?: return
            handleAdvertListLoadingAnimation(1, true)
            loadAdverts(builder = searchQueryBuilder)
        }
    }

    override fun onUpdateTopErrorLoading(topErrorLoading: AdvertListTopErrorLoading) {
        topErrorTopLoadingLiveData.value = topErrorLoading
    }

    override fun onUpdateTopErrorVisibility(topErrorState: AdvertListTopErrorState) {
        topErrorStateLiveData.value = topErrorState
    }

    override fun onAdvertsLoadSuccess(loadType: AdvertsLoadType, result: SearchResponse) {
        // Runs on uiContext. listType and searchId are stored before anything reads them, and
        // offset and total are updated in handleAdvertsLoadedSuccess before the configuration is
        // rebuilt. A success also stops waiting for connectivity.
        viewModelScope.launch(uiContext) {
            listType = result.listType
            searchIdLiveData.value = result.uuid

            setupBanners(result.analytics)
            startNps()
            startFilterInteractedCes()

            handleAdvertsLoadedAnimation()
            handleAdvertsLoadedSuccess(loadType, result)

            searchQueryBuilderLiveData.value?.let { changeAdvertListConfiguration(it) }
            advertListLoadedStateLiveData.value = true
            unsubscribeNetworkCallback()
            sendAdvertsLoadedSuccessEvent(result)

            // Deeplink listings report their view through sendShowedSearchFromDeeplinkEvent
            // instead, so a listing never sends both events.
            if (!isHot() && !isFromDeeplink()) {
                sendViewListingEvent(result.uuid, result.total)
            }

            if (isFromDeeplink()) {
                sendShowedSearchFromDeeplinkEvent(result.total)
            }

        }
    }

    override fun onAdvertsLoadError(error: Exception) {
        // Updates the top error and the stub on uiContext, then starts listening for connectivity
        // when the cause is NoConnectionException.
        viewModelScope.launch(uiContext) {
            handleAdvertsLoadedFailure(error)
            doOnNoConnectionException(error)
        }
    }

    override fun setNewsFeatureAvailability(newsFeatureStateData: NewsFeatureStateData) {
        // Copies the new news flag into the current toolbar action when it is Empty or Scrolled;
        // other actions are left as they are. Disabling the feature also clears the news blocks
        // and the bottom article.
        viewModelScope.launch {
            isNewsFeatureAvailable = newsFeatureStateData.isEnabled

            when (val value = lastAdvertListUserActionLiveData.value) {
                is AdvertListUserAction.Empty ->
                    lastAdvertListUserActionLiveData.value = value.copy(newsFeatureStateData.isEnabled)
                is AdvertListUserAction.Scrolled ->
                    lastAdvertListUserActionLiveData.value =
                        value.copy(isNewsButtonEnabled = newsFeatureStateData.isEnabled)
                else -> Unit
            }

            if (!newsFeatureStateData.isEnabled) {
                newsBlocksListLiveData.value = emptyList()
                bottomArticleLiveData.value = null
            }

            // The A/B group event is sent on ioContext only after the UI-side updates above.
            withContext(ioContext) {
                AdvertListViewModelSetNewsFeatureAvailabilityLambda(this@AdvertListViewModel, newsFeatureStateData)()
            }
        }
    }

    override fun onNewsLoaded(newsList: List<NewsData>) {
        // Maps the loaded news into view blocks and publishes them on the main scope.
        viewModelScope.launch {
            newsBlocksListLiveData.value = newsDataMapper.map(newsList)
        }
    }

    override fun onBottomArticleLoaded(newsData: NewsData) {
        // Bottom articles are ignored on screens other than the root screen.
        if (!isRootScreen) return
        viewModelScope.launch {
            bottomArticleLiveData.value = newsData
        }
    }

    override fun onSelectedTabChange(tabScreen: BottomTabScreen) {
        // Deferred actions run when the Home tab becomes selected.
        if (tabScreen is Home) executeDeferredActions()
    }

    fun onStart() {
        // Clears the stopped flag, then starts the first load when no adverts are held or reloads
        // news otherwise, then runs the deferred actions.
        doesLifecycleOwnerStopped = false
        handleStartLoading()
        executeDeferredActions()
    }

    fun onResume() {
        screenDataRepository.subscribe(this)
        currencyChangeNotifier.addListener(this)
        topErrorVisibilityManager.addListener(this)
        // Asks the manager to push its current state to the listener just added, so the banner and
        // loader match again after returning to the screen.
        topErrorVisibilityManager.onNeedUpdateState()

        startUserSessionTracking()
    }

    fun onPause() {
        screenDataRepository.unsubscribe(this)
        currencyChangeNotifier.removeListener(this)
        // With DefaultTopErrorVisibilityManager this hides the loader without notifying anyone,
        // and removeListener then stops further updates until onResume.
        topErrorVisibilityManager.onStopLoading()
        topErrorVisibilityManager.removeListener()

        stopUserSessionTracking()
    }

    fun onScrolled(lastVisibleItem: Long) {
        // Scroll positions drive both the save search button collapse and the one-time listing
        // CSAT.
        handleStateSaveSearchButton(lastVisibleItem)
        handleStartListingCsat(lastVisibleItem)
    }

    fun onScrollGlobal(lastVisibleItem: Long) {
        handleNewsBlockVisibleAnalytics(lastVisibleItem)
    }

    fun onLastCompletelyVisibleAdvertChanged(lastVisibleAdvert: AdvertisementV2?) {
        // Each recommend-by event is sent the first time an advert with that source becomes the
        // last completely visible one.
        if (!eventByPriceAlreadySent && lastVisibleAdvert?.source == "recommend_by_price") {
            advertListAnalyticsFacade.sendUserScrolledToRecommendByPriceFirstAdvert()
            eventByPriceAlreadySent = true
        }
        if (!eventByRegionAlreadySent && lastVisibleAdvert?.source == "recommend_by_region") {
            advertListAnalyticsFacade.sendUserScrolledToRecommendByRegionFirstAdvert()
            eventByRegionAlreadySent = true
        }
    }

    fun onToolbarExpanded() {
        // Only Empty and Scrolled actions toggle with the toolbar; category, section and search
        // toolbars keep their action.
        if (!shouldChangeAction()) return
        lastAdvertListUserActionLiveData.value = getEmptyAction()
    }

    fun onToolbarCollapsed() {
        if (!shouldChangeAction()) return
        lastAdvertListUserActionLiveData.value = getScrolledAction()
    }

    fun onSearchClicked(catIds: List<Int>? = null, source: String) {
        val builder = searchQueryBuilderLiveData.value ?: return
        // The given catIds are written into the listing's own builder before it is copied for the
        // search screen, so the listing keeps them too.
        catIds?.let { builder.setCatIds(it) }
        navigateToSearch(builder, source)
        sendSearchClickedEvent(source)
    }

    fun onSizeChanged(spanCount: Int) {
        // Non-positive span counts are ignored. The configuration is rebuilt only once a builder
        // exists.
        if (spanCount <= 0) return
        this.spanCount = spanCount
        val builder = searchQueryBuilderLiveData.value ?: return
        changeAdvertListConfiguration(builder)
    }

    fun onNeedToSaveAdvertListStatus(state: AdvertListViewStatus) {
        advertListViewStatus.value = state
    }

    fun onDropdownMenuButtonClicked() {
        navigationLiveData.value = AdvertListNavigation.DropdownMenu
    }

    fun onCreditCalculatorWebViewReturned() {
        // The three webview return handlers each publish a CES with the current labels. A missing
        // category id becomes the string "null".
        val categoryId = getCategoryIdOrNull()
        npsStartLiveData.value = AdvertListNpsData.CreditCalculatorCes(
            sectionLabel = getSectionLabel(categoryId),
            categoryLabel = getCategoryLabel(categoryId),
            categoryId = categoryId.toString(),
        )
    }

    fun onDynamicWebViewReturned(independentEvent: String) {
        val categoryId = getCategoryIdOrNull()
        npsStartLiveData.value = AdvertListNpsData.DynamicWebView(
            sectionLabel = getSectionLabel(categoryId),
            categoryLabel = getCategoryLabel(categoryId),
            categoryId = categoryId.toString(),
            independentEvents = listOf(independentEvent),
        )
    }

    fun onNewsWebViewReturned(independentEvent: String) {
        val categoryId = getCategoryIdOrNull()
        npsStartLiveData.value = AdvertListNpsData.NewsWebView(
            sectionLabel = getSectionLabel(categoryId),
            categoryLabel = getCategoryLabel(categoryId),
            categoryId = categoryId.toString(),
            independentEvents = listOf(independentEvent),
        )
    }

    fun onMotivationScreenReturned() {
        // Reloads from offset 0 with the current builder, and does nothing before a builder
        // exists.
        val loadType = AdvertsLoadType.Refresh
        val builder = searchQueryBuilderLiveData.value ?: return
        loadAdverts(loadType, builder)
    }

    fun onToolbarNewsClicked() {
        // Navigation is set on the main thread first, and the click event is then sent on
        // ioContext.
        navigationLiveData.value = AdvertListNavigation.NewsWebView(getNewsRootPath(), NewsWebViewSource.NEWS_BUTTON)
        viewModelScope.launch(ioContext) {
            newsAnalyticsFacade.sendToolbarNewsButtonClickedEvent()
        }
    }

    fun onAdvertFavoriteIconClicked(advert: Advertisement, screen: String, source: String, listingSource: String?) {
        // The favorite toggle and its analytics run in OnAdvertFavoriteIconClickedAction on
        // ioContext.
        viewModelScope.launch(ioContext) {
            OnAdvertFavoriteIconClickedAction(
                advert,
                this@AdvertListViewModel,
                screen = screen,
                source = source,
                listingSource = listingSource,
            )()
        }
    }

    fun onAdvertSelected(advert: Advertisement) {
        // Builds details navigation from the advert and the listing context. isNewestAdvert is
        // true when the advert has non-empty newest badge text.
        navigationLiveData.value = AdvertListNavigation.AdvertDetails(
            advert = advert,
            listType = getListType(),
            searchId = searchIdLiveData.value,
            latestSearchId = getLatestSearchId(),
            latestSearchSource = getLatestSearchSource(),
            isNewestAdvert = !advert.newestBadgeText.isNullOrEmpty(),
            isGreatPrice = advert.isGreatPrice,
            hasDiscount = advert.hasDiscount,
            categoryName = tryGetCategoryNameFromLastAdvertUserAction(),
            isOnBazaar = advert.isOnBazaar,
            happinessMetricsKey = getAdvertDetailsHappinessMetricsKey(),
        )
    }

    fun onErrorReloadClicked() {
        // Click error analytics are sent only for hot listings that currently hold a load error
        // result.
        if (!isHot()) return
        if (loadErrorResultLiveData.value != null) {
            viewModelScope.launch(ioContext) {
                advertListAnalyticsFacade.sendMainPageClickError(getLoadResultErrorExceptionMessage())
            }
        }
    }

    fun onErrorShown() {
        // Uses the same gate as onErrorReloadClicked and reports the error view with the screen
        // flags and the current builder.
        if (!isHot()) return
        if (loadErrorResultLiveData.value != null) {
            viewModelScope.launch(ioContext) {
                advertListAnalyticsFacade.sendAdvertListViewError(
                    getLoadResultErrorExceptionMessage(),
                    isMainScreen = isRootScreen,
                    isHotScreen = isHot(),
                    searchQueryBuilder = searchQueryBuilderLiveData.value
                )
            }
        }
    }

    fun onTopErrorVisibilityChanged() {
        val hasChangedUserAction = lastAdvertListUserActionLiveData.value is AdvertListUserAction.SelectedCategory
    }

    fun onTopErrorRefreshWithDelayButtonClicked() {
        // Ignores taps while the retry loader is shown. Otherwise it shows the loader, waits, and
        // retries according to the stored error kind: RefreshState reloads from offset 0,
        // LoadMoreState loads the next page, and any other state does nothing. The click analytics
        // is sent at once, before the delayed retry.
        if (isTopErrorLoading()) return

        topErrorVisibilityManager.onStartLoading()

        viewModelScope.launch {
            // Retry the last failed load after a short pause
            delay(ONE_SECOND_IN_MILLISECOND)

            when (val loadType = topErrorVisibilityManager.getLoadType()) {
                is AdvertListTopErrorState.RefreshState -> onRefresh()
                is AdvertListTopErrorState.LoadMoreState -> onNeedsToLoadMore()
                else -> Unit
            }
        }

        onErrorTopReloadClicked()
    }

    fun onProlongAdvertClicked(advertId: Long) {
        // Records a prolong event in the navigation event repository and sends click analytics.
        navigationEventRepository.addEvent(ProlongClickedEvent(advertId))
        sendProlongAdvertClickedEvent(advertId)
    }

    fun onProlongAdvertListShowed(prolongAdvertId: Long) {
        // Each prolong advert id is reported at most once per view model.
        if (prolongAdvertIds.contains(prolongAdvertId)) return
        sendProlongAdvertShowEvent(prolongAdvertId)
        prolongAdvertIds.add(prolongAdvertId)
    }

    fun onNewsArticleClicked(newsData: NewsData, blockPosition: Int) {
        // Navigates on the main thread, then sends the article click on ioContext with the labels
        // for the current category.
        navigationLiveData.value = AdvertListNavigation.NewsWebView(newsData.routePath, NewsWebViewSource.LISTING_BLOCK)
        viewModelScope.launch(ioContext) {
            newsAnalyticsFacade.sendNewsBlockArticleClickEvent(
                articleId = newsData.id,
                source = analyticsSource,
                category = getCategoryLabel(getCategoryIdOrNull()),
                section = getSectionLabel(getCategoryIdOrNull()),
                listingType = listType,
                searchId = searchIdLiveData.value,
                advertListData = advertListData,
                blockPosition = blockPosition,
            )
        }
    }

    fun onNewsBottomArticleClicked(newsData: NewsData) {
        // Saving the clicked article and sending its event run on ioContext, while navigation is
        // set right away, so they can finish after it.
        viewModelScope.launch(ioContext) {
            loadNewsUseCase.saveLastClickedBottomArticle(newsData)
            newsAnalyticsFacade.sendBottomPinnedArticleClickedEvent()
        }
        navigationLiveData.value = AdvertListNavigation.NewsWebView(
            webViewPath = newsData.routePath,
            newsWebViewSource = NewsWebViewSource.BOTTOM_PINNED_ARTICLE,
        )
    }

    fun onShowAllNewsClicked(
        isTopShowAllClicked: Boolean,
        blockPosition: Int
    ) {
        // Opens the news root page and reports, on ioContext, which show all button was clicked
        // and at which block position.
        navigationLiveData.value = AdvertListNavigation.NewsWebView(
            getNewsRootPath(),
            NewsWebViewSource.LISTING_BLOCK
        )
        viewModelScope.launch(ioContext) {
            ShowAllNewsClickedAction(isTopShowAllClicked, this@AdvertListViewModel, blockPosition)()
        }
    }

    fun onSortSelected(sort: Sort) {
        // Builder listings set the sort on the builder and reload from offset 0. Subscription
        // listings store sort.key so later pages keep it, then reload their bucket. The event
        // turns dashes into underscores, so add_date-desc becomes add_date_desc.
        searchQueryBuilderLiveData.value?.let { builder ->
            builder.setSort(sort)
            loadAdverts(AdvertsLoadType.Refresh, builder)
        }
        if (advertListData is AdvertListData.SearchSubscription) {
            subscriptionSortBy = sort.key
            loadAdvertsByBucketId(advertListData.bucketId, sort.key, AdvertsLoadType.Refresh)
        }
        sendSortClickedEvent(sort.key)
    }

    fun onSaveSearchClicked(source: String) {
        // Wraps the current builder for saving with notifications on and sends it on ioContext. On
        // success it sends the saved event, with the initial source only for recommendation data
        // and an empty string otherwise, before posting the mapped result. On failure it posts the
        // mapped exception.
        val builder = searchQueryBuilderLiveData.value ?: return
        val favoriteSearchBuilder = FavoriteSearchQueryBuilder(builder)
        val initialSource = (advertListData as? AdvertListData.SearchRecommendation)?.initialAnalyticsSource
        favoriteSearchBuilder.setIsNotificationEnabled(true)

        viewModelScope.launch(ioContext) {
            when (val response = remoteFavoriteSearchRepository.addSearchToFavorite(favoriteSearchBuilder)) {
                is Response.Success -> {
                    saveSearchAnalyticsFacade.sendSearchSavedEvent(
                        SAVE_SEARCH_SCREEN_TYPE,
                        source,
                        initialSource.orEmpty(),
                        searchIdLiveData.value.orEmpty()
                    )
                    handleSaveSearchSuccessResult(response.result)
                }
                is Response.Error -> handleSaveSearchFailedResult(response.error)
            }
        }
    }

    fun onOwnAdvertPromoteBannerClicked(advertId: Long, categoryId: Long) {
        // Opens the motivation flow for the tapped own advert, with the main listing source and
        // the advert list screen type.
        navigationLiveData.value = AdvertListNavigation.OwnAdvertPromoteSelected(
            MotivationData(
                MotivationAdvertData(advertId, categoryId),
                MotivationSource.MainListing,
                MotivationScreenType.AdvertList
            ),
        )
    }

    fun onBackPressed() {
        // Root screens scroll to top; subscription and recommendation listings also close the save
        // search screen.
        if (isRootScreen) navigationLiveData.value = AdvertListNavigation.ScrollToTop
        if (isSearchSubscription() || isSearchRecommendation()) {
            navigationLiveData.value = AdvertListNavigation.FinishSaveSearchScreen
        }
    }

    // These getters hand out the mutable holders typed as read-only LiveData.
    fun getSearchIdLiveData(): LiveData<String> = searchIdLiveData

    fun getAdvertListUserActionLiveData(): LiveData<AdvertListUserAction?> =
        lastAdvertListUserActionLiveData

    fun getSearchQueryBuilderLiveData(): LiveData<SearchQueryBuilder> = searchQueryBuilderLiveData

    fun getAnimationLiveData(): LiveData<AdvertListLoadingAnimation> = animationLiveData

    fun getLoadErrorResultLiveData(): LiveData<AdvertListLoadErrorResult> =
        loadErrorResultLiveData

    fun getFullEmptyListLiveData(): LiveData<Boolean> = fullEmptyListLiveData

    fun getBannerTargetingParamsLiveData(): LiveData<BannerTargetingParams> =
        bannerTargetingParamsLiveData

    fun getCategoryItemsLiveData(): LiveData<List<CategoryViewItem>?> =
        categoryItemsLiveData

    fun getNavigationLiveData(): LiveData<AdvertListNavigation> = navigationLiveData

    fun getAdvertsListLiveData(): LiveData<AdvertsSearchViewDataList?> = advertListLiveData

    fun getAdvertsListLoadLiveData(): LiveData<AdvertsSearchViewDataList> =
        advertListLoadLiveData

    fun getAdvertsListConfigurationLiveData(): LiveData<AdvertListConfiguration> =
        advertListConfigurationLiveData

    fun getAdvertListViewStatus(): LiveData<AdvertListViewStatus> = advertListViewStatus

    fun getNewScreenDataLiveData(): LiveData<ScreenData> =
        newScreenDataLiveData

    fun getCurencyChangeLiveData(): LiveData<Unit> = currencyChangeLiveData

    fun getTopErrorVisibilityLiveData(): LiveData<AdvertListTopErrorState> =
        topErrorStateLiveData

    fun getTopErrorLoadingLiveData(): LiveData<AdvertListTopErrorLoading> =
        topErrorTopLoadingLiveData

    fun getAdvertListLoadedStateLiveData(): LiveData<Boolean> =
        advertListLoadedStateLiveData

    fun getNpsStartLiveData(): LiveData<AdvertListNpsData?> =
        npsStartLiveData

    fun getShowSortsLiveData(): LiveData<List<Sort>> = showSortsLiveData

    fun getSaveSearchLiveData(): LiveData<SaveSearchResultType> = saveSearchLiveData

    fun getShouldShowSaveSearchButtonLiveData(): LiveData<Boolean> =
        shouldShowSaveSearchButtonLiveData

    fun getShouldCollapseSaveSearchButtonLiveData(): LiveData<Boolean> =
        shouldCollapseSaveSearchButtonLiveData

    fun getFavoriteAdvertsIdsLiveData(): LiveData<List<Long>> = favoriteAdvertsIdsLiveData

    fun getNewsBlocksListLiveData(): LiveData<List<NewsBlockViewData>> =
        newsBlocksListLiveData

    fun getBottomArticleLiveData(): LiveData<NewsData?> = bottomArticleLiveData

    fun isHot(): Boolean {
        // Hot means any action other than the search, subscription, recommendation, saved list and
        // no-search-button category kinds. Empty, Scrolled, SelectedCategory, SelectedSection and
        // a null value therefore all count as hot.
        return lastAdvertListUserActionLiveData.value !is AdvertListUserAction.Searched &&
            lastAdvertListUserActionLiveData.value !is AdvertListUserAction.SearchSubscription &&
            lastAdvertListUserActionLiveData.value !is AdvertListUserAction.SearchRecommendation &&
            lastAdvertListUserActionLiveData.value !is AdvertListUserAction.SearchSavedList &&
            lastAdvertListUserActionLiveData.value !is AdvertListUserAction.SelectedNoSearchButtonCategory
    }

    fun isSelectedCategoryHot(): Boolean {
        // True only for a SelectedCategory action; it picks the hot category content event.
        return lastAdvertListUserActionLiveData.value is AdvertListUserAction.SelectedCategory
    }

    fun isSelectedSectionHot(): Boolean {
        // True only for a SelectedSection action; it picks the hot section content event.
        return lastAdvertListUserActionLiveData.value is AdvertListUserAction.SelectedSection
    }

    fun isSelectedSearched(): Boolean {
        return lastAdvertListUserActionLiveData.value is AdvertListUserAction.Searched
    }

    private fun startUserSessionTracking() {
        // Timers start in onResume and stop in onPause only for eligible listings, and the total
        // is reported in onCleared.
        if (!isEligibleForUserSessionTracking()) return
        photoListSessionDurationUseCase.startPhotoListSessionTimer()
    }

    private fun stopUserSessionTracking() {
        if (!isEligibleForUserSessionTracking()) return
        photoListSessionDurationUseCase.stopPhotoListSessionTimer()
    }

    // Only lists opened by URI that resolve to the old list group are tracked
    private fun isEligibleForUserSessionTracking(): Boolean {
        val advertListData = advertListData
        // A Uri with a null uri gives null, which never equals the old list group.
        return advertListData is AdvertListData.Uri && advertListData.uri?.let {
            photoListAnalyticsGroupResolver.resolveGroup(it)
        } == OLD_LIST_GROUP
    }

    private fun getListType(): String {
        // Eligible listings report the old list group value. Others report the response list type,
        // or an empty string before any response.
        return if (isEligibleForUserSessionTracking()) {
            OLD_LIST_GROUP.value
        } else {
            listType.orEmpty()
        }
    }

    private fun sendUserSessionDurationAnalytics() {
        if (!isEligibleForUserSessionTracking()) return
        // The total tracked time divided by 1000, giving seconds.
        val sessionDuration = photoListSessionDurationUseCase.getTotalUserSessionsDuration() / MILLIS_IN_SECOND
        photoListAnalyticsFacade.sendUserSessionDuration(
            sessionDuration,
            OLD_LIST_GROUP
        )
    }

    internal fun getSearchQueryBuilder(advertData: AdvertListData): SearchQueryBuilder? {
        // Search, recommendation and saved list data carry their own builder. Section and category
        // tiles build a new one from their query on each call, and any other data gives null.
        return when (advertData) {
            is AdvertListData.Search -> advertData.searchQueryBuilder
            is AdvertListData.SearchRecommendation -> advertData.searchQueryBuilder
            is AdvertListData.SearchSavedList -> advertData.searchQueryBuilder
            is AdvertListData.Section -> searchQueryBuilderFactory.createSqb(advertData.tile.searchQueryV2)
            is AdvertListData.CategoryFromSectionTile ->
                searchQueryBuilderFactory.createSqb(advertData.category.searchQueryV2)
            is AdvertListData.CategoryTile ->
                searchQueryBuilderFactory.createSqb(advertData.categoryTile.searchQueryV2)
            else -> null
        }
    }

    private suspend fun handleSaveSearchSuccessResult(result: FavoriteSearchRequestResult) {
        // Switches to uiContext because LiveData values must be set on the main thread.
        withContext(uiContext) {
            saveSearchLiveData.value = toSaveSearchResultTypeMapper.map(result)
        }
    }

    private companion object {
        const val SAVE_SEARCH_SCREEN_TYPE = "listing"
        /**
         * The only group that makes a URI listing eligible for session tracking.
         */
        val OLD_LIST_GROUP = PhotoListAnalyticsGroupResolver.AnalyticsGroup.OLD_LIST
    }

    private suspend fun handleSaveSearchFailedResult(exception: Exception) {
        withContext(uiContext) { saveSearchLiveData.value = toSaveSearchResultTypeMapper.mapException(exception) }
    }

    private fun handleAdvertListLoadingAnimation(loaderId: Int, isAnimating: Boolean) {
        // Posts an Advert loader event with the given id and animating flag.
        animationLiveData.value = AdvertListLoadingAnimation.Advert(loaderId, isAnimating)
    }

    private fun doOnNoConnectionException(exception: Exception) {
        // Only NoConnectionException subscribes. The subscription is removed on the next
        // successful load or in onCleared.
        if (exception is NoConnectionException) onConnectionAvailableNotifier.subscribe(onConnectionAvailableObserver)
    }

    private fun executeDeferredActions() {
        // Runs the actions in insertion order, then empties the set.
        deferredActionsIfCurrentTabSelected.forEach { it.invoke() }
        deferredActionsIfCurrentTabSelected.clear()
    }

    private fun getInitUserAction(): AdvertListUserAction =
            when (advertListData) {
                is AdvertListData.Empty -> AdvertListUserAction.Empty()
                is AdvertListData.Section,
                -> {
                    if (advertListData.tile.name == "auto.car.credit") {
                        AdvertListUserAction.SelectedNoSearchButtonCategory(
                                categoryTitle = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                                categoryId = advertListData.tile.id,
                                paramsCount = getInitParamsCount()
                        )
                    } else {
                        AdvertListUserAction.SelectedSection(
                                sectionTitle = LocaleHelper.getLabel(advertListData.tile.title),
                                sectionName = advertListData.tile.name
                        )
                    }
                }
                is AdvertListData.CategoryFromSectionTile -> {
                    if (advertListData.category.name == "auto.car.credit") {
                        AdvertListUserAction.SelectedNoSearchButtonCategory(
                                categoryTitle = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                                categoryId = advertListData.category.id,
                                paramsCount = getInitParamsCount()
                        )
                    } else {
                        AdvertListUserAction.SelectedCategory(
                                categoryTitle = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                                categoryId = advertListData.category.id,
                                categoryName = advertListData.category.name,
                                paramsCount = getInitParamsCount()
                        )
                    }
                }
                is AdvertListData.CategoryTile -> {
                    AdvertListUserAction.SelectedCategory(
                            categoryTitle = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                            categoryId = advertListData.categoryTile.id,
                            categoryName = advertListData.categoryTile.name,
                            paramsCount = getInitParamsCount()
                    )
                }
                is AdvertListData.CategoryById -> AdvertListUserAction.SelectedCategory(
                        categoryTitle = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                        categoryId = advertListData.categoryId,
                        categoryName = advertListData.categoryName,
                        paramsCount = getInitParamsCount()
                )
                is AdvertListData.Uri -> AdvertListUserAction.Searched(
                        categoryTitle = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                        categoryName = null,
                        categoryId = 2L,
                        paramsCount = getInitParamsCount(),
                        isFromDeeplink = true
                )
                is AdvertListData.SearchSubscription -> AdvertListUserAction.SearchSubscription(
                        categoryTitle = resourceManager.getString(R.string.layout_advert_list_toolbar_saved_search_title),
                        categoryId = 2L,
                        bucketId = advertListData.bucketId
                )
                is AdvertListData.SearchRecommendation -> AdvertListUserAction.SearchRecommendation(
                        categoryTitle = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                        categoryId = getCategoryFromAdvertListDataOrDefault()
                )
                is AdvertListData.SearchSavedList -> AdvertListUserAction.SearchSavedList(
                        categoryTitle = resourceManager.getString(R.string.layout_advert_list_toolbar_saved_search_title),
                        categoryId = 2L
                )
                is AdvertListData.Search -> AdvertListUserAction.Searched(
                        categoryTitle = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                        categoryName = advertListData.categoryName,
                        categoryId = 2L,
                        paramsCount = getInitParamsCount()
                )
                else -> AdvertListUserAction.Searched(
                        categoryTitle = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                        categoryName = null,
                        categoryId = 2L,
                        paramsCount = getInitParamsCount()
                )
            }

    private fun getCategoryFromAdvertListDataOrDefault(): Long {
        // Recommendation data uses the first category id of its builder and expects at least one,
        // since catIds[0] throws on an empty list. Other data gives 2L.
        return when (val currentAdvertListData = advertListData) {
            is AdvertListData.SearchRecommendation -> currentAdvertListData.searchQueryBuilder.catIds[0].toLong()
            else -> 2L
        }
    }

    private fun getInitParamsCount(): Int {
        // A saved region counts as one selected parameter, so the result is 1 or 0.
        val hasRegion = getSavedRegion() != null
        return if (hasRegion) 1 else 0
    }

    private fun handleStartLoading() {
        handleAdvertsLoading()
    }

    private fun handleAdvertsLoading() {
        // An empty list means nothing is loaded yet, so this shows loader id 0 and resolves the
        // builder, which leads to the first load in most cases. Otherwise only news is reloaded.
        if (advertList.isEmpty()) {
            animationLiveData.value = AdvertListLoadingAnimation.Advert(0, true)
            initSearchQueryBuilder()
        } else {
            loadNews()
        }
    }

    private fun handleStartListingCsat(lastVisibleItem: Long) {
        if (isListingCsatShown) return
        // Fires the first time the last visible item reaches position 9: position 8 does nothing,
        // while 9 or more requests the CSAT.
        if (lastVisibleItem < LAST_ITEM_FOR_LISTING_CSAT.toLong()) return
        startListingCsat()
        // The flag is set even when startListingCsat publishes nothing for this data type, so the
        // check runs only once.
        isListingCsatShown = true
    }

    private fun handleNewsBlockVisibleAnalytics(lastVisibleItem: Long) {
        // Needs the news feature to be on and at least one block to exist.
        if (!isNewsFeatureAvailable) return

        if (newsBlocksListLiveData.value.isNullOrEmpty()) return

        viewModelScope.launch(ioContext) {
            // Reports a block only when its position equals the last visible item; for example, a
            // block at position 12 is reported when item 12 is the last visible one.
            newsBlocksListLiveData.value
                ?.firstOrNull { it.positionInList.toLong() == lastVisibleItem }
                ?.let {
                    newsAnalyticsFacade.sendNewsBlockViewedEvent(
                        source = analyticsSource,
                        category = getCategoryLabel(getCategoryIdOrNull()),
                        section = getSectionLabel(getCategoryIdOrNull()),
                        listingType = listType,
                        searchId = searchIdLiveData.value,
                        advertListData = advertListData,
                        blockPosition = it.positionInList,
                    )
                }
        }
    }

    private fun startListingCsat() {
        // Picks the listing CSAT variant from the entry data. Other data types return without
        // publishing anything.
        val categoryId = getCategoryIdOrNull()
        npsStartLiveData.value = when (advertListData) {
            is AdvertListData.Empty -> AdvertListNpsData.MainSearchListingCsat(getSectionLabel(categoryId), getCategoryLabel(categoryId))
            is AdvertListData.Search -> AdvertListNpsData.FilterSearchListingCsat(getSectionLabel(categoryId), getCategoryLabel(categoryId), categoryId.toString())
            is AdvertListData.Section -> AdvertListNpsData.HotSectionListingCsat(getSectionLabel(categoryId))
            is AdvertListData.CategoryFromSectionTile,
            is AdvertListData.CategoryTile,
            is AdvertListData.CategoryById,
            -> AdvertListNpsData.HotCategoryListingCsat(getSectionLabel(categoryId), getCategoryLabel(categoryId), categoryId.toString())
            else -> return
        }
    }

    private fun setupBanners(searchResponseAnalytics: Map<String, Any?>?) {
        // Brand and category come from the response analytics map; missing or non-string values
        // become empty strings.
        bannerTargetingParamsLiveData.value = BannerTargetingParams(
                brandName = searchResponseAnalytics?.get(BANNER_MARK_KEY) as? String ?: "",
                categoryName = searchResponseAnalytics?.get(BANNER_CATEGORY_KEY) as? String ?: "",
        )
    }

    private fun startNps() {
        // Eligibility is checked on ioContext, and the prompt is then set on uiContext with the id
        // read before launching.
        val categoryId = getCategoryIdOrNull()
        viewModelScope.launch(ioContext) {
            if (!npsSessionBasedEligibilityUseCase.shouldShowNps()) return@launch

            withContext(uiContext) { setNpsStartLiveData(categoryId) }
        }
    }

    internal fun setNpsStartLiveData(categoryId: Long?) {
        // Section data uses the tile's Russian title as it is. Data kinds not listed publish
        // nothing. AdvertListViewModelStartNpsLambda also calls this method.
        npsStartLiveData.value = when (val currentAdvertListData = advertListData) {
            is AdvertListData.Search -> AdvertListNpsData.FilterSearchListingNps(getSectionLabel(categoryId), getCategoryLabel(categoryId), categoryId.toString())
            is AdvertListData.Section -> currentAdvertListData.run { AdvertListNpsData.HotSectionListingNps(tile.title.ru) }
            is AdvertListData.CategoryFromSectionTile,
            is AdvertListData.CategoryTile,
            is AdvertListData.CategoryById,
            -> AdvertListNpsData.HotCategoryListingNps(getSectionLabel(categoryId), getCategoryLabel(categoryId), categoryId.toString())
            else -> return
        }
    }

    internal fun getSectionLabel(categoryId: Long?): String? {
        // Section listings return their tile title without using the cache.
        if (advertListData is AdvertListData.Section) {
            return advertListData.tile.title.ru
        }

        if (categoryId == null) {
            return null
        }

        // не было смены categoryId -> возвращаем закешированное значение sectionLabel
        if (categoryId == sectionCategoryLabelsCache?.categoryId) {
            return sectionCategoryLabelsCache?.sectionCategoryLabelsPair?.first
        }

        // категория больше не такая же -> обновляем кеш и возвращаем новый sectionLabel
        val sectionCategoryLabelsPair =
            sectionCategoryLabelsProvider.getSectionCategoryLabelPair(categoryId)

        // Stores the new pair in the shared cache before returning its first element. Alternating
        // ids 5, 7, 5 call the provider three times, because the cache keeps only one entry.
        return SectionCategoryLabelsCacheData(
            categoryId = categoryId,
            sectionCategoryLabelsPair = sectionCategoryLabelsPair
        ).apply {
            sectionCategoryLabelsCache = this
        }.sectionCategoryLabelsPair?.first
    }

    internal fun getCategoryLabel(categoryId: Long?): String? {
        // Uses the same cache as getSectionLabel but returns the second element of the pair, and
        // has no section shortcut.
        if (categoryId == null) {
            return null
        }

        // не было смены categoryId -> возвращаем закешированное значение categoryLabel
        if (categoryId == sectionCategoryLabelsCache?.categoryId) {
            return sectionCategoryLabelsCache?.sectionCategoryLabelsPair?.second
        }

        // категория больше не такая же -> обновляем кеш и возвращаем новый categoryLabel
        val sectionCategoryLabelsPair =
            sectionCategoryLabelsProvider.getSectionCategoryLabelPair(categoryId)

        return SectionCategoryLabelsCacheData(
            categoryId = categoryId,
            sectionCategoryLabelsPair = sectionCategoryLabelsPair
        ).apply {
            sectionCategoryLabelsCache = this
        }.sectionCategoryLabelsPair?.second
    }

    private fun startFilterInteractedCes() {
        // Runs only for Search data, and only until the filter interacted CES has been shown.
        if (advertListData !is AdvertListData.Search) return
        if (isFilterInteractedCesShown) return

        viewModelScope.launch(ioContext) {
            val query = advertListData.searchQueryBuilder.query
            // true when at least one filter group has a selected value
            val isSearchConfirmed = query.values.any { values -> values.isNotEmpty() }

            // The strategy receives this view model as its listener, so a positive decision comes
            // back through onShowCsatCes.
            showFilterInteractedCesStrategy.execute(
                ShowCsatCesData(
                    isInteractedWithFilter = isSearchConfirmed,
                    independentEventName = "filter_interacted"
                ),
                this@AdvertListViewModel
            )
        }
    }

    // region Error
    private fun onErrorTopReloadClicked() {
        // Reports a top error click with the last stored error text.
        viewModelScope.launch(ioContext) {
            advertListAnalyticsFacade.sendMainPageClickError(error = topErrorText)
        }
    }

    private fun onErrorTopShown() {
        // Reports the top error view with the stored error text and the current screen flags.
        viewModelScope.launch(ioContext) {
            advertListAnalyticsFacade.sendAdvertListViewError(
                errorText = topErrorText,
                isMainScreen = isRootScreen,
                isHotScreen = isHot(),
                searchQueryBuilder = searchQueryBuilderLiveData.value
            )
        }
    }

    @Deprecated(
        message = "Нежелательно использовать данный метод, т.к. он возвращает правильный categoryId только для двух кейсов.В остальных случаях возвращает categoryId легковых.",
        replaceWith = ReplaceWith("getCategoryIdOrNull()")
    )

    // Returns the action's id only for SelectedCategory and Searched. Every other action, and a
    // null one, gives 2L. changeAdvertListConfiguration still relies on it.
    private fun getCategoryId(): Long {
        var categoryId = 2L
        val action = lastAdvertListUserActionLiveData.value ?: return categoryId
        when (action) {
            is AdvertListUserAction.SelectedCategory -> categoryId = action.categoryId
            is AdvertListUserAction.Searched -> categoryId = action.categoryId
            is AdvertListUserAction.SelectedNoSearchButtonCategory -> {}
            is AdvertListUserAction.SearchRecommendation -> {}
            is AdvertListUserAction.SearchSavedList -> {}
            is AdvertListUserAction.SearchSubscription -> {}
            else -> {}
        }

        return categoryId
    }

    private fun getCategoryIdOrNull(): Long? {
        // Returns the id for the category, search, subscription, recommendation and saved list
        // actions. Empty, Scrolled, SelectedSection and a null action give null.
        val action = lastAdvertListUserActionLiveData.value ?: return null
        var categoryId: Long? = null
        when (action) {
            is AdvertListUserAction.SelectedCategory -> categoryId = action.categoryId
            is AdvertListUserAction.SelectedNoSearchButtonCategory -> categoryId = action.categoryId
            is AdvertListUserAction.Searched -> categoryId = action.categoryId
            is AdvertListUserAction.SearchSubscription -> categoryId = action.categoryId
            is AdvertListUserAction.SearchRecommendation -> categoryId = action.categoryId
            is AdvertListUserAction.SearchSavedList -> categoryId = action.categoryId
            else -> {}
        }

        return categoryId
    }

    // region Animation
    private fun handleAdvertsLoadedAnimation() {
        // Loader id 3 is switched off after each successful load.
        animationLiveData.value = AdvertListLoadingAnimation.Advert(
            loaderId = 3,
            isAnimating = false
        )
    }

    // region Action
    private fun handleAdvertsLoadedFailure(exception: Exception) {
        // The top error manager always gets the message and whether the shown list is empty, while
        // the full-screen stub is set only when no adverts are held. With the default manager, a
        // failed first load gives RefreshState plus the stub, and a failed next page gives
        // LoadMoreState only.
        topErrorText = errorHandler.getErrorMessage(exception)
        topErrorVisibilityManager.onLoadFailed(isAdvertListEmpty())
        onErrorTopShown()

        if (advertList.isEmpty()) {
            loadErrorResultLiveData.value = AdvertListLoadErrorResult(
                errorHandler.getErrorMessage(exception),
                getAdvertListLoadErrorStubViewData(exception)
            )
        }
    }

    private fun isAdvertListEmpty(): Boolean {
        // Reads the last refresh result held in LiveData, not advertList.
        return advertListLiveData.value?.adverts.isNullOrEmpty()
    }

    private fun isTopErrorLoading(): Boolean {
        // True while the retry loader is shown.
        return topErrorVisibilityManager.getLoadingType() == AdvertListTopErrorLoading.Shown
    }

    private fun handleAdvertsLoadedSuccess(loadType: AdvertsLoadType, result: SearchResponse) {
        // Offset and total are stored before the result is applied, since load more and the
        // end-of-list check read them.
        currentOffset = result.offset
        totalCount = result.total

        handleAdvertsLoadType(loadType, result)
        topErrorVisibilityManager.onLoadSuccess()
    }

    private fun sendViewListingEvent(searchId: String, advertsCount: Long) {
        // Sends the listing view on ioContext with the entry data's builder, the list type and the
        // latest search details.
        viewModelScope.launch(ioContext) {
            advertListAnalyticsFacade.sendViewListingAnalytics(
                searchQueryBuilder = getSearchQueryBuilder(advertListData),
                listType = getListType(),
                advertListData = advertListData,
                searchId = searchId,
                latestSearchId = getLatestSearchId(),
                latestSearchSource = getLatestSearchSource(),
                advertsCount = advertsCount,
                isFromDeeplink = false
            )
        }
    }

    private fun sendProlongAdvertShowEvent(advertId: Long) {
        // The prolong show event and the prolong click event both carry the advert id as a string.
        analyticsFacade.sendEvent(
            "view_button_re_on_listing",
            EventParameter("advert_id", advertId.toString())
        )
    }

    private fun sendProlongAdvertClickedEvent(advertId: Long) {
        analyticsFacade.sendEvent(
            "click_button_re_on_listing",
            EventParameter("advert_id", advertId.toString())
        )
    }

    private fun handleAdvertsLoadType(
        loadType: AdvertsLoadType,
        result: SearchResponse
    ) {
        // Bundles the response into view data. Refresh then replaces the list, updates the sorts
        // and reloads news, while LoadMore appends a page; own advert promote analytics are sent
        // for both.
        val adverts = result.advertisements
        val isSavedSearch = result.isSavedSearch
        val listType = result.listType
        val searchBannerText = result.searchBannerText.orEmpty()
        val ownAdvertPromote = result.ownAdvertPromote
        val regionTitleBlock = result.regionTitleBlock
        val priceTitleBlock = result.priceTitleBlock

        val viewDataList = AdvertsSearchViewDataList(
            adverts = adverts,
            isSavedSearch = isSavedSearch,
            listType = listType,
            searchBannerText = searchBannerText,
            ownAdvertPromote = ownAdvertPromote,
            recommendByRegionBlock = regionTitleBlock,
            recommendByPriceBlock = priceTitleBlock
        )

        when (loadType) {
            AdvertsLoadType.Refresh -> {
                handleRefreshAdverts(viewDataList)
                handleSorts(result.sortList)
                loadNews()
            }
            AdvertsLoadType.LoadMore -> {
                handleLoadMoreAdverts(viewDataList)
            }
        }

        sendOwnAdvertPromoteAnalytics(result.ownAdvertPromote)
    }

    private fun sendOwnAdvertPromoteAnalytics(ownAdvertPromote: OwnAdvertPromote?) {
        // Sent after any load, refresh or next page, whose response carries a promote block.
        if (ownAdvertPromote == null) return
        ownAdvertPromoteAnalyticsFacade.sendOwnAdvertPromoteShownEvent(ownAdvertPromote.advertId)
    }

    private fun handleRefreshAdverts(viewDataList: AdvertsSearchViewDataList) {
        // Replaces the held adverts. An empty result switches to the full empty state without
        // updating advertListLiveData or the save search button.
        advertList.clear()
        advertList.addAll(viewDataList.adverts)
        if (advertList.isNullOrEmpty()) {
            handleFullEmptyResult()
            return
        }

        advertListLiveData.value = viewDataList
        shouldShowSaveSearchButton(viewDataList.isSavedSearch)
    }

    private fun shouldShowSaveSearchButton(isSavedSearch: Boolean?) {
        // Shows the button only when the response says the search is not saved and the listing is
        // a search or a recommendation. A null flag does nothing, and nothing here sets the value
        // back to false.
        isSavedSearch ?: return
        if (isSavedSearch) return
        if (!isSelectedSearched() && !isSearchRecommendation()) return

        shouldShowSaveSearchButtonLiveData.value = true
    }

    private fun handleLoadMoreAdverts(advertsSearchViewDataList: AdvertsSearchViewDataList) {
        // Appends the page and emits it on its own for the list to add.
        advertList.addAll(advertsSearchViewDataList.adverts)
        advertListLoadLiveData.value = advertsSearchViewDataList
    }

    private fun handleFullEmptyResult() {
        // Rebuilds the configuration when a builder exists, and reports full emptiness only for
        // Search data.
        searchQueryBuilderLiveData.value?.run(::changeAdvertListConfiguration)

        fullEmptyListLiveData.value = isSearchAdvertList()
    }

    private fun handleSorts(sorts: List<Sort>) {
        showSortsLiveData.value = sorts
    }

    private fun changeAdvertListConfiguration(builder: SearchQueryBuilder) {
        // Ads are allowed only with one column. The category id comes from getCategoryId, so it
        // falls back to 2L outside category and search actions.
        advertListConfigurationLiveData.value = AdvertListConfiguration(
            builder,
            isAdsCanBeShown = spanCount == SPAN_COUNT_ONE,
            categoryId = getCategoryId()
        )
    }

    private fun loadAdverts(
        type: AdvertsLoadType = AdvertsLoadType.LoadMore,
        builder: SearchQueryBuilder
    ) {
        // Drops the call while a load is active. LoadMore asks for currentOffset plus 20, so after
        // offset 20 it asks for 40, and Refresh asks for 0. The offset is written into the given
        // builder, and the use case reports back through the presenter callbacks.
        val job = advertLoadJob
        if (job != null && !job.isCompleted) return

        val newOffset = when (type) {
            is AdvertsLoadType.LoadMore -> currentOffset.toLong() + MAX_ITEMS
            is AdvertsLoadType.Refresh -> 0L
        }.toInt()
        builder.offset = newOffset
        advertLoadJob?.cancel()
        advertLoadJob = viewModelScope.launch(ioContext) {
            searchAdvertsUseCase.searchAdverts(
                AdvertsSearchLoadData(
                    loadType = type,
                    builder = builder,
                    searchQuery = appendOffsetToSearchQuery(builder.offset),
                    isFromFilterSearchState = isSearchAdvertList(),
                    latestSearchDate = getLatestSearchDate()
                ),
                this@AdvertListViewModel
            )
        }
    }

    private fun isSearchAdvertList(): Boolean {
        return advertListData is AdvertListData.Search
    }

    private fun getLatestSearchDate() =
        (advertListData as? AdvertListData.Search)?.latestSearchDate

    private fun getLatestSearchId() =
        (advertListData as? AdvertListData.Search)?.latestSearchId

    private fun getLatestSearchSource() =
        (advertListData as? AdvertListData.Search)?.latestSearchSource

    /**
     * Returns the search query of the opened section or category tile
     * with the given offset appended to it.
     **/
    private fun appendOffsetToSearchQuery(offset: Int): String {
        val searchQueryString = when (advertListData) {
            is AdvertListData.Section -> advertListData.tile.searchQuery
            is AdvertListData.CategoryFromSectionTile -> (advertListData.category.searchQuery
                ?: "")
            is AdvertListData.CategoryTile -> advertListData.categoryTile.searchQuery
            else -> ""
        }.removePrefix("?")

        // For a tile query ?cat=5 and offset 40 the result is cat=5&offset=40. An empty query
        // stays empty, with no offset added.
        if (searchQueryString.isNotEmpty()) {
            return searchQueryString + String.format("&offset=%d", offset)
        }

        return searchQueryString
    }

    private fun loadAdvertsByBucketId(
        bucketId: Int,
        sortBy: String = DEFAULT_SORT_BY,
        loadType: AdvertsLoadType
    ) {
        // Follows the same single-job rule and offset step as loadAdverts, but sends the request
        // to the subscription use case with a limit of 20 and the chosen sort.
        // LoadAdvertsByBucketIdHandler gets the response on uiContext.
        val job = advertLoadJob
        if (job != null && !job.isCompleted) return

        val newOffset = when (loadType) {
            is AdvertsLoadType.LoadMore -> currentOffset.toLong() + MAX_ITEMS
            is AdvertsLoadType.Refresh -> 0L
        }
        advertLoadJob?.cancel()
        advertLoadJob = viewModelScope.launch(ioContext) {
            val response = favoriteSearchSubscriptionAdvertsUseCase.searchAdverts(
                bucketId = bucketId,
                limit = MAX_ITEMS,
                offset = newOffset.toInt(),
                sortBy = sortBy
            )
            withContext(uiContext) { LoadAdvertsByBucketIdHandler(response, this@AdvertListViewModel, loadType)() }
        }
    }

    fun handleSearchSubscriptionAdvertsLoadingFail(it: Exception) {
        // A missing connection goes through the normal load error path, including the reconnect
        // subscription. Any other failure shows the empty state and turns off loaders 0 and 3.
        if (it is NoConnectionException) {
            onAdvertsLoadError(it)
        } else {
            handleFullEmptyResult()
            handleAdvertListLoadingAnimation(POSITION_BUCKET_ID, false)
            handleAdvertsLoadedAnimation()
        }
    }

    // Shows loader 0 and starts resolving the entry data. Most branches end in a load, while a
    // category tile with a deep link navigates instead. Data without a branch of its own falls to
    // the hot listing.
    private fun initSearchQueryBuilder() = viewModelScope.launch {
        animationLiveData.value = AdvertListLoadingAnimation.Advert(POSITION_BUCKET_ID, true)
        when (val data = advertListData) {
            is AdvertListData.Search -> {
                onOpensBySearch(
                    searchQB = data.searchQueryBuilder,
                    categoryName = data.categoryName
                )
            }
            is AdvertListData.Uri -> onOpensByUri(data.uri)
            is AdvertListData.Section -> onSectionSelected(data.tile)
            is AdvertListData.CategoryFromSectionTile -> onCategoryFromTileSelected(data.category)
            is AdvertListData.CategoryTile -> onTileCategorySelected(data.categoryTile)
            is AdvertListData.CategoryById -> onCategorySelected(data.categoryId)
            is AdvertListData.SearchSubscription -> onOpenByBucketId(data.bucketId)
            is AdvertListData.SearchRecommendation -> onOpensBySearch(data.searchQueryBuilder, advertListData)
            is AdvertListData.SearchSavedList -> onOpensBySearch(data.searchQueryBuilder, advertListData)
            else -> initHotSearch()
        }
    }

    private fun onOpensByUri(uri: URI) {
        viewModelScope.launch {

            // Eligible URIs are cleaned by the purifier before they are resolved.
            val modifiedUri = if (isEligibleForUserSessionTracking()) photoListUrlPurifier.getPureUrl(uri) else uri

            val response = withContext(ioContext) { getSearchQueryBuilder(modifiedUri) }

            // Any failure, whatever its cause, shows a fixed message built from an
            // IllegalStateException and the unknown error stub.
            if (!response.isSuccess()) {
                loadErrorResultLiveData.value = AdvertListLoadErrorResult(
                    exceptionMessage = errorHandler.getErrorMessage(
                        IllegalStateException(
                            "A call to getSearchQueryBuilder() finished with an error. However, the cause of the response is null."
                        )
                    ),
                    errorStubViewData = getUnknownErrorStubViewData()
                )
            } else {
                // URIs containing hot/ open the hot listing of the first category in the resolved
                // builder, or category 2 when there is none. All other URIs become a deeplink
                // search.
                if (uri.toString().contains("hot/")) {
                    val catId = response.getOrNull()?.catIds?.firstOrNull()?.toLong() ?: DEFAULT_CATEGORY_ID
                    onCategorySelected(catId, isFromDeeplink = true)
                } else {
                    val searchQueryBuilder = response.getOrNull()!!
                    onBuilderChangedBySearch(searchQueryBuilder, true, null, null)
                }
            }
        }
    }

    private fun onOpensBySearch(
        searchQB: SearchQueryBuilder,
        advertListData: AdvertListData? = null,
        categoryName: String? = null
    ) {
        // Treats a ready builder as a search that did not come from a deeplink.
        onBuilderChangedBySearch(searchQB, false, advertListData, categoryName)
    }

    private fun initHotSearch() {
        // Keep the adverts already loaded for a subscription or recommendation screen
        if (isSubscriptionOrRecommendationScreenData() && advertList.isNotEmpty()) {
            return
        }
        // Builds a hot builder for the default category, stores it and loads from offset 0.
        val searchQueryBuilder = createHotSearchQueryBuilder()
        searchQueryBuilderLiveData.value = searchQueryBuilder
        loadAdverts(AdvertsLoadType.Refresh, searchQueryBuilder)
    }

    private fun isSubscriptionOrRecommendationScreenData(): Boolean {
        // Checks the latest screen data for the subscription bucket or recommendation keys; with
        // no screen data yet the result is false.
        val screenData = newScreenDataLiveData.value ?: return false
        return screenData.data.containsKey("favorite_search_subscription_bucket_id_key") ||
                screenData.data.containsKey("favorite_search_recommendation_key")
    }

    private fun shouldChangeAction(): Boolean =
        lastAdvertListUserActionLiveData.value is AdvertListUserAction.Empty ||
                lastAdvertListUserActionLiveData.value is AdvertListUserAction.Scrolled

    private fun getScrolledAction(): AdvertListUserAction {
        // Both toolbar actions carry the current news flag.
        return AdvertListUserAction.Scrolled(
            categoryTitle = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
            isNewsButtonEnabled = isNewsFeatureAvailable
        )
    }

    private fun getEmptyAction(): AdvertListUserAction {
        return AdvertListUserAction.Empty(isNewsFeatureAvailable)
    }

    private fun onSectionSelected(section: Tile.SectionTile, isFromDeeplink: Boolean = false) =
        viewModelScope.launch {
            // Loading a section is delegated to SectionSelectedAction, which receives this view
            // model.
            SectionSelectedAction(section, this@AdvertListViewModel, isFromDeeplink)()
        }

    private fun onCategoryFromTileSelected(category: Category) {
        // A category with a deep link navigates there and loads nothing.
        if (!category.deepLink.isNullOrBlank()) {
            navigationLiveData.value = AdvertListNavigation.DeepLink(category.deepLink)
        } else {
            onCategoryChanged(category.title, category.id, false, category.name)
        }
    }

    private fun onTileCategorySelected(category: Tile.CategoryTile) {
        onCategoryChanged(category.title, category.id, false, category.name)
    }

    private fun onCategorySelected(categoryId: Long, isFromDeeplink: Boolean = false) =
        viewModelScope.launch {
            // Loads the category on ioContext and uses its label as the title. A failure with an
            // exception shows the stub, and a failure without one does nothing.
            val categoryResult = withContext(ioContext) {
                CategorySelectedCategoryLoader(this@AdvertListViewModel, categoryId)()
            }

            if (categoryResult.isSuccess()) {
                val title = (categoryResult.result as CategoryItem).label
                onCategoryChanged(title, categoryId, isFromDeeplink, "")
            } else {
                categoryResult.exception?.let { exception ->
                    loadErrorResultLiveData.value = AdvertListLoadErrorResult(
                        exceptionMessage = errorHandler.getErrorMessage(exception),
                        errorStubViewData = getAdvertListLoadErrorStubViewData(exception)
                    )
                }
            }
        }

    private fun onOpenByBucketId(bucketId: Int, sortBy: String = "add_date-desc") {
        // Stores the sort for later pages before loading the first page of the bucket.
        subscriptionSortBy = sortBy
        loadAdvertsByBucketId(bucketId, sortBy, AdvertsLoadType.Refresh)
    }

    fun onSectionChanged(
        sectionTitle: String,
        sectionName: String,
        catIds: List<Long>,
        isFromDeeplink: Boolean
    ) = viewModelScope.launch {
        // Builds a hot builder over all the given categories and sets the toolbar action; the
        // auto.car.credit section uses the first id, or -1 when the list is empty. The deeplink
        // event runs after the action is set, because it reads that action.
        val searchQueryBuilder = createHotSearchQueryBuilderByMultipleCategories(catIds)
        searchQueryBuilderLiveData.value = searchQueryBuilder
        lastAdvertListUserActionLiveData.value =
            if (sectionName == "auto.car.credit") {
                AdvertListUserAction.SelectedNoSearchButtonCategory(
                    categoryTitle = sectionTitle,
                    categoryId = catIds.firstOrNull() ?: -1L,
                    paramsCount = getInitParamsCount()
                )
            } else {
                AdvertListUserAction.SelectedSection(sectionTitle, sectionName)
            }
        if (isFromDeeplink) {
            sendShowedHotSearchEvent()
        }
        animationLiveData.value = AdvertListLoadingAnimation.Advert(0, isAnimating = true)
        loadAdverts(AdvertsLoadType.Refresh, searchQueryBuilder)
    }

    private fun onCategoryChanged(
        title: Translatable,
        categoryId: Long,
        isFromDeeplink: Boolean = false,
        catName: String = ""
    ) = viewModelScope.launch {
        // Builds a hot builder for one category, counts the selected params with the saved region
        // included, sets the toolbar action, sends the deeplink event when asked, and loads from
        // offset 0.
        val searchQueryBuilder = createHotSearchQueryBuilder(categoryId)
        searchQueryBuilderLiveData.value = searchQueryBuilder
        val paramsCount = getSelectedParamsCountWithRegionParams(searchQueryBuilder)
        val label = LocaleHelper.getLabel(title)
        lastAdvertListUserActionLiveData.value =
            if (catName == "auto.car.credit") {
                AdvertListUserAction.SelectedNoSearchButtonCategory(
                    categoryTitle = label,
                    categoryId = categoryId,
                    paramsCount = paramsCount
                )
            } else {
                AdvertListUserAction.SelectedCategory(
                    categoryTitle = label,
                    categoryId = categoryId,
                    categoryName = catName,
                    paramsCount = paramsCount
                )
            }
        if (isFromDeeplink) {
            sendShowedHotSearchEvent()
        }
        animationLiveData.value = AdvertListLoadingAnimation.Advert(0, isAnimating = true)
        loadAdverts(AdvertsLoadType.Refresh, searchQueryBuilder)
    }

    private suspend fun getSelectedParamsCountWithRegionParams(builder: SearchQueryBuilder): Int {
        // Takes the larger of the builder's count and the saved region count. With no builder
        // params and a saved region, 0 and 1 give 1.
        val currentParamsCount = withContext(ioContext) {
            getSelectedParamsCount(builder)
        }
        val initParamsCount = getInitParamsCount()
        return if (initParamsCount > currentParamsCount) {
            initParamsCount
        } else {
            currentParamsCount
        }
    }

    private fun onBuilderChangedBySearch(searchQB: SearchQueryBuilder, isFromDeeplink: Boolean, advertListData: AdvertListData?, categoryName: String?): Job {
        return viewModelScope.launch {
            // setDefaultParams changes searchQB in place, so newBuilder is that same object. The
            // category comes from the first category id, or 2L, and is loaded on ioContext. On
            // success the toolbar action is set, the first page loads, and the builder is passed
            // to personalization.
            val newBuilder = setDefaultParams(searchQB)
            searchQueryBuilderLiveData.value = newBuilder
            animationLiveData.value = AdvertListLoadingAnimation.Advert(loaderId = 0, isAnimating = true)
            val selectedParamsCount = withContext(ioContext) { getSelectedParamsCount(newBuilder) }
            val categoryId = searchQB.catIds.firstOrNull()?.toLong() ?: 2L
            val categoryResponse = withContext(ioContext) { BuilderChangedCategoryLoader(this@AdvertListViewModel, categoryId)() }

            if (!categoryResponse.isSuccess()) {
                // A failure without an exception ends here silently.
                val error = categoryResponse.exception
                    ?: return@launch
                loadErrorResultLiveData.value = AdvertListLoadErrorResult(
                    exceptionMessage = errorHandler.getErrorMessage(error),
                    errorStubViewData = getAdvertListLoadErrorStubViewData(error)
                )
                return@launch
            }

            val category = categoryResponse.result!!
            lastAdvertListUserActionLiveData.value = getAdvertListUserAction(
                advertListData = advertListData,
                categoryId = category.id,
                categoryLabel = category.label,
                categoryName = categoryName,
                selectedParamsCount = selectedParamsCount,
                isFromDeeplink = isFromDeeplink
            )
            loadAdverts(AdvertsLoadType.Refresh, newBuilder)
            setPersonalizationSearchQueryBuilder()
        }
    }

    private fun getAdvertListUserAction(
        advertListData: AdvertListData?,
        categoryId: Long,
        categoryLabel: Translatable,
        categoryName: String?,
        selectedParamsCount: Int,
        isFromDeeplink: Boolean
    ): AdvertListUserAction {
        // Recommendation and saved list data keep their own action kinds. Anything else, including
        // null, becomes Searched with the param count and the deeplink flag.
        return when (advertListData) {

            is AdvertListData.SearchRecommendation ->
                AdvertListUserAction.SearchRecommendation(
                    categoryTitle = LocaleHelper.getLabel(categoryLabel),
                    categoryId = categoryId
                )

            is AdvertListData.SearchSavedList ->
                AdvertListUserAction.SearchSavedList(
                    categoryTitle = resourceManager.getString(R.string.layout_advert_list_toolbar_saved_search_title),
                    categoryId = categoryId
                )

            else ->
                AdvertListUserAction.Searched(
                    categoryTitle = LocaleHelper.getLabel(categoryLabel)!!,
                    categoryName = categoryName,
                    categoryId = categoryId,
                    paramsCount = selectedParamsCount,
                    isFromDeeplink = isFromDeeplink
                )
        }
    }

    private fun loadNews() {
        // News loads only on hot listings.
        if (isHot()) {
            viewModelScope.launch(ioContext) {
                loadNewsUseCase.executeLoadNews(this@AdvertListViewModel)
            }
        }
    }

    private fun createHotSearchQueryBuilder(categoryId: Long = 2L): SearchQueryBuilder {
        // Starts from the entry data's builder or a fresh one, applies the defaults and the saved
        // region, then replaces the categories with the given one and sets the hot sort.
        return getSearchQueryBuilder(advertListData)
            .let { setDefaultParams(it ?: SearchQueryBuilder()) }
            .apply {
                getSavedRegion()?.let { (paramName, paramValue) ->
                    putToData(paramName, paramValue)
                }

                setCatId(categoryId.toInt())
                sort = HotSort(resourceManager.getString(R.string.title_sort_adv_hot))
            }
    }

    private fun createHotSearchQueryBuilderByMultipleCategories(categoryIds: List<Long>): SearchQueryBuilder {
        // Works like createHotSearchQueryBuilder but sets all the given category ids.
        return getSearchQueryBuilder(advertListData)
            .let { setDefaultParams(it ?: SearchQueryBuilder()) }
            .apply {
                getSavedRegion()?.let { (paramName, paramValue) ->
                    putToData(paramName, paramValue)
                }

                catIds = categoryIds.map { id ->
                    id.toInt()
                }
                sort = HotSort(resourceManager.getString(R.string.title_sort_adv_hot))
            }
    }

    private fun getSavedRegion(): Pair<String, String>? {
        // Both saved values must be non-blank; otherwise no region is applied.
        val savedParamName = editor.getString("last_region_param_name", "")
        val savedParamId = editor.getString("last_region_id", "")
        return if (savedParamId.isNotBlank() && savedParamName.isNotBlank()) {
            Pair(savedParamName, savedParamId)
        } else {
            null
        }
    }

    @Suppress("SameParameterValue")
    private fun setDefaultParams(builder: SearchQueryBuilder): SearchQueryBuilder {
        // Mutates and returns the same builder: live storage, 20 adverts per page, adverts
        // included.
        return builder.apply {
            storageId = Storage.LIVE
            limit = 20
            isWithAdverts = true
        }
    }

    internal fun getSearchQueryBuilder(uri: URI): Response<SearchQueryBuilder, Exception> {
        // Resolves a URI into a builder with defaults. An error keeps the repository's exception,
        // or a fixed IllegalStateException when there is none.
        val response = searchQueryBuilderRepository.getSearchQueryBuilder(uri.toString())
        if (!response.isSuccess) {
            return Response.Error(
                response.exception
                    ?: IllegalStateException("A call to getSearchQueryBuilder() finished with an error. However, the cause of the response is null.")
            )
        }
        val builder = setDefaultParams(response.result!!)
        if (builder.catIds.isEmpty()) {
            // A URI that yields no categories is given category 2.
            builder.setCatId(2)
        }
        return Response.Success(builder)
    }

    internal fun getSelectedParamsCount(builder: SearchQueryBuilder): Int {
        return searchParamsRepository.getSelectedParamsCount(builder)
    }

    private fun isSearchSubscription(): Boolean {
        val actionModel = lastAdvertListUserActionLiveData.value
        return actionModel is AdvertListUserAction.SearchSubscription
    }

    private fun isSearchRecommendation(): Boolean {
        val actionModel = lastAdvertListUserActionLiveData.value
        return actionModel is AdvertListUserAction.SearchRecommendation
    }

    private fun isFromDeeplink(): Boolean {
        with(lastAdvertListUserActionLiveData.value) {
            // True only for a Searched action flagged as a deeplink.
            return (this is AdvertListUserAction.Searched && isFromDeeplink)
        }
    }

    private fun navigateToSearch(builder: SearchQueryBuilder, source: String) {
        // Deep copy through serialization; the original builder is used if copying fails
        val builderCopy: SearchQueryBuilder = try {
            // Writing and reading back through object streams needs the builder graph to be
            // Serializable; any failure is caught below.
            val outputStream = ByteArrayOutputStream()
            ObjectOutputStream(outputStream).writeObject(builder)
            val copy = ObjectInputStream(ByteArrayInputStream(outputStream.toByteArray())).readObject()
            if (copy is SearchQueryBuilder) {
                copy
            } else {
                Logger.e(
                    Logger.makeLogTag(CopyHelper::class.java.simpleName),
                    "Cannot copy object $builder, copy $copy is not instance of ${SearchQueryBuilder::class.java.simpleName}"
                )
                builder
            }
        } catch (e: Exception) {
            Logger.e(
                Logger.makeLogTag(CopyHelper::class.java.simpleName),
                "Cannot copy object $builder exception ${e.localizedMessage}"
            )
            builder
        }
        // The search screen gets the copy, so its edits do not reach this listing's builder unless
        // copying failed.
        navigationLiveData.value = AdvertListNavigation.Search(
            builder = builderCopy,
            source = source,
            categoryName = tryGetCategoryNameFromLastAdvertUserAction()
        )
    }

    private fun sendSearchClickedEvent(source: String) {
        // Sends two events: a funnel click with a fixed header_button source, and a filter click
        // with the given source plus the category name when the action has one.
        viewModelScope.launch(ioContext) {
            val event = EventParameter("search_adverts_button_source", "header_button")
            analyticsFacade.sendEvent("funnels_click_search_adverts", event)

            val additionalParams = mutableMapOf(Pair("source", source))
            tryGetCategoryNameFromLastAdvertUserAction()?.let { categoryName ->
                additionalParams["category_name"] = categoryName
            }

            analyticsFacade.sendEvent(
                "search_filter_click",
                getSearchParamsAnalyticsModel(additionalParams = additionalParams)
            )
        }
    }

    private fun sendSortClickedEvent(sortKey: String) {
        // Reports the chosen sort key with section and category names taken from the current
        // builder.
        viewModelScope.launch(ioContext) {
            analyticsFacade.sendEvent(
                "sort_adverts_click",
                getSearchParamsAnalyticsModel(additionalParams = mapOf(Pair("action", sortKey.replace("-", "_"))))
            )
        }
    }

    private fun getSearchParamsAnalyticsModel(
        regionAlias: String? = null,
        additionalParams: Map<String, String>
    ): AnalyticsModel {
        // Section and category names come from the current builder; without one, both are null.
        val searchQueryBuilder = searchQueryBuilderLiveData.value
        val sectionName = searchQueryBuilder?.let {
            categoryAnalyticsDataFactory.getSectionName(
                searchQueryBuilder
            )
        }
        val categoryName = searchQueryBuilder?.let {
            categoryAnalyticsDataFactory.getCategoryName(
                searchQueryBuilder
            )
        }

        return SearchParamsAnalyticsModel(
            sectionName,
            categoryName,
            regionAlias,
            additionalParams
        )
    }

    // region Analytics
    private fun sendAddAdvertsShownEvent(source: String) {
        analyticsFacade.sendEvent(
            "funnels_show_add_adverts",
            EventParameter("search_adverts_button_source", source)
        )
    }

    private fun sendShowedHotSearchEvent() {
        // Only SelectedCategory actions take the category variant, which can add the in_bazaar
        // flag.
        if (lastAdvertListUserActionLiveData.value is AdvertListUserAction.SelectedCategory) {
            sendShowedCategoryHotListingEvent()
        } else {
            sendShowedHotListingEvent()
        }
    }

    private fun sendShowedCategoryHotListingEvent() {
        viewModelScope.launch(ioContext) {
            val hotListAnalyticsModel =
                HotListAnalyticsModel(
                    advertListUserAction = lastAdvertListUserActionLiveData.value,
                    categoryAnalyticsRepository = categoryAnalyticsRepository
                )
            val analyticsProperties = mutableListOf<AnalyticsModel>(hotListAnalyticsModel)
            val isOnBazaarParameterChosen = isOnBazaarSearchParameterChosen()
            // The in_bazaar parameter is attached only when that filter value is chosen.
            if (isOnBazaarParameterChosen) {
                analyticsProperties.add(
                    EventParameter(
                        "in_bazaar",
                        isOnBazaarParameterChosen.convertToNumericString()
                    )
                )
            }
            analyticsFacade.sendEvent(
                "view_hot_listing",
                analyticsProperties
            )
        }
    }

    private fun sendShowedHotListingEvent() {
        viewModelScope.launch(ioContext) {
            val hotListAnalyticsModel =
                HotListAnalyticsModel(
                    lastAdvertListUserActionLiveData.value,
                    categoryAnalyticsRepository
                )
            analyticsFacade.sendEvent("view_hot_listing", hotListAnalyticsModel)
        }
    }

    private fun sendShowedSearchFromDeeplinkEvent(advertsCount: Long) {
        viewModelScope.launch(ioContext) {
            // Runs only for Uri data whose URI is not a hot link. It uses the current builder or
            // resolves the URI again, and stops if neither gives one.
            if (advertListData !is AdvertListData.Uri) {
                return@launch
            }

            if (advertListData.uri.toString().contains("hot/")) {
                return@launch
            }

            val searchQueryBuilder = searchQueryBuilderLiveData.value
                ?: getSearchQueryBuilder(advertListData.uri).getOrNull()
                ?: return@launch

            advertListAnalyticsFacade.sendViewListingAnalytics(
                searchQueryBuilder = searchQueryBuilder,
                advertListData = advertListData,
                listType = getListType(),
                searchId = searchIdLiveData.value ?: "",
                advertsCount = advertsCount,
                isFromDeeplink = true
            )
        }
    }

    // region ScreenDataObserver
    private fun addAnalyticsScreen() {
        // The screen kind is fixed at creation from the initial action.
        if (isHot()) {
            analyticsScreenRecorder.add(HotAdvertsAnalyticsScreen)
        } else {
            analyticsScreenRecorder.add(SearchAnalyticsScreen)
        }
    }

    // region news
    private fun getNewsRootPath(): String {
        // LOCALE_UZ gets the uz-prefixed path; any other locale gets the path without it.
        return if (isCurrentLocalUz()) {
            "uz/yangiliklar"
        } else {
            "yangiliklar"
        }
    }

    private fun isCurrentLocalUz(): Boolean {
        return LocaleHelper.getInstance().locale == LocaleHelper.LOCALE_UZ
    }

    // Passes the current builder to personalization once a search-based load has started.
    private fun setPersonalizationSearchQueryBuilder() {
        searchQueryBuilderLiveData.value?.let {
            personalizationEventRepository.setSearchQueryBuilder(it)
        }
    }

    private fun unsubscribeNetworkCallback() {
        // Removes the reconnect observer; this runs after each successful load and in onCleared.
        onConnectionAvailableNotifier.unsubscribe(onConnectionAvailableObserver)
    }

    private fun sendAdvertsLoadedSuccessEvent(result: SearchResponse) {
        viewModelScope.launch(ioContext) {
            // The first matching branch wins: root screens, then hot sections, then hot
            // categories. Other listings send nothing here.
            when {
                isRootScreen -> {
                    advertListAnalyticsFacade.sendMainAdvertListViewContentEvent(
                        offsetList = result.offset,
                        listType = result.listType,
                        searchId = result.uuid ?: ""
                    )
                }
                isSelectedSectionHot() -> {
                    advertListAnalyticsFacade.sendHotSectionAdvertListViewContentEvent(
                        offsetList = result.offset,
                        listType = result.listType,
                        searchId = result.uuid ?: "",
                        searchQueryBuilder = searchQueryBuilderLiveData.value,
                        categoryName = tryGetCategoryNameFromLastAdvertUserAction()
                    )
                }
                isSelectedCategoryHot() -> {
                    advertListAnalyticsFacade.sendHotCategoryAdvertListViewContentEvent(
                        offsetList = result.offset,
                        listType = result.listType,
                        searchId = result.uuid ?: "",
                        categoryId = getCategoryIdOrNull(),
                        categoryName = tryGetCategoryNameFromLastAdvertUserAction()
                    )
                }
            }
        }
    }

    private fun handleStateSaveSearchButton(lastVisibleItem: Long) {
        // Only an explicit false stops here, so an unset value still tracks scrolling.
        if (shouldShowSaveSearchButtonLiveData.value == false) return

        // The first reported position is only recorded.
        if (lastVisibleAdvert == DEFAULT_LAST_VISIBLE_ADVERT) {
            lastVisibleAdvert = lastVisibleItem
            return
        }

        // Ignore scrolling by a single item in either direction
        if (lastVisibleItem - 1 <= lastVisibleAdvert && lastVisibleAdvert <= lastVisibleItem + 1) {
            return
        }

        // Scrolling from 10 to 15 gives true and stores 15, while moving from 10 to 11 is ignored
        // by the check above.
        shouldCollapseSaveSearchButtonLiveData.setValue(lastVisibleAdvert < lastVisibleItem)
        lastVisibleAdvert = lastVisibleItem
    }

    private fun getAdvertListLoadErrorStubViewData(exception: Exception): ErrorStubViewData {
        // Connection-type exceptions get the no internet stub, and anything else gets the unknown
        // error stub.
        return when (exception) {
            is NoConnectionException,
            is UnknownHostException,
            is SocketTimeoutException,
            is ConnectException -> getNoInternetErrorStubViewData()
            else -> getUnknownErrorStubViewData()
        }
    }

    private fun getNoInternetErrorStubViewData(): ErrorStubViewData {
        return ErrorStubViewData(
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_title),
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_description),
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_button)
        )
    }

    private fun getUnknownErrorStubViewData(): ErrorStubViewData {
        return ErrorStubViewData(
            resourceManager.getString(R.string.layout_error_stub_view_unknown_error_title),
            resourceManager.getString(R.string.layout_error_stub_view_unknown_error_description),
            resourceManager.getString(R.string.layout_error_stub_view_unknown_error_button)
        )
    }

    private fun getLoadResultErrorExceptionMessage(): String {
        // An empty string when no error result is held.
        return loadErrorResultLiveData.value?.exceptionMessage ?: ""
    }

    private fun tryGetCategoryNameFromLastAdvertUserAction(): String? {
        // Only SelectedCategory and Searched actions carry a category name.
        val lastAdvertUserAction: AdvertListUserAction = lastAdvertListUserActionLiveData.value
            ?: return null
        return when (lastAdvertUserAction) {
            is AdvertListUserAction.SelectedCategory ->
                lastAdvertUserAction.categoryName

            is AdvertListUserAction.Searched -> lastAdvertUserAction.categoryName

            else -> null
        }
    }

    private fun getAdvertDetailsHappinessMetricsKey(): String {
        // Search listings pick the bazaar key when the in-bazaar filter is chosen, and hot
        // listings use it only with that filter; all others use the generic key.
        return when {
            isSearchAdvertList() -> {
                if (isOnBazaarSearchParameterChosen()) {
                    "after_three_unique_bazaar_search_adverts"
                } else {
                    "search_n_unique_advert_details_shows"
                }
            }
            (isHot() && isOnBazaarSearchParameterChosen()) -> "after_three_unique_bazaar_search_adverts"
            else -> "n_unique_advert_details_shows"
        }
    }

    private fun isOnBazaarSearchParameterChosen(): Boolean {
        // Prefers the entry data's builder over the live one, and reads the in-bazaar value under
        // the data group of its query.
        val searchQueryBuilder = getSearchQueryBuilder(advertListData)
            ?: searchQueryBuilderLiveData.value ?: return false
        return searchQueryBuilder.query?.get("data")?.get("in-bazaar")?.toString() == "1"
    }

    fun onCategoryReloadClicked() {

    }

    override fun onFavoriteAdvertsListChanged(newList: List<AdvertisementV2>) {
    }

    fun onStop() {
        // Read by helpers that hold work back while the owner is stopped.
        doesLifecycleOwnerStopped = true
    }
}

/**
 * Scroll position at which the listing CSAT is requested.
 */
private const val LAST_ITEM_FOR_LISTING_CSAT = 9
/**
 * Keys read from the response analytics map for banner targeting.
 */
private const val BANNER_MARK_KEY = "mark"
private const val BANNER_CATEGORY_KEY = "category"

/**
 * Column count at which ads may be shown.
 */
private const val SPAN_COUNT_ONE = 1
private const val SPAN_COUNT_TWO = 2
/**
 * Loader id used when the builder is first resolved and when a subscription load fails.
 */
private const val POSITION_BUCKET_ID = 0
/**
 * Category used for hot URIs whose builder has no category.
 */
private const val DEFAULT_CATEGORY_ID = 2L
/**
 * Offset step for every next page and the limit for subscription requests.
 */
private const val MAX_ITEMS = 20
