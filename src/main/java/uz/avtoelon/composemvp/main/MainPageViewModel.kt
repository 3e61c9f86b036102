/*
 * Backs the main listing screen: it pages through recommended adverts and exposes tiles menu,
 * banner, latest searches, news and error state to the UI through StateFlows, and one-shot
 * navigation through a SharedFlow. Lifecycle events drive the work: ON_CREATE loads tiles, latest
 * searches and either the first advert page or news, while ON_RESUME and ON_PAUSE bracket the
 * screen-data subscription. Advert pages are fetched on ioContext, and their paging counters are
 * stored before the constructed list is handed back on viewModelScope. Load errors set the top
 * error and, for an empty list, a full-screen stub. A NoConnectionException also arms a
 * one-job-at-a-time reload when the connection returns.
 */
package uz.avtoelon.composemvp.main

import android.graphics.Color
import androidx.collection.ArraySet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.observer.Observer
import uz.avtoelon.R
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.advertlist.widget.customizablebanner.CustomizableBannerViewButtonConfig
import uz.avtoelon.advertlist.widget.customizablebanner.CustomizableBannerViewConfigData
import uz.avtoelon.advertlist.widget.customizablebanner.CustomizableBannerViewTextConfig
import uz.avtoelon.analytics.CategoryMenuAnalyticsDelegate
import uz.avtoelon.analytics.MenuAnalyticsDelegate
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.composemvp.model.MainPageItem
import uz.avtoelon.composemvp.model.MainPageNavigation
import uz.avtoelon.composemvp.widget.MainPageErrorStubState
import uz.avtoelon.composemvp.widget.MainPageTopErrorState
import uz.avtoelon.connection.domain.OnConnectionAvailableNotifier
import uz.avtoelon.data.errors.ErrorHandler
import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.deeplink.domain.ScreenDataRepository
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.latestsearches.domain.LatestSearchRepository
import uz.avtoelon.latestsearches.domain.builder.LatestSearchQueryFactory
import uz.avtoelon.latestsearches.domain.model.LatestSearchData
import uz.avtoelon.latestsearches.presentation.analytics.LatestSearchesAnalyticsFacade
import uz.avtoelon.latestsearches.presentation.model.LatestSearchesDataState
import uz.avtoelon.main.presentation.ScreenDataType
import uz.avtoelon.menu.presentation.MenuItemClickListener
import uz.avtoelon.menu.tiles.domain.GetTilesUseCase
import uz.avtoelon.menu.tiles.domain.TilesLoadPresenter
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.Tiles
import uz.avtoelon.menu.tiles.domain.model.TilesBanner
import uz.avtoelon.menu.tiles.domain.model.TilesRow
import uz.avtoelon.menu.tiles.domain.model.TilesWebViewData
import uz.avtoelon.model.search.HotSort
import uz.avtoelon.motivation.presentation.model.MotivationAdvertData
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.model.MotivationScreenType
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.domain.ProlongClickedEvent
import uz.avtoelon.navigation.navigation.recorder.TabScreenFlowRecorder
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.news.domain.LoadNewsUseCase
import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.domain.model.NewsFeatureStateData
import uz.avtoelon.news.presentation.advertlist.NewsAnalyticsFacade
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData
import uz.avtoelon.news.presentation.advertlist.model.NewsWebViewSource
import uz.avtoelon.nps.domain.repository.NpsInAppReviewEnabledRepository
import uz.avtoelon.nps.presentation.model.AdvertListNpsData
import uz.avtoelon.recommendations.domain.RecommendationsRepository
import uz.avtoelon.recommendations.domain.model.RecommendationData
import uz.avtoelon.recommendations.domain.model.RecommendationItemData
import uz.avtoelon.search.analytics.SearchParamsAnalyticsModel
import uz.avtoelon.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.avtoelon.searchresults.presentation.analytics.OwnAdvertPromoteAnalyticsFacade
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.ui.model.ErrorStubViewData
import uz.avtoelon.util.CoroutineViewModel

/**
 * Implements several presenter and observer callbacks, so repositories, use cases and the
 * lifecycle call into this one object. Most callbacks only write a StateFlow or emit a navigation
 * event, and the Compose layer reads both.
 */
@Suppress("TooManyFunctions", "LargeClass")
internal class MainPageViewModel(
    private val recommendationsRepository: RecommendationsRepository,
    private val getTilesUseCase: GetTilesUseCase,
    private val editor: Settings.Editor,
    private val resourceManager: ResourceManager,
    private val constructListUseCase: MainPageConstructListUseCase,
    private val favoriteChangeUseCase: MainPageChangeFavoriteUseCase,
    private val favoriteAdvertsObservable: FavoriteAdvertsObservable,
    internal val favoritesRepository: FavoritesRepository,
    internal val favoriteAnalyticsFacade: FavoriteAnalyticsFacade,
    private val mainPageAnalyticsFacade: MainPageAnalyticsFacade,
    private val analyticsFacade: AnalyticsFacade,
    private val ownAdvertPromoteAnalyticsFacade: OwnAdvertPromoteAnalyticsFacade,
    private val latestSearchesAnalyticsFacade: LatestSearchesAnalyticsFacade,
    private val advertListAnalyticsFacade: AdvertListAnalyticsFacade,
    internal val newsAnalyticsFacade: NewsAnalyticsFacade,
    private val menuAnalyticsDelegate: MenuAnalyticsDelegate,
    private val categoryMenuAnalyticsDelegate: CategoryMenuAnalyticsDelegate,
    private val latestSearchRepository: LatestSearchRepository,
    private val navigationEventRepository: NavigationEventRepository,
    private val screenDataRepository: ScreenDataRepository,
    private val onConnectionAvailableNotifier: OnConnectionAvailableNotifier,
    internal val tabScreenFlowRecorder: TabScreenFlowRecorder,
    private val errorHandler: ErrorHandler,
    internal val npsInAppReviewEnabledRepository: NpsInAppReviewEnabledRepository,
    internal val loadNewsUseCase: LoadNewsUseCase,
    private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory,
    private val tilesSingleThreadContext: CoroutineContext,
    private val fetcher: Fetcher,
    internal val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext),
    LifecycleEventObserver,
    LoadNewsPresenter,
    TilesLoadPresenter,
    MenuItemClickListener,
    FavoriteAdvertsObserver,
    ScreenDataObserver {

    // Holds adverts by id so that onAdvertCardClick can rebuild an Advertisement for navigation;
    // clicks on ids absent from this map are ignored.
    internal var advertisementMap: MutableMap<Long, AdvertisementV2> = mutableMapOf()

    // Drives the pull-to-refresh indicator. onRefresh sets it to true, and onAdvertsLoadError
    // resets it together with the other loading flags.
    internal val _isRefreshingState = MutableStateFlow(value = false)

    val isRefreshingState: StateFlow<Boolean> = _isRefreshingState

    // Shows the first-load progress state. Only the parameterless loadAdverts sets it, which
    // happens when onCreate finds the list empty.
    internal val _isLoadingState = MutableStateFlow(value = false)

    val isLoadingState: StateFlow<Boolean> = _isLoadingState

    // Set by onNeedToLoadMore just before a next-page request; cleared again on load error.
    internal val _isLoadingMoreState = MutableStateFlow(value = false)

    val isLoadingMoreState: StateFlow<Boolean> = _isLoadingMoreState

    // Top banner error state: HIDDEN by default, ERROR after a failed page load, LOADING during
    // the one-second pause in onTopErrorViewRefresh.
    internal val _topErrorViewState = MutableStateFlow(value = MainPageTopErrorState.HIDDEN)

    val topErrorViewState: StateFlow<MainPageTopErrorState> = _topErrorViewState

    // Full-screen error stub. onAdvertsLoadError only replaces it when no items are shown yet, so
    // a failed next page never hides an existing list.
    internal val _errorStubViewState = MutableStateFlow<MainPageErrorStubState>(
        value = MainPageErrorStubState.Hidden
    )

    val errorStubViewState: StateFlow<MainPageErrorStubState> = _errorStubViewState

    // No replay and no buffer: emit suspends until current collectors receive the event, and an
    // event emitted while nothing collects is dropped. So navigation is only delivered while the
    // screen is collecting.
    internal val _navigationFlow = MutableSharedFlow<MainPageNavigation>()

    val navigationFlow: SharedFlow<MainPageNavigation> = _navigationFlow

    // Rows of menu tiles. Menu analytics flatten these rows into tile names, so they reflect
    // whatever rows were last loaded.
    private val _menuItemsState = MutableStateFlow<List<TilesRow>>(value = listOf())

    val menuItemsState: StateFlow<List<TilesRow>> = _menuItemsState

    // Null means no banner: either the remote flag is off or the tiles response carried none.
    private val _tilesBannerState = MutableStateFlow<CustomizableBannerViewConfigData?>(null)

    val tilesBannerState: StateFlow<CustomizableBannerViewConfigData?> = _tilesBannerState

    // Starts as Failed, so until loadLatestSearches answers, the UI treats latest searches as
    // unavailable.
    internal val _latestSearchesState = MutableStateFlow<LatestSearchesDataState>(
        value = LatestSearchesDataState.Failed
    )

    val latestSearchesState: StateFlow<LatestSearchesDataState> = _latestSearchesState

    // Mirrors the news feature flag from the news use case; handleNewsBlockVisibleAnalytics sends
    // nothing while it is false.
    private val _newsFeatureIsEnabledState = MutableStateFlow(value = false)

    val newsFeatureIsEnabledState: StateFlow<Boolean> = _newsFeatureIsEnabledState

    internal val _bottomPinnedNewsDataState = MutableStateFlow<NewsData?>(value = null)

    val bottomPinnedNewsDataState: StateFlow<NewsData?> = _bottomPinnedNewsDataState

    private val _dropdownMenuVisibilityState = MutableStateFlow(value = false)

    val dropdownMenuVisibilityState: StateFlow<Boolean> = _dropdownMenuVisibilityState

    private val _showScrollToTopIconState = MutableStateFlow(value = false)

    val showScrollToTopIconState: StateFlow<Boolean> = _showScrollToTopIconState

    // Carries deep-link screen data from notify to the UI. It has the same no-replay behaviour as
    // the navigation flow, so data arriving with no collector is lost.
    private val _screenDataSharedFlow = MutableSharedFlow<ScreenData>()

    val screenDataSharedFlow: SharedFlow<ScreenData> = _screenDataSharedFlow

    // The rendered list of main page items. onRefresh versus onNeedToLoadMore, onCreate and
    // onScroll all branch on its current size.
    internal val _mainPageItemListState = MutableStateFlow<List<MainPageItem>>(value = listOf())

    val mainPageItemListState: StateFlow<List<MainPageItem>> = _mainPageItemListState

    // Starts as HOT and is replaced with the state mapped from each loaded page's listType key.
    private val _listTypeStateFlow = MutableStateFlow(MainPageListState.HOT)

    val listTypeStateFlow: StateFlow<MainPageListState> = _listTypeStateFlow

    // Paging cursor: the offset of the last loaded page as reported by the server, not a count of
    // items held.
    private var currentOffset = 0L

    // Total adverts the server reports. Together with currentOffset it decides whether another
    // page exists.
    private var totalCount = 0L

    // The in-flight page request. loadAdverts refuses to start a new one while this job is not
    // completed.
    private var advertLoadJob: Job? = null

    // Ensures the listing CSAT prompt is emitted at most once per view model instance.
    private var isListingCsatShown = false

    // Shared builder used for search navigation and for category analytics. onSearchClicked
    // mutates it in place, so category ids set there persist for later calls.
    private var searchQueryBuilder: SearchQueryBuilder? = createHotSearchQueryBuilder()

    // Advert ids whose prolong view has already been reported, so the show event is sent once per
    // id.
    private val prolongAdvertIds = HashSet<Long>()

    // News blocks found in the list; handleNewsBlockVisibleAnalytics matches visible positions
    // against their positionInList.
    private var newsBlockViewDataList: List<NewsBlockViewData> = listOf()

    // Callbacks queued for later. executeDeferredActions runs all of them and then empties the set
    // when ON_CREATE arrives.
    internal val deferredActionsIfCurrentTabSelected: MutableSet<() -> Unit> = ArraySet()

    // Function reference to onRefresh, so it can be stored or queued like any other () -> Unit.
    internal val reloadAction: () -> Unit = ::onRefresh

    // True between ON_STOP and the next ON_CREATE.
    internal var doesLifecycleOwnerStopped = false

    // Reloads once the connection returns. It is registered only after a NoConnectionException.
    private val onConnectionAvailableObserver = object : Observer<Unit> {
        private var previousJob: Job? = null
        override fun notify(data: Unit) {
            // Starts a reload only if none has run yet or the previous one has finished, so bursts
            // of connection notifications collapse into one running reload.
            if (previousJob == null || previousJob?.isActive == false) {
                previousJob = launch { ConnectionAvailableReloader(this@MainPageViewModel).invoke() }
            }
        }
    }
    // searchId and listType come from the last successful page and are attached to advert-detail
    // and news analytics. topErrorText keeps the last error message for click-error and view-error
    // events.
    internal var searchId: String? = null
    private var topErrorText = ""
    internal var listType: String? = null

    // Registers for favorite changes for the whole life of the view model; onCleared undoes it.
    // The add-advert and screen view events are sent once per instance.
    init {
        favoriteAdvertsObservable.registerObserver(this)
        mainPageAnalyticsFacade.sendAddAdvertShowEvent()
        mainPageAnalyticsFacade.sendScreenViewEvent()
    }

    // Releases both external registrations so the observable and the connection notifier stop
    // holding this instance after it is cleared.
    override fun onCleared() {
        super.onCleared()
        favoriteAdvertsObservable.unregisterObserver(this)
        unsubscribeNetworkCallback()
    }

    override fun onFavoriteAdvertsListChanged(newList: List<AdvertisementV2>) {
        // do nothing
    }

    override fun onNewsLoaded(newsList: List<NewsData>) {
        // do nothing
    }

    // Works on a snapshot of the current list taken when the coroutine runs on ioContext. The use
    // case reports a changed list through the listener, which receives this view model.
    override fun onFavoriteAdvertsIdsListChanged(newList: List<Long>) {
        viewModelScope.launch(ioContext) {
            favoriteChangeUseCase.execute(
                items = _mainPageItemListState.value,
                favoriteIdsList = newList,
                onListChangedByFavorite = FavoriteAdvertsIdsListChangedListener(this@MainPageViewModel)
            )
        }
    }

    // Emits on the view model's own scope so a synchronous observer callback can feed the
    // suspending emit.
    override fun notify(screenData: ScreenData) {
        launch {
            _screenDataSharedFlow.emit(screenData)
        }
    }

    override val screenDataType: ScreenDataType
        get() = ScreenDataType.ADVERT_LIST

    // Screen data is only subscribed between ON_RESUME and ON_PAUSE, so deep-link data is received
    // only while the screen is resumed. Other events are ignored.
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_RESUME -> screenDataRepository.subscribe(observer = this)
            Lifecycle.Event.ON_PAUSE -> screenDataRepository.unsubscribe(observer = this)
            Lifecycle.Event.ON_STOP -> onStop()
            else -> { /** Do nothing this time */ }
        }
    }

    // The menu viewed event is sent only for a non-empty tile list. It is sent after the state is
    // updated, because sendMenuViewedEvent reads the names from that state.
    override fun onTilesLoaded(tiles: Tiles) {
        viewModelScope.launch {
            _menuItemsState.value = tiles.tilesRow
            if (tiles.tilesRow.isNotEmpty()) {
                sendMenuViewedEvent(screen = "main")
            }
        }
    }

    // A remote boolean gates the banner. When it is off, the banner is cleared and the facade's
    // shown-analytics record is reset, before any tilesBanner content is looked at.
    override fun onBannerTilesBannerLoaded(tilesBanner: TilesBanner?) {
        viewModelScope.launch {
            val isCreditBannerEnabled = fetcher.getBoolean("avtoelon_credit_calculator_banner_enabled")
            if (isCreditBannerEnabled.not()) {
                _tilesBannerState.value = null
                mainPageAnalyticsFacade.clearTilesBannerAnalyticsSent()
                return@launch
            }

            // Colour fields from the response are strings that Color.parseColor must accept, such
            // as "#RRGGBB". Labels are localised through LocaleHelper.
            _tilesBannerState.value = tilesBanner?.let {
                val button = CustomizableBannerViewButtonConfig(
                    buttonText = LocaleHelper.getLabel(tilesBanner.button.text),
                    buttonTextColor = Color.parseColor(tilesBanner.button.textColor),
                    buttonBackgroundColor = Color.parseColor(tilesBanner.button.backgroundColor)
                )
                val title = CustomizableBannerViewTextConfig(
                    text = LocaleHelper.getLabel(tilesBanner.title.text),
                    textColor = Color.parseColor(tilesBanner.title.textColor),
                    textSize = tilesBanner.title.textSize
                )
                CustomizableBannerViewConfigData(
                    buttonConfig = button,
                    titleTextConfig = title,
                    imageUrl = tilesBanner.imageUrl,
                    backgroundColor = Color.parseColor(tilesBanner.backgroundColor),
                    webViewData = tilesBanner.webViewData
                )
            }
            // The show event is sent only when the banner carries onShow analytics data. Nothing
            // here prevents the same banner from sending it again on a later load.
            tilesBanner?.analyticsData?.onShow?.let {
                mainPageAnalyticsFacade.sendTilesBannerShowAnalytics(it)
            }
        }
    }

    override fun onBottomArticleLoaded(newsData: NewsData) {
        launch { _bottomPinnedNewsDataState.value = newsData }
    }

    override fun setNewsFeatureAvailability(newsFeatureStateData: NewsFeatureStateData) {
        launch { _newsFeatureIsEnabledState.value = newsFeatureStateData.isEnabled }
    }

    // Routes each tile subtype to its handler. Action tiles are left out of the generic menu click
    // event, since posting an advert sends its own analytics.
    override fun onItemClicked(item: Tile) {
        when (item) {
            is Tile.CategoryTile -> onCategoryTiledClicked(item)
            is Tile.ActionTile -> onActionTileClicked(item)
            is Tile.SectionGroupTile -> onSectionGroupTileClicked(item)
            is Tile.SectionTile -> onSectionTileClicked(item)
        }
        if (item !is Tile.ActionTile) {
            sendMenuItemClickedEvent(screen = "main", menuItem = item.name)
        }
    }

    fun onDropdownMenuVisible() {
        _dropdownMenuVisibilityState.value = true
    }

    fun onDropdownMenuHidden() {
        _dropdownMenuVisibilityState.value = false
    }

    fun setScrollToTopIconState(isVisible: Boolean) {
        _showScrollToTopIconState.value = isVisible
    }

    // Positions past the list size are ignored. The listing index counts only advert items among
    // the first lastVisiblePosition items, minus one. For example, [Header, Advert, Advert,
    // NewsBlock, Advert] with position 4 counts 2 adverts, giving index 1, which is still below
    // the CSAT threshold of 9.
    fun onScroll(mainPageItemsLastVisiblePosition: Int) {
        if (mainPageItemsLastVisiblePosition > _mainPageItemListState.value.size) return
        val listingItemsStartIndex = _mainPageItemListState.value
            .subList(0, mainPageItemsLastVisiblePosition).count { item ->
                item is MainPageItem.Advert || item is MainPageItem.AutoCarAdvert
            } - 1
        handleStartListingCsat(lastVisibleItem = listingItemsStartIndex)
        handleNewsBlockVisibleAnalytics(lastVisibleItem = mainPageItemsLastVisiblePosition - 1)
    }

    // Resets paging to offset 0 and reloads latest searches. loadAdverts silently drops the
    // request if a page load is still running.
    fun onRefresh() {
        _isRefreshingState.value = true
        loadLatestSearches()
        loadAdverts(loadType = AdvertsLoadType.Refresh)
    }

    // Keeps the LOADING state visible for one second, then retries. It starts from scratch when
    // nothing is shown, and otherwise asks for the next page; that request still returns early
    // when no page remains.
    fun onTopErrorViewRefresh() {
        viewModelScope.launch {
            advertListAnalyticsFacade.sendMainPageClickError(error = topErrorText)
            _topErrorViewState.value = MainPageTopErrorState.LOADING
            delay(timeMillis = 1_000L) // Keeps the loading state visible before reloading
            if (_mainPageItemListState.value.isEmpty()) {
                onRefresh()
            } else {
                onNeedToLoadMore()
            }
        }
    }

    // Shows the stub's loading state at once, then performs a full refresh.
    fun onErrorStubViewRefresh() {
        advertListAnalyticsFacade.sendMainPageClickError(error = topErrorText)
        _errorStubViewState.value = MainPageErrorStubState.Loading

        onRefresh()
    }

    // Stops when the next page would start at or beyond totalCount. With total 55, offsets go 0,
    // 20, 40; at 40, 55 <= 60 holds, so no further request is made.
    fun onNeedToLoadMore() {
        if (totalCount <= currentOffset + LOAD_COUNT) return

        _isLoadingMoreState.value = true

        loadAdverts(loadType = AdvertsLoadType.LoadMore)
    }

    // isNewestAdvert is true when the newest badge text is present and non-empty.
    fun onAdvertCardClick(advertId: Long) {
        val advertisement = advertisementMap[advertId] ?: return
        val analyticsData = AdvertDetailsAnalyticsData(
            listType = listType,
            searchId = searchId,
            isNewestAdvert = advertisement.newestBadgeText.isNullOrEmpty().not(),
            isGreatPrice = advertisement.greatPrice,
            isOnBazaar = advertisement.isOnBazaar,
            hasDiscount = advertisement.hasDiscount
        )
        launch {
            _navigationFlow.emit(
                MainPageNavigation.AdvertDetailsScreen(
                    advertisement = Advertisement(advertisement),
                    analyticsData = analyticsData,
                    advertDetailsSource = AdvertDetailsSource.Main,
                    source = "main",
                )
            )
        }
    }

    // Only the two advert item types can be favorited. Both pass the same fields, and every other
    // item type is ignored.
    fun onFavoriteStateChanged(isAddedToFavorite: Boolean, mainPageItem: MainPageItem) {
        when (mainPageItem) {
            is MainPageItem.Advert -> {
                setFavorite(
                    isAddedToFavorite = isAddedToFavorite,
                    categoryId = mainPageItem.data.categoryId,
                    advertId = mainPageItem.data.id,
                    analyticsSection = mainPageItem.data.analyticsSection,
                    analyticsCategory = mainPageItem.data.analyticsCategory,
                    analyticsRegion = mainPageItem.data.analyticsRegion,
                    analyticsCity = mainPageItem.data.analyticsCity,
                    searchId = mainPageItem.data.searchId
                )
            }

            is MainPageItem.AutoCarAdvert -> {
                setFavorite(
                    isAddedToFavorite = isAddedToFavorite,
                    categoryId = mainPageItem.data.categoryId,
                    advertId = mainPageItem.data.id,
                    analyticsSection = mainPageItem.data.analyticsSection,
                    analyticsCategory = mainPageItem.data.analyticsCategory,
                    analyticsRegion = mainPageItem.data.analyticsRegion,
                    analyticsCity = mainPageItem.data.analyticsCity,
                    searchId = mainPageItem.data.searchId
                )
            }

            else -> { /** Do nothing this time */ }
        }
    }

    // Opens the promotion motivation screen for the given own advert, tagged as coming from the
    // main listing.
    fun onOwnAdvertPromoteBannerClicked(advertId: Long, categoryId: Long) {
        launch {
            _navigationFlow.emit(
                MainPageNavigation.OwnAdvertPromoteScreen(
                    motivationData = MotivationData(
                        advertData = MotivationAdvertData(
                            id = advertId,
                            categoryId = categoryId
                        ),
                        source = MotivationSource.MainListing,
                        screenType = MotivationScreenType.AdvertList
                    )
                )
            )
        }
    }

    fun scrollToTop() {
        launch {
            _navigationFlow.emit(MainPageNavigation.ScrollToTop)
        }
    }

    // Any endpoint containing the credit-calculator path opens the native calculator route; every
    // other endpoint opens the generic webview with the original data.
    fun onCustomizableBannerViewClicked(webViewData: TilesWebViewData) {
        val navigationEvent = when {
            webViewData.endpoint.contains(other = "/wv/credit-calculator") -> {
                MainPageNavigation.CreditCalculator
            }

            else -> {
                MainPageNavigation.DynamicWebview(webViewData = webViewData)
            }
        }
        launch {
            _navigationFlow.emit(navigationEvent)
        }
    }

    // Rebuilds the search from the stored latest search. The analytics call runs in this method,
    // while navigation is emitted from a launched coroutine.
    fun onLatestSearchClicked(latestSearch: LatestSearchData) {
        val searchQueryBuilder = LatestSearchQueryFactory().getSearchQueryBuilder(latestSearch)
        launch {
            _navigationFlow.emit(
                MainPageNavigation.LatestSearchResult(
                    builder = searchQueryBuilder,
                    source = "latest_search",
                    latestSearchDate = latestSearch.createdAt,
                    latestSearchId = latestSearch.getLatestSearchId().orEmpty(),
                    latestSearchSource = "main"
                )
            )
        }

        latestSearchesAnalyticsFacade.onLatestSearchClicked(
            source = "main",
            category = latestSearch.categoryId.toString(),
            additionalParams = latestSearch.analyticsData
        )
    }

    fun onDropdownTilesShown() {
        sendMenuViewedEvent(screen = "header")
    }

    // Deduplicates show events per advert id for the lifetime of this view model.
    fun onOwnAdvertProlongViewShowed(prolongAdvertId: Long) {
        if (prolongAdvertIds.contains(prolongAdvertId).not()) {
            mainPageAnalyticsFacade.sendProlongAdvertShowEvent(advertId = prolongAdvertId)
            prolongAdvertIds.add(prolongAdvertId)
        }
    }

    // Records the prolong click in the navigation event repository before sending the click
    // analytics.
    fun onOwnAdvertProlongViewClicked(advertId: Long) {
        navigationEventRepository.addEvent(ProlongClickedEvent(advertId))
        mainPageAnalyticsFacade.sendProlongAdvertClickedEvent(advertId = advertId)
    }

    // Navigation is emitted first, and the click analytics run afterwards on ioContext within the
    // same coroutine. The same order holds in the other news click handlers below.
    fun onToolbarNewsClicked() {
        launch {
            _navigationFlow.emit(
                MainPageNavigation.NewsWebView(webViewPath = getNewsRootPath(), newsWebViewSource = NewsWebViewSource.NEWS_BUTTON)
            )

            withContext(ioContext) {
                toolbarNewsClickAction()
            }
        }
    }

    fun onNewsArticleClicked(newsData: NewsData, blockPosition: Int) {
        launch {
            _navigationFlow.emit(
                MainPageNavigation.NewsWebView(webViewPath = newsData.routePath, newsWebViewSource = NewsWebViewSource.LISTING_BLOCK)
            )

            withContext(ioContext) {
                sendNewsArticleClickAction(newsData, blockPosition)
            }
        }
    }

    fun onNewsBottomArticleClicked(newsData: NewsData) {
        launch {
            _navigationFlow.emit(
                MainPageNavigation.NewsWebView(
                    webViewPath = newsData.routePath,
                    newsWebViewSource = NewsWebViewSource.BOTTOM_PINNED_ARTICLE
                )
            )

            withContext(ioContext) {
                newsBottomArticleClickAction(newsData)
            }
        }
    }

    fun onShowAllNewsClicked(isTopShowAllClicked: Boolean, blockPosition: Int) {
        launch {
            _navigationFlow.emit(
                MainPageNavigation.NewsWebView(webViewPath = getNewsRootPath(), newsWebViewSource = NewsWebViewSource.LISTING_BLOCK)
            )

            withContext(ioContext) {
                showAllNewsClickAction(isTopShowAllClicked, blockPosition)
            }
        }
    }

    // Loads review data on ioContext before emitting, so the Nps navigation carries both the CES
    // score type and the loaded review data.
    fun onCreditCalculatorWebViewResult() {
        launch {
            val creditCalculatorCes = AdvertListNpsData.CreditCalculatorCes(
                sectionLabel = null,
                categoryLabel = null,
                categoryId = ""
            )
            val npsData = withContext(ioContext) {
                CreditCalculatorCesReviewDataLoader(this@MainPageViewModel, creditCalculatorCes).invoke()
            }
            _navigationFlow.emit(
                MainPageNavigation.Nps(
                    advertListNpsData = creditCalculatorCes,
                    independentEvents = listOf(element = "credit_calculator"),
                    npsReviewData = npsData
                )
            )
        }
    }

    // A return from the motivation webview triggers a full list refresh.
    fun onMotivationWebViewResult() {
        onRefresh()
    }

    fun onDynamicWebViewResult(independentEvent: String) {
        launch { handleDynamicWebViewResult(independentEvent = independentEvent) }
    }

    // Returns without navigating if no builder exists. When catIds are given, they are written
    // into the shared builder before the search analytics and navigation use it.
    fun onSearchClicked(catIds: List<Int>? = null, source: String) {
        val builder = searchQueryBuilder ?: return
        catIds?.let { builder.setCatIds(catIds) }
        sendSearchClickedEvent(source = source)
        launch {
            _navigationFlow.emit(
                MainPageNavigation.Search(
                    searchQueryBuilder = builder,
                    source = source
                )
            )
        }
    }

    // Clears the stopped flag and runs queued actions first. Adverts load with the first-load
    // indicator only when the list is empty; an existing list is kept and only news is refreshed.
    private fun onCreate() {
        doesLifecycleOwnerStopped = false
        executeDeferredActions()
        loadTiles()
        loadLatestSearches()

        if (_mainPageItemListState.value.isEmpty()) {
            loadAdverts()
        } else {
            loadNews()
        }
    }

    // The repository call runs on ioContext. Each result branch switches back to uiContext before
    // the helper updates state.
    private fun loadLatestSearches() {
        viewModelScope.launch(ioContext) {
            when (val latestSearches = latestSearchRepository.getLatestSearches()) {
                is Response.Success -> withContext(uiContext) {
                    LatestSearchesLoaded(latestSearches.result, this@MainPageViewModel).invoke()
                }

                is Response.Error -> withContext(uiContext) {
                    LatestSearchesFailed(this@MainPageViewModel).invoke()
                }
            }
        }
    }

    // The use case reports back through the LoadNewsPresenter callbacks of this class.
    internal fun loadNews() {
        viewModelScope.launch(ioContext) { loadNewsUseCase.executeLoadNews(presenter = this@MainPageViewModel) }
    }

    // Runs inside advertLoadJob on ioContext. Analytics and paging fields are updated before the
    // list is built, and the constructed list, with nulls removed, is applied on viewModelScope.
    private fun onAdvertsLoadSuccess(loadType: AdvertsLoadType, result: RecommendationData) {
        advertListAnalyticsFacade.sendMainAdvertListViewContentEvent(
            offsetList = result.offset,
            listType = result.listType,
            searchId = result.uuid
        )
        sendOwnAdvertPromoteAnalytics(list = result.items)
        currentOffset = result.offset
        totalCount = result.total
        searchId = result.uuid
        listType = result.listType
        _listTypeStateFlow.value = MainPageListState.getStateForKey(result.listType)
        constructListUseCase.execute(result) { constructedList ->
            viewModelScope.launch {
                AdvertsLoadSuccessUpdate(
                    viewModel = this@MainPageViewModel,
                    loadType = loadType,
                    result = result,
                    constructedList = constructedList.filterNotNull()
                ).invoke()
            }
        }
    }

    // Collects the news blocks of the current list into newsBlockViewDataList
    internal fun setNewsBlockViewDataList() {
        // Appends the news blocks of the current list to whatever newsBlockViewDataList already
        // holds; the existing entries are never cleared here.
        _mainPageItemListState.value.filterIsInstance<MainPageItem.NewsBlock>().forEach { block ->
            newsBlockViewDataList = newsBlockViewDataList + block.newsBlockViewData
        }
    }

    // Switches to viewModelScope so every state write happens there. All three loading flags are
    // cleared, whichever load type failed.
    private fun onAdvertsLoadError(error: Exception) {
        viewModelScope.launch {
            topErrorText = errorHandler.getErrorMessage(exception = error)
            _topErrorViewState.value = MainPageTopErrorState.ERROR
            _isRefreshingState.value = false
            _isLoadingMoreState.value = false
            _isLoadingState.value = false
            if (_mainPageItemListState.value.isEmpty()) {
                _errorStubViewState.value = MainPageErrorStubState.Error(
                    errorStubViewData = getAdvertListLoadErrorStubViewData(exception = error)
                )
            }
            // Only a NoConnectionException arms the reconnect observer. The other network
            // exceptions still get the no-internet stub but no automatic reload.
            doOnNoConnectionException(exception = error)
            onErrorShown()
        }
    }

    // Hides the dropdown and emits the section group navigation in one coroutine. The categories
    // viewed event lists the category names of every section in the group.
    private fun onSectionGroupTileClicked(sectionGroup: Tile.SectionGroupTile) {
        launch {
            _dropdownMenuVisibilityState.value = false
            _navigationFlow.emit(MainPageNavigation.SectionGroupSelection(sectionGroup))
        }
        sendCategoriesViewedEvent(tile = sectionGroup)
    }

    private fun onSectionTileClicked(section: Tile.SectionTile) {
        launch {
            _dropdownMenuVisibilityState.value = false
            _navigationFlow.emit(MainPageNavigation.SectionSelection(section))
        }
        sendCategoriesViewedEvent(tile = section)
    }

    // Only "advert.post" and "deepLink" names produce navigation. Any other action tile returns
    // with no navigation and no analytics.
    private fun onActionTileClicked(action: Tile.ActionTile) {
        val emptyAction = AdvertListUserAction.Empty()
        val navigationEvent = when (action.name) {
            "advert.post" -> {
                MainPageNavigation.PostAdvert(
                    advertListUserAction = emptyAction,
                    source = "new_advert_button_in_sections_main"
                )
            }

            "deepLink" -> MainPageNavigation.Deeplink(deeplink = action.deepLink)
            else -> return
        }
        launch {
            _navigationFlow.emit(navigationEvent)
        }
        // The create-advert analytics go only with the post-advert route, not with deep links.
        if (navigationEvent is MainPageNavigation.PostAdvert) {
            sendCreateNewAdvertEvent()
        }
    }

    private fun onCategoryTiledClicked(category: Tile.CategoryTile) {
        launch {
            _dropdownMenuVisibilityState.value = false
            _navigationFlow.emit(MainPageNavigation.CategorySelection(category = category))
        }
    }

    // Always reports the error as a main and hot listing error, together with the current search
    // builder.
    private fun onErrorShown() {
        advertListAnalyticsFacade.sendAdvertListViewError(
            errorText = topErrorText,
            isMainScreen = true,
            isHotScreen = true,
            searchQueryBuilder = searchQueryBuilder
        )
    }

    // Fires once, when the visible advert index reaches MAIN_LIST_CSAT_THRESHOLD (index 9, the
    // tenth advert). isListingCsatShown is set before the launch, so later scrolls cannot queue a
    // second prompt.
    private fun handleStartListingCsat(lastVisibleItem: Int) {
        if (isListingCsatShown) return
        if (lastVisibleItem < MAIN_LIST_CSAT_THRESHOLD) return
        isListingCsatShown = true

        launch {
            val csatScoreType = AdvertListNpsData.MainSearchListingCsat(
                sectionLabel = null,
                categoryLabel = null
            )
            val npsData = withContext(ioContext) {
                MainSearchListingCsatReviewDataLoader(this@MainPageViewModel, csatScoreType).invoke()
            }
            _navigationFlow.emit(
                MainPageNavigation.Nps(
                    advertListNpsData = csatScoreType,
                    independentEvents = listOf(element = "main_search_listing"),
                    npsReviewData = npsData
                )
            )
        }
    }

    // lastVisibleItem is the zero-based index of the last visible item. An event is sent only when
    // a stored news block has exactly that positionInList.
    private fun handleNewsBlockVisibleAnalytics(lastVisibleItem: Int) {
        if (_newsFeatureIsEnabledState.value.not()) return
        if (newsBlockViewDataList.isEmpty()) return
        launch(ioContext) {
            val newsBlockViewData = newsBlockViewDataList.find { it.positionInList == lastVisibleItem }
            newsBlockViewData?.let {
                newsAnalyticsFacade.sendNewsBlockViewedEvent(
                    source = "main",
                    listingSource = null,
                    section = null,
                    listingType = listType,
                    searchId = searchId,
                    category = null,
                    blockPosition = it.positionInList
                )
            }
        }
    }

    // Sends two events: a funnel click with a fixed header_button source, and a search filter
    // click carrying section and category names from the current builder plus the caller's source.
    private fun sendSearchClickedEvent(source: String) {
        launch(ioContext) {
            val buttonAnalyticsParams = EventParameter(key = "search_adverts_button_source", value = "header_button")
            analyticsFacade.sendEvent(eventName = "funnels_click_search_adverts", buttonAnalyticsParams)
            val searchParamsAnalyticsModel = getSearchParamsAnalyticsModel(
                additionalParams = mapOf("source" to source)
            )
            analyticsFacade.sendEvent(eventName = "search_filter_click", searchParamsAnalyticsModel)
        }
    }

    // Tile names are read from state on the calling thread, before the launch. The delegate then
    // runs on the single-thread tiles context.
    private fun sendMenuViewedEvent(screen: String) {
        val menuPlaceNames = _menuItemsState.value.flatMap { tilesRow -> tilesRow.tiles.map { it.name } }
        viewModelScope.launch(tilesSingleThreadContext) {
            menuAnalyticsDelegate.sendMenuViewedEvent(
                screen = screen,
                menuItems = menuPlaceNames
            )
        }
    }

    // Section tiles list their own categories, and section groups list all categories across their
    // sections. Any other tile type sends an empty list.
    private fun sendCategoriesViewedEvent(tile: Tile) {
        val sectionName = tile.name
        val categoryNames = when (tile) {
            is Tile.SectionTile -> tile.categories.map { it.name }
            is Tile.SectionGroupTile -> tile.sections
                .flatMap { it.categories }
                .map { it.name }

            else -> emptyList()
        }
        launch(tilesSingleThreadContext) {
            categoryMenuAnalyticsDelegate.sendCategoriesViewedEvent(sectionName, categoryNames)
        }
    }

    // The category parameter is added only when the builder exists and the factory returns a name;
    // the source parameter is always sent.
    private fun sendCreateNewAdvertEvent() {
        launch(ioContext) {
            val categoryName = searchQueryBuilder?.let { categoryAnalyticsDataFactory.getCategoryName(it) }
            val analyticsEventParameters = buildList {
                add(
                    element = EventParameter(
                        key = "source",
                        value = "new_advert_button_in_sections_main"
                    )
                )
                categoryName?.let {
                    add(element = EventParameter(key = "category", value = it))
                }
            }
            analyticsFacade.sendEvent(eventName = "new_advert_button_click", parameters = analyticsEventParameters)
        }
    }

    // Only the first own-advert-promote block in the page is reported, and only when it carries
    // promote data.
    private fun sendOwnAdvertPromoteAnalytics(list: List<RecommendationItemData>) {
        val ownAdvertPromoteRecommendation = list.find { it is RecommendationItemData.OwnAdvertPromoteBlock } as?
            RecommendationItemData.OwnAdvertPromoteBlock
        ownAdvertPromoteRecommendation?.ownAdvertPromote?.let {
            ownAdvertPromoteAnalyticsFacade.sendOwnAdvertPromoteShownEvent(
                it.advertId
            )
        }
    }

    // Runs on the single-thread tiles context, which is the same context the menu and category
    // analytics use.
    private fun loadTiles() {
        viewModelScope.launch(tilesSingleThreadContext) {
            getTilesUseCase.getTiles(presenter = this@MainPageViewModel)
        }
    }

    // First-load entry point: shows the full loading state, then requests offset 0.
    private fun loadAdverts() {
        _isLoadingState.value = true
        loadAdverts(loadType = AdvertsLoadType.Refresh)
    }

    private fun loadAdverts(loadType: AdvertsLoadType = AdvertsLoadType.LoadMore) {
        // A new request is refused while the previous job is unfinished, so a refresh during a
        // load-more is dropped rather than queued. Because of this guard, the cancel below only
        // ever meets a finished job.
        if (advertLoadJob?.isCompleted == false) {
            return
        }
        // Refresh always starts at 0, and LoadMore starts one page after the last reported offset.
        // For example, after offset 20 it asks for offset 40 with limit 20.
        val newOffset = when (loadType) {
            is AdvertsLoadType.Refresh -> 0L
            is AdvertsLoadType.LoadMore -> currentOffset + LOAD_COUNT
        }
        advertLoadJob?.cancel()

        advertLoadJob = viewModelScope.launch(ioContext) {
            when (val response = recommendationsRepository.getRecommendations(limit = LOAD_COUNT, offset = newOffset)) {
                is Response.Success -> this@MainPageViewModel.onAdvertsLoadSuccess(
                    loadType = loadType,
                    result = response.result
                )

                is Response.Error -> this@MainPageViewModel.onAdvertsLoadError(error = response.error)
            }
        }
    }

    // The favorite toggle and its analytics run on ioContext through setFavoriteAction, which is
    // given the advert's analytics fields and search id.
    private fun setFavorite(
        isAddedToFavorite: Boolean,
        categoryId: Long,
        advertId: Long,
        analyticsSection: String?,
        analyticsCategory: String?,
        analyticsRegion: String?,
        analyticsCity: String?,
        searchId: String?
    ) {
        viewModelScope.launch(ioContext) {
            setFavoriteAction(
                isAddedToFavorite = isAddedToFavorite,
                categoryId = categoryId,
                advertId = advertId,
                analyticsSection = analyticsSection,
                analyticsCategory = analyticsCategory,
                analyticsRegion = analyticsRegion,
                analyticsCity = analyticsCity,
                searchId = searchId,
            )
        }
    }

    private fun doOnNoConnectionException(exception: Exception) {
        if (exception is NoConnectionException) {
            onConnectionAvailableNotifier.subscribe(onConnectionAvailableObserver)
        }
    }

    internal fun unsubscribeNetworkCallback() {
        onConnectionAvailableNotifier.unsubscribe(onConnectionAvailableObserver)
    }

    // Runs every queued action, then empties the set so each action runs once.
    private fun executeDeferredActions() {
        deferredActionsIfCurrentTabSelected.forEach { it.invoke() }
        deferredActionsIfCurrentTabSelected.clear()
    }

    private fun onStop() {
        doesLifecycleOwnerStopped = true
    }

    private fun sendMenuItemClickedEvent(screen: String, menuItem: String) {
        menuAnalyticsDelegate.sendMenuItemClickedEvent(
            screen = screen,
            section = menuItem,
            menuItems = _menuItemsState.value.flatMap { tilesRow -> tilesRow.tiles.map { it.name } }
        )
    }

    internal fun sendLatestSearchesViewedEvent() {
        latestSearchesAnalyticsFacade.onLatestSearchesViewed("main")
    }

    // Builds the default hot search: default params, the saved region if both parts are stored,
    // the category id given (CATEGORY_ID_COMMON by default), and hot sort with a localised title.
    private fun createHotSearchQueryBuilder(categoryId: Long = CATEGORY_ID_COMMON): SearchQueryBuilder {
        val searchQueryBuilder = SearchQueryBuilder().setDefaultParams()
        getSavedRegion()?.let {
            searchQueryBuilder.putToData(it.first, it.second)
        }

        searchQueryBuilder.setCatId(categoryId.toInt())
        searchQueryBuilder.setSort(
            HotSort(
                resourceManager.getString(stringRes = R.string.title_sort_adv_hot)
            )
        )
        return searchQueryBuilder
    }

    // A region is returned only when both stored strings are non-blank. The pair is (alias name,
    // value), which the builder uses as key and value.
    private fun getSavedRegion(): Pair<String, String>? {
        val regionName = editor.getString(REGION_ALIAS_VALUE_KEY, "")
        val regionValue = editor.getString(REGION_VALUE_KEY, "")

        return if (regionValue.isNotBlank() && regionName.isNotBlank()) {
            Pair(regionName, regionValue)
        } else {
            null
        }
    }

    // Fills in storage, page limit and the with-adverts flag for a new builder; the builder itself
    // is returned so calls can be chained.
    private fun SearchQueryBuilder.setDefaultParams(): SearchQueryBuilder {
        setStorageId(Storage.LIVE)
        setLimit(DEFAULT_LIMIT)
        setWithAdverts(true)
        return this
    }

    // The Uzbek locale adds a language prefix to the news path; every other locale uses the bare
    // path.
    private fun getNewsRootPath(): String {
        return if (isCurrentLocalUz()) "uz/yangiliklar" else "yangiliklar"
    }

    private fun isCurrentLocalUz(): Boolean {
        return LocaleHelper.getInstance().getLocale() == LocaleHelper.LOCALE_UZ
    }

    // Section and category are null when no builder exists. regionAlias stays null for the only
    // caller here.
    private fun getSearchParamsAnalyticsModel(
        regionAlias: String? = null,
        additionalParams: Map<String, String> = emptyMap()
    ): AnalyticsModel {
        val sectionName = searchQueryBuilder?.let { categoryAnalyticsDataFactory.getSectionName(it) }
        val categoryName = searchQueryBuilder?.let { categoryAnalyticsDataFactory.getCategoryName(it) }

        return SearchParamsAnalyticsModel(
            section = sectionName,
            category = categoryName,
            regionAlias = regionAlias,
            additional = additionalParams,
        )
    }

    // The four listed connectivity exceptions map to the no-internet stub, and everything else
    // maps to the unknown-error stub.
    private fun getAdvertListLoadErrorStubViewData(exception: Exception) = when (exception) {
        is NoConnectionException, is UnknownHostException,
        is SocketTimeoutException, is ConnectException -> {
            getNoInternetErrorStubViewData()
        }

        else -> getUnknownErrorStubViewData()
    }

    private fun getNoInternetErrorStubViewData(): ErrorStubViewData {
        return ErrorStubViewData(
            titleText = resourceManager.getString(stringRes = R.string.layout_error_stub_view_no_internet_title),
            descriptionText = resourceManager.getString(stringRes = R.string.layout_error_stub_view_no_internet_description),
            buttonText = resourceManager.getString(stringRes = R.string.layout_error_stub_view_no_internet_button)
        )
    }

    private fun getUnknownErrorStubViewData(): ErrorStubViewData {
        return ErrorStubViewData(
            titleText = resourceManager.getString(stringRes = R.string.layout_error_stub_view_unknown_error_title),
            descriptionText = resourceManager.getString(stringRes = R.string.layout_error_stub_view_unknown_error_description),
            buttonText = resourceManager.getString(stringRes = R.string.layout_error_stub_view_unknown_error_button)
        )
    }

    // LOAD_COUNT is the page size for recommendations and for offset steps, while DEFAULT_LIMIT
    // goes into the search builder. MAIN_LIST_CSAT_THRESHOLD is the zero-based advert index that
    // triggers the CSAT prompt.
    private companion object {
        private const val DEFAULT_LIMIT = 20
        private const val LOAD_COUNT = 20L
        private const val CATEGORY_ID_COMMON = 2L
        private const val REGION_ALIAS_VALUE_KEY = "last_region_param_name"
        private const val REGION_VALUE_KEY = "last_region_id"
        private const val MAIN_LIST_CSAT_THRESHOLD = 9
    }
}
