package uz.torvilio.searchresults.presentation

import androidx.collection.ArraySet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URI

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.CopyHelper
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.observer.Observer

import uz.torvilio.R
import uz.torvilio.advertlist.AdvertListNavigation
import uz.torvilio.advertlist.domain.controller.AdvertListController
import uz.torvilio.advertlist.domain.model.AdvertsLoadType
import uz.torvilio.advertlist.router.AdvertListData
import uz.torvilio.advertlist.state.AdvertListUserAction
import uz.torvilio.analytics.SectionsCategoriesAnalyticsDelegate
import uz.torvilio.analytics.category.CategoryAnalyticsDataFactory
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider
import uz.torvilio.analytics.domain.HotAdvertsAnalyticsScreen
import uz.torvilio.analytics.domain.SearchAnalyticsScreen
import uz.torvilio.analytics.domain.post.CreateAdvertEventAnalyticsModel
import uz.torvilio.category.domain.CategoryAnalyticsRepository
import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.category.domain.LoadCategoryContract
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.category.domain.model.CategoryItemType
import uz.torvilio.category.presentation.categoryview.CategoryViewItem
import uz.torvilio.connection.domain.OnConnectionAvailableNotifier
import uz.torvilio.currency.CurrencyChangeListener
import uz.torvilio.currency.CurrencyChangeNotifier
import uz.torvilio.data.errors.ErrorHandler
import uz.torvilio.deeplink.domain.ScreenDataObserver
import uz.torvilio.deeplink.domain.ScreenDataRepository
import uz.torvilio.main.presentation.ScreenDataType
import uz.torvilio.model.search.HotSort
import uz.torvilio.navigation.domain.NavigationEventRepository
import uz.torvilio.navigation.domain.ProlongClickedEvent
import uz.torvilio.navigation.navigation.BottomTabScreen
import uz.torvilio.navigation.navigation.Home
import uz.torvilio.navigation.navigation.recorder.TabScreenFlowRecorder
import uz.torvilio.navigation.view.TabScreenFlowListener
import uz.torvilio.nps.presentation.model.InitNpsData
import uz.torvilio.personalization.events.domain.PersonalizationEventRepository
import uz.torvilio.search.HavingSimilar
import uz.torvilio.search.adapter.SearchDataAdapter
import uz.torvilio.search.analytics.SearchParamsAnalyticsModel
import uz.torvilio.search.domain.SearchQueryBuilderRepository
import uz.torvilio.searchresults.domain.AdvertSearchListPresenter
import uz.torvilio.searchresults.domain.SearchAdvertsUseCase
import uz.torvilio.searchresults.domain.SearchParamsRepository
import uz.torvilio.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.torvilio.searchresults.presentation.analytics.HotListAnalyticsModel
import uz.torvilio.searchresults.presentation.analytics.ViewListingAnalyticsModel
import uz.torvilio.searchresults.presentation.model.AdvertsSearchViewDataList
import uz.torvilio.searchresults.presentation.model.TitleData
import uz.torvilio.searchresults.presentation.view.status.AdvertListViewStatus
import uz.torvilio.sections.domain.model.LoadSectionsContract
import uz.torvilio.util.CoroutineViewModel

/**
 * ViewModel for one advert list screen. isRootScreen turns back presses into scroll-to-top and is
 * passed to analytics. totalAdvertCount is used only by the view-listing analytics in init.
 * ioContext and uiContext default to the IO and Main dispatchers, and tests can replace them.
 */
class AdvertListViewModel(
    private val advertListData: AdvertListData,
    private val loadSectionsUseCase: LoadSectionsContract.UseCase,
    private val loadCategoriesUseCase: LoadCategoryContract.UseCase,
    private val searchAdvertsUseCase: SearchAdvertsUseCase,
    private val categoryRepository: CategoryRepository,
    private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory,
    private val searchParamsRepository: SearchParamsRepository,
    private val resourceManager: ResourceManager,
    private val editor: Settings.Editor,
    private val searchQueryBuilderRepository: SearchQueryBuilderRepository,
    private val personalizationEventRepository: PersonalizationEventRepository,
    private val errorHandler: ErrorHandler,
    private val copyHelper: CopyHelper,
    private val analyticsFacade: AnalyticsFacade,
    private val advertListAnalyticsFacade: AdvertListAnalyticsFacade,
    private val sectionsCategoriesAnalyticsDelegate: SectionsCategoriesAnalyticsDelegate,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val analyticsScreenRecorder: ScreenRecorder<AnalyticsScreen>,
    private val categoryItemToViewMapper: Mapper<CategoryItem, CategoryViewItem>,
    private val gridViewCategoryItemToGridItemMapper: Mapper<List<CategoryItem>, List<CategoryItem>>,
    private val screenDataRepository: ScreenDataRepository,
    private val isRootScreen: Boolean,
    private val currencyChangeNotifier: CurrencyChangeNotifier,
    private val categoryAnalyticsRepository: CategoryAnalyticsRepository,
    private val topErrorVisibilityManager: TopErrorVisibilityManager,
    private val navigationEventRepository: NavigationEventRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val onConnectionAvailableNotifier: OnConnectionAvailableNotifier,
    internal val tabScreenFlowRecorder: TabScreenFlowRecorder,
    private val fetcher: Fetcher,
    totalAdvertCount: String,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext),
    LifecycleObserver,
    AdvertListController,
    CoroutineScope,
    ScreenDataObserver,
    CurrencyChangeListener,
    TopErrorVisibilityListener,
    LoadSectionsContract.OutputPort,
    LoadCategoryContract.OutputPort,
    AdvertSearchListPresenter,
    TabScreenFlowListener {

    // Offset of the last page received, taken from the response (or from its similar-adverts
    // part). Load-more adds ADVERT_LIST_PAGE_SIZE to it.
    private var currentOffset: Long = 0L
    // Total result count from the last response. When it is 0 and advertList is empty, the result
    // counts as empty.
    private var totalCount: Long = 0L
    // Grid column count reported by the view. A value of 1 is passed in the list configuration as
    // the single-column flag.
    private var spanCount = 1
    // List type from the last successful response. It is forwarded with advert-details navigation
    // and stays null until the first success.
    private var listType: String ?= null

    // Adverts loaded so far: a refresh replaces the contents and load-more appends to them. Its
    // emptiness decides whether ON_START runs the initial load.
    private val advertList = mutableListOf<Advertisement>()

    // One-shot loading animation events for the view.
    private val _animationLiveData =
        SingleLiveEvent<AdvertListLoadingAnimation>()
    private val _errorLiveData = SingleLiveEvent<AdvertListLoadingError>()
    private val _navigationLiveData = SingleLiveEvent<AdvertListNavigation>()
    private val _sectionItemsLiveData = MutableLiveData<List<CategoryItem>>()
    private val _categoryItemsLiveData = MutableLiveData<List<CategoryViewItem>>()
    // Current toolbar/user action. Besides the toolbar, it drives isHot, isFromDeepLink,
    // getCategoryId and the analytics that depend on them.
    private val lastAdvertListUserActionLiveData =
        MutableLiveData<AdvertListUserAction>()
    // Holds the whole list published after a refresh, and keeps it for observers that subscribe
    // later.
    private val advertListLiveData =
        MutableLiveData<AdvertsSearchViewDataList>()
    // One-shot event that carries only the page appended by a load-more.
    private val advertListLoadLiveData =
        SingleLiveEvent<AdvertsSearchViewDataList>()
    private val _advertListLoadedStateLiveData = TorvilioMutableLiveData<Boolean>()
    private val advertListConfigurationLiveData =
        MutableLiveData<AdvertListConfiguration>()
    private val _advertListViewStatus =
        MutableLiveData<AdvertListViewStatus>()
    private val _newScreenDataLiveData = TorvilioMutableLiveData<ScreenData>()
    private val currencyChangeLiveData = TorvilioMutableLiveData<Unit>()
    private val topErrorStateLiveData = TorvilioMutableLiveData<AdvertListTopErrorState>()
    private val topErrorTopLoadingLiveData = TorvilioMutableLiveData<AdvertListTopErrorLoading>()
    private val _initNpsLiveData = TorvilioMutableLiveData<InitNpsData>()

    // Ids whose prolong-button show event has already been sent, so that each id is reported once
    // per ViewModel.
    private val prolongAdvertIds = HashSet<Long>()

    // Current advert load. While it has not completed, loadAdverts ignores new requests.
    private var advertLoadJob: Job? = null
    private var searchQueryBuilder: SearchQueryBuilder? = null
    // Search screen state received with AdvertListData.Search. It is passed back when navigating
    // to search, and when it is non-null the param count skips the region adjustment.
    private var searchState: SearchDataAdapter.SavedState? = null
    // True from ON_STOP until the next ON_START. The connection observer reads it to choose
    // between reloading now and deferring.
    private var doesLifecycleOwnerStopped = false

    // Message for the last failed load, reused by the top-error analytics calls.
    private var topErrorText = ""

    // Actions waiting for ON_START or Home tab selection. Since reloadAction is a single instance,
    // repeated deferrals collapse into one entry in the set.
    private val deferredActionsIfCurrentTabSelected = ArraySet<() -> Unit>()

    // Kept as one lambda instance so that the ArraySet deduplicates repeated deferred reloads.
    private val reloadAction: () -> Unit = {
        onRefresh()
    }

    // Subscribed only after a NoConnectionException. It is unsubscribed after a successful load
    // and in onCleared.
    private val onConnectionAvailableObserver = object : Observer<Unit> {

        private var previousJob: Job? = null

        override fun notify(data: Unit) {
            // A burst of connectivity notifications starts at most one reload while the previous
            // launch is still active.
            if (previousJob?.isActive == true)
                return
            // Launched in this ViewModel's scope, so the stopped flag and the deferred set are
            // read from the same context as the lifecycle callbacks.
            previousJob = launch {
                // Reload now, or once the screen is started again
                if (doesLifecycleOwnerStopped) {
                    deferredActionsIfCurrentTabSelected.add(reloadAction)
                } else {
                    reloadAction()
                }
            }
        }
    }

    val advertListUserActionLiveData: LiveData<AdvertListUserAction>
        get() = lastAdvertListUserActionLiveData

    val animationLiveData: LiveData<AdvertListLoadingAnimation>
        get() = _animationLiveData
    val errorLiveData: LiveData<AdvertListLoadingError>
        get() = _errorLiveData
    val sectionItemsLiveData: LiveData<List<CategoryItem>>
        get() = _sectionItemsLiveData
    val categoryItemsLiveData: LiveData<List<CategoryViewItem>>
        get() = _categoryItemsLiveData
    val navigationLiveData: LiveData<AdvertListNavigation>
        get() = _navigationLiveData
    val advertsListLiveData: LiveData<AdvertsSearchViewDataList>
        get() = advertListLiveData
    val advertsListLoadLiveData: LiveData<AdvertsSearchViewDataList>
        get() = advertListLoadLiveData
    val advertsListConfigurationLiveData: LiveData<AdvertListConfiguration>
        get() = advertListConfigurationLiveData
    val advertListViewStatus: LiveData<AdvertListViewStatus>
        get() = _advertListViewStatus
    val newScreenDataLiveData: LiveData<ScreenData>
        get() = _newScreenDataLiveData
    val curencyChangeLiveData: LiveData<Unit>
        get() = currencyChangeLiveData
    val topErrorVisibilityLiveData: LiveData<AdvertListTopErrorState>
        get() = topErrorStateLiveData
    val topErrorLoadingLiveData: LiveData<AdvertListTopErrorLoading>
        get() = topErrorTopLoadingLiveData
    val advertListLoadedStateLiveData: LiveData<Boolean>
        get() = _advertListLoadedStateLiveData
    val initNpsLiveData: LiveData<InitNpsData>
        get() = _initNpsLiveData

    // The order matters: the output ports are attached before any load, and the user action is set
    // before isHot, isFromDeepLink and addAnalyticsScreen read it.
    init {
        loadSectionsUseCase.onAttach(this)
        loadCategoriesUseCase.attachOutputPort(this)
        // Setting the initial action here makes the mode known at once: Empty, Section and
        // Category start hot, and Uri and other data start as Searched.
        lastAdvertListUserActionLiveData.value = getInitUserAction()
        sendAddAdvertsShownEvent("buttom_button")
        if (isHot()) {
            sendShowedHotSearchEvent()
        }
        if (isFromDeepLink()) {
            sendShowedSearchFromDeeplinkEvent()
        }
        // Reached only for Searched actions not flagged as deep link, such as
        // AdvertListData.Search; Uri data takes the deep-link event path instead.
        if (!isHot() && !isFromDeepLink()) {
            val searchQueryBuilder = (advertListData as? AdvertListData.Search)?.searchQueryBuilder
            advertListAnalyticsFacade.sendViewListingAnalytics(
                searchQueryBuilder,
                advertListData,
                totalAdvertCount,
                this,
                isNewDesignOfAdvertListEnabled()
            )
        }
        // Registers the tab-flow listener last, once the initial state and analytics are in place.
        addAnalyticsScreen()
        tabScreenFlowRecorder.addTabScreenFlowListener(this)
    }

    // Cancelling the coroutine context stops in-flight loads and pending analytics launches. The
    // connection observer and tab listener are removed so they no longer call into this instance.
    override fun onCleared() {
        loadCategoriesUseCase.detachOutputPort()
        coroutineContext.cancel()
        unsubscribeNetworkCallback()
        tabScreenFlowRecorder.removeTabScreenFlowListener(this)
    }

    // Uses postValue because the use case runs inside withContext(ioContext) in loadSections and
    // may call this port from that thread.
    override fun sectionsLoaded(sections: List<CategoryItem>) {
        _sectionItemsLiveData.postValue(gridViewCategoryItemToGridItemMapper.map(sections))
    }

    // Maps each loaded category to its view item and posts the list, since the call may come from
    // the IO context used by loadCategories.
    override fun categoriesLoaded(categories: List<CategoryItem>) {
        _categoryItemsLiveData.postValue(categories.map(categoryItemToViewMapper::map))
    }

    // Emits Unit as a pure signal; the value carries no data.
    override fun onCurrencyChange() {
        currencyChangeLiveData.value = Unit
    }

    // The toolbar only toggles between Empty and Scrolled, so section, category and search titles
    // are never overwritten by scrolling.
    fun onToolbarExpanded() {
        if (!shouldChangeAction()) {
            return
        }
        lastAdvertListUserActionLiveData.value = getEmptyAction()
    }

    fun onToolbarCollapsed() {
        if (!shouldChangeAction()) {
            return
        }
        lastAdvertListUserActionLiveData.value = getScrolledAction()
    }

    // Does nothing before a query exists, which is the case until the initial search has been
    // chosen.
    fun onSearchClicked() {
        if (searchQueryBuilder == null) {
            return
        }
        navigateToSearch(searchQueryBuilder!!)
        sendSearchClickedEvent()
    }

    // Non-positive counts are ignored. A valid count is stored, and the configuration is
    // republished only once a query exists, so the list/grid flag follows the new size.
    fun onSizeChanged(spanCount: Int) {
        if (spanCount <= 0) {
            return
        }
        this.spanCount = spanCount
        if (searchQueryBuilder == null) {
            return
        }
        changeAdvertListConfiguration(searchQueryBuilder!!)
    }

    // Stores the view's status so the view can restore it from advertListViewStatus.
    fun onNeedToSaveAdvertListStatus(state: AdvertListViewStatus) {
        _advertListViewStatus.value = state
    }

    fun onCategoryButtonClicked() {
        _navigationLiveData.value = AdvertListNavigation.Section
    }

    fun onSectionViewed(screen: String) {
        sendSectionsViewedEvent(screen)
    }

    // Auto-truck sections navigate by id, and their analytics section name is taken from the
    // header provider. Every other section type navigates with the whole item and reports its own
    // name.
    fun onSectionSelected(screen: String, section: CategoryItem) {
        categoryItemToViewMapper.map(section)
        val navigationEvent = when (section.type) {
            CategoryItemType.AutoTruckCategory -> {
                sendAutoTruckClickedEvent(screen, section.id)
                AdvertListNavigation.AutoTruckCategorySelection(section.id)
            }
            else -> {
                sendSectionClickedEvent(screen, section.name)
                AdvertListNavigation.SectionSelection(section)
            }
        }
        _navigationLiveData.value = navigationEvent
    }

    fun onCategoriesViewed(section: String) {
        sendCategoriesViewedEvent(section)
    }

    fun onCategorySelected(category: CategoryViewItem) {
        _navigationLiveData.value = AdvertListNavigation.CategoryHotSelection(category)
        sendCategoryClickedEvent(category.id)
    }

    fun onAdvertSelected(advert: Advertisement) {
        _navigationLiveData.value = AdvertListNavigation.AdvertDetails(advert, listType)
    }

    // Falls back to Empty when no action has been set yet, so navigation always carries an action.
    fun onAdvertPostButtonClicked(source: String) {
        val userAction = lastAdvertListUserActionLiveData.value ?: AdvertListUserAction.Empty
        _navigationLiveData.value = AdvertListNavigation.PostAdvert(userAction, source)
        sendCreateNewAdvertEvent(source)
    }

    fun onMainAdvertListFilterViewed() {
        sendMainAdvertFilterViewedEvent()
    }

    fun onMainAdvertListFilterClicked() {
        _navigationLiveData.value = AdvertListNavigation.SpecifySearch("specify_search")
        sendMainAdvertFilterClickedEvent()
    }

    fun onSpecifySearchCategoryOpened() {
        sendSpecifySearchCategoryViewedEvent()
    }

    // Reports only in hot mode and only when an error has been posted. The text reported is the
    // one from the last list error.
    fun onErrorReloadClicked() {
        if (!isHot())
            return
        _errorLiveData.value?.let { advertListAnalyticsFacade.sendMainPageClickError(it.text) }
    }

    // Same condition as onErrorReloadClicked: hot mode and an existing list error. The error text
    // is sent with the screen and query context.
    fun onErrorShown() {
        if (!isHot())
            return
        _errorLiveData.value?.let { advertListAnalyticsFacade.sendAdvertListViewError(it.text, isRootScreen, isHot(), searchQueryBuilder) }
    }

    fun onTopErrorVisibilityChanged() {
        if (lastAdvertListUserActionLiveData.value is AdvertListUserAction.SelectedCategory)
            return
    }

    // Taps are ignored while the manager already shows loading. Otherwise loading starts at once,
    // and after TOP_ERROR_DELAY (1000 ms) the failed kind of load is repeated according to the
    // manager's loadType. The click analytics is sent right away, before the delay ends.
    fun onTopErrorRefreshWithDelayButtonClicked() {
        if (isTopErrorLoading()) {
            return
        }
        topErrorVisibilityManager.onStartLoading()
        launch {
            delay(TOP_ERROR_DELAY)
            when (topErrorVisibilityManager.loadType) {
                is AdvertListTopErrorState.RefreshState -> onRefresh()
                is AdvertListTopErrorState.LoadMoreState -> onNeedsToLoadMore()
            }
        }
        onErrorTopReloadClicked()
    }

    // Records the prolong click in the navigation event repository, then sends its analytics.
    fun onProlongAdvertClicked(advertId: Long) {
        navigationEventRepository.addEvent(ProlongClickedEvent(advertId))
        sendProlongAdvertClickedEvent(advertId)
    }

    // Checks first, then adds, so the show event for each advert id is sent only once.
    fun onProlongAdvertListShowed(prolongAdvertId: Long) {
        if (prolongAdvertIds.contains(prolongAdvertId).not()) {
            sendProlongAdvertShowEvent(prolongAdvertId)
            prolongAdvertIds.add(prolongAdvertId)
        }
    }

    // Without a query there is nothing to refresh, so the initial query selection runs instead; it
    // starts its own refresh load.
    override fun onRefresh() {
        if (searchQueryBuilder == null) {
            initSearchQueryBuilder()
            return
        }
        loadAdverts(AdvertsLoadType.Refresh, searchQueryBuilder!!)
    }

    // Forwards deep-link screen data to the view. It is received only between ON_RESUME and
    // ON_PAUSE.
    override fun notify(screenData: ScreenData) {
        _newScreenDataLiveData.value = screenData
    }

    override fun getScreenDataType(): ScreenDataType = ScreenDataType.ADVERT_LIST

    // Stops when the next page would start at or beyond the total. For example, currentOffset 20
    // and totalCount 45 give 40 < 45, so the page at offset 40 is loaded; with totalCount 40 the
    // check 40 <= 40 stops the load.
    override fun onNeedsToLoadMore() {
        if (searchQueryBuilder == null) {
            return
        }

        if (totalCount <= currentOffset.plus(ADVERT_LIST_PAGE_SIZE)) {
            return
        }

        _animationLiveData.value = AdvertListLoadingAnimation.Advert(1, true)
        loadAdverts(builder = searchQueryBuilder!!)
    }

    // Mirrors the manager's loading state to the view.
    override fun onUpdateTopErrorLoading(topErrorLoading: AdvertListTopErrorLoading) {
        topErrorTopLoadingLiveData.value = topErrorLoading
    }

    // Mirrors the manager's visibility state to the view.
    override fun onUpdateTopErrorVisibility(topErrorState: AdvertListTopErrorState) {
        topErrorStateLiveData.value = topErrorState
    }

    // Called from the use case running on ioContext, so every state change is moved to uiContext.
    // The list and counters are updated before the configuration is republished. The connection
    // observer is dropped because the network is working again.
    override fun onAdvertsLoadSuccess(loadType: AdvertsLoadType, result: SearchResponse) {
        launch(uiContext) {
            handleAdvertsLoadedAnimation()
            handleAdvertsLoadedSuccess(loadType, result)
            searchQueryBuilder?.let { builder ->
                changeAdvertListConfiguration(builder)
            }
            _advertListLoadedStateLiveData.value = true
            unsubscribeNetworkCallback()
            sendAdvertsLoadedSuccessEvent(result)
            // Saved last; the analytics call just above reads result.listType directly.
            listType = result.listType
        }
    }

    // Switches to uiContext to update the top error. A NoConnectionException also subscribes the
    // connection observer, so the load is retried when the network returns.
    override fun onAdvertsLoadError(error: Exception) {
        launch(uiContext) {
            handleAdvertsLoadedFailure(error)
            doOnNoConnectionException(error)
        }
    }

    // Only a root screen reacts, by asking the view to scroll to the top. Other screens leave back
    // handling to the caller.
    fun onBackPressed() {
        if (isRootScreen) {
            _navigationLiveData.value = AdvertListNavigation.ScrollToTop
        }
    }

    // Selecting the Home tab runs reloads that were deferred while the screen was stopped.
    override fun onSelectedTabChange(tabScreen: BottomTabScreen) {
        if (tabScreen is Home) {
            executeDeferredActions()
        }
    }

    // Clears the stopped flag first, so reloads triggered by connectivity from here on run
    // directly. It then starts any missing loads and runs the deferred ones.
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        doesLifecycleOwnerStopped = false
        handleStartLoading()
        executeDeferredActions()
    }

    // Screen data, currency and top-error listeners are active only while resumed.
    // onNeedUpdateState pushes the current top-error state to the listener that was just added.
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        screenDataRepository.subscribe(this)
        currencyChangeNotifier.addListener(this)
        topErrorVisibilityManager.addListener(this)
        topErrorVisibilityManager.onNeedUpdateState()
    }

    // Reverses onResume and also stops any top-error loading indicator.
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        screenDataRepository.unsubscribe(this)
        currencyChangeNotifier.removeListener(this)
        topErrorVisibilityManager.onStopLoading()
        topErrorVisibilityManager.removeListener()
    }

    // From now on, a connection-restored reload is queued instead of run.
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        doesLifecycleOwnerStopped = true
    }

    // Sections are requested only when none have arrived yet, so returning to the screen does not
    // reload them.
    private fun handleStartLoading() {
        if (_sectionItemsLiveData.value.isNullOrEmpty()) {
            loadSections()
        }
        handleAdvertsLoading()
    }

    // Only a lost connection triggers the reload-on-reconnect subscription. Other errors just show
    // the top error.
    private fun doOnNoConnectionException(exception: Exception) {
        if (exception is NoConnectionException) {
            onConnectionAvailableNotifier.subscribe(onConnectionAvailableObserver)
        }
    }

    // Runs every queued action and then empties the set, so each deferral fires once.
    private fun executeDeferredActions() {
        deferredActionsIfCurrentTabSelected.forEach { it.invoke() }
        deferredActionsIfCurrentTabSelected.clear()
    }

    // Starts the initial load only when nothing is loaded, so returning to the screen keeps the
    // current list. A search that returned no adverts is started again on each ON_START.
    private fun handleAdvertsLoading() {
        if (advertList.isEmpty()) {
            _animationLiveData.value = AdvertListLoadingAnimation.Advert(0, true)
            initSearchQueryBuilder()
        }
    }

    // Runs the section use case on ioContext. Results arrive through sectionsLoaded.
    private fun loadSections() = launch {
        withContext(ioContext) {
            loadSectionsUseCase.loadSections()
        }
    }

    // Maps the screen input to its first action. Section and Category keep their identity, Uri
    // becomes a Searched action flagged as deep link, and any other data becomes a non-deep-link
    // Searched action with category id 2. The param count starts from the saved region.
    private fun getInitUserAction(): AdvertListUserAction {
        return when (advertListData) {
            is AdvertListData.Empty ->
                AdvertListUserAction.Empty
            is AdvertListData.Section ->
                AdvertListUserAction.SelectedSection(advertListData.sectionTitle, advertListData.sectionName)
            is AdvertListData.Category ->
                AdvertListUserAction.SelectedCategory(resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle), advertListData.categoryId, getInitParamsCount())
            is AdvertListData.Uri ->
                AdvertListUserAction.Searched(resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle), 2, getInitParamsCount(), true)
            else ->
                AdvertListUserAction.Searched(resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle), 2, getInitParamsCount())
        }
    }

    // A saved region counts as one selected parameter: 1 when it exists, otherwise 0.
    private fun getInitParamsCount(): Int {
        return if (this.getSavedRegion() == null) 0 else 1
    }

    // Only these two states belong to the toolbar toggle; other actions carry their own titles.
    private fun shouldChangeAction(): Boolean {
        val lastAction = lastAdvertListUserActionLiveData.value
        return lastAction is AdvertListUserAction.Empty || lastAction is AdvertListUserAction.Scrolled

    }

    private fun getScrolledAction(): AdvertListUserAction {
        val title = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle)
        return AdvertListUserAction.Scrolled(title)
    }

    private fun getEmptyAction(): AdvertListUserAction {
        return AdvertListUserAction.Empty
    }

    private fun onErrorTopReloadClicked() {
        advertListAnalyticsFacade.sendMainPageClickError(topErrorText)
    }

    private fun onErrorTopShown() {
        advertListAnalyticsFacade.sendAdvertListViewError(topErrorText, isRootScreen, isHot(), searchQueryBuilder)
    }

    // Loads the category on ioContext. On failure a list error is posted and no adverts are
    // loaded, which assumes a failed response carries an exception.
    private fun onCategorySelected(categoryId: Long, isFromDeeplink: Boolean = false) = launch {
        val callResult = withContext(ioContext) {
            categoryRepository.getCategory(categoryId)
        }
        if (!callResult.isSuccess) {
            _errorLiveData.value = AdvertListLoadingError.List(errorHandler.getErrorMessage(callResult.exception!!))
            return@launch
        }
        onCategoryChanged(categoryItemToViewMapper.map(callResult.result!!), isFromDeeplink)
    }

    // Category loading for the category strip starts whatever the outcome of getCategories. The
    // hot query, however, is built only when that call succeeds.
    private fun onSectionSelected(sectionId: Long, sectionName: String, sectionTitle: String, isFromDeeplink: Boolean = false) = launch {
        val callResult = withContext(ioContext) {
            categoryRepository.getCategories(sectionId)
        }
        loadCategories(sectionId)
        if (!callResult.isSuccess) {
            _errorLiveData.value = AdvertListLoadingError.List(errorHandler.getErrorMessage(callResult.exception!!))
            return@launch
        }
        onSectionChanged(sectionTitle, sectionName, callResult.result!!.map(categoryItemToViewMapper::map), isFromDeeplink)
    }

    // Sets searchQueryBuilder before loading, so later load-more, refresh and configuration calls
    // use the section query. The hot event is sent only for deep links, because init already sent
    // it when the screen was built with section data.
    private fun onSectionChanged(
        sectionTitle: String,
        sectionName: String,
        selectedCategories: List<CategoryViewItem>,
        isFromDeeLink: Boolean
    ) = launch {
        // The hot query covers every category of the section through catIds.
        val hotSearchQueryBuilder = createHotSearchQueryBuilderByMultipleCategories(selectedCategories.map { it.id })
        searchQueryBuilder = hotSearchQueryBuilder
        lastAdvertListUserActionLiveData.value = AdvertListUserAction.SelectedSection(sectionTitle, sectionName)
        if (isFromDeeLink)
            sendShowedHotSearchEvent()
        _animationLiveData.value = AdvertListLoadingAnimation.Advert(0, true)
        loadAdverts(AdvertsLoadType.Refresh, hotSearchQueryBuilder)
    }

    // Builds a single-category hot query and titles the toolbar with the localized category label.
    // The param count includes the saved region as described in
    // getSelectedParamsCountWithRegionParams.
    private fun onCategoryChanged(selectedCategory: CategoryViewItem, isFromDeeLink: Boolean) = launch {
        val hotSearchQueryBuilder = createHotSearchQueryBuilder(selectedCategory.id)
        searchQueryBuilder = hotSearchQueryBuilder
        val paramCount = getSelectedParamsCountWithRegionParams(hotSearchQueryBuilder)
        val label = LocaleHelper.getLabel(selectedCategory.label)
        lastAdvertListUserActionLiveData.value = AdvertListUserAction.SelectedCategory(label, selectedCategory.id, paramCount)
        if (isFromDeeLink)
            sendShowedHotSearchEvent()
        _animationLiveData.value = AdvertListLoadingAnimation.Advert(0, true)
        loadAdverts(AdvertsLoadType.Refresh, hotSearchQueryBuilder)
    }

    // Parses the URI on ioContext. A URI string containing "hot/" opens the hot listing for the
    // first parsed category, or 2 when there is none; for example, parsed catIds [5] lead to
    // onCategorySelected(5, true). Any other URI is treated as a search.
    private fun onOpensByUri(uri: URI) = launch {
        val callResult = withContext(ioContext) {
            getSearchQueryBuilder(uri)
        }
        if (!callResult.isSuccess) {
            val advertItemErrorLabel = errorHandler.getErrorMessage(callResult.exception!!)
            _errorLiveData.value = AdvertListLoadingError.List(advertItemErrorLabel)
        } else {
            if (uri.toString().contains("hot/")) {
                val categoryId = callResult.result?.catIds?.firstOrNull()?.toLong() ?: 2L
                onCategorySelected(categoryId, true)
            } else {
                onBuilderChangedBySearch(callResult.result!!, true)
            }
        }
    }

    // The saved search state must be stored before the query changes, because the param counting
    // and the later navigation back to search read it.
    private fun onOpensBySearch(builder: SearchQueryBuilder, newSearchState: SearchDataAdapter.SavedState?) {
        searchState =  newSearchState
        onBuilderChangedBySearch(builder)
    }

    // setDefaultParams mutates searchQB and returns the same object. The category is fetched only
    // to label the toolbar, and when that fetch fails no adverts are loaded.
    private fun onBuilderChangedBySearch(searchQB: SearchQueryBuilder, isFromDeeplink: Boolean = false) = launch {
        val builder = setDefaultParams(searchQB)
        searchQueryBuilder = builder
        _animationLiveData.value = AdvertListLoadingAnimation.Advert(0, true)
        val paramCount = withContext(ioContext) {
            getSelectedParamsCount(builder)
        }
        // With no category in the query, id 2 is used for the label lookup.
        val categoryIdToLoad = searchQB.catIds.firstOrNull()?.toLong() ?: 2L

        val callResult = withContext(ioContext) {
            categoryRepository.getCategory(categoryIdToLoad)
        }
        if (!callResult.isSuccess) {
            val advertItemErrorLabel = errorHandler.getErrorMessage(callResult.exception!!)
            _errorLiveData.value = AdvertListLoadingError.List(advertItemErrorLabel)
        } else {
            val category = callResult.result!!
            lastAdvertListUserActionLiveData.value = AdvertListUserAction.Searched(
                LocaleHelper.getLabel(category.label),
                category.id,
                paramCount,
                isFromDeeplink
            )
            loadAdverts(AdvertsLoadType.Refresh, builder)
            // Personalization receives the query after the load has started, through
            // searchQueryBuilder.
            setPersonalizationSearchQueryBuilder()
        }
    }

    // Default hot listing for category 2. The user action is left unchanged.
    private fun initHotSearch() {
        val hotQueryBuilder = createHotSearchQueryBuilder()
        searchQueryBuilder = hotQueryBuilder
        loadAdverts(AdvertsLoadType.Refresh, hotQueryBuilder)
    }

    private fun createSearchQueryBuilder(selectedCategoryId: Long = 2): SearchQueryBuilder {
        val hotQueryBuilder = setDefaultParams(SearchQueryBuilder())
        getSavedRegion()?.let { hotQueryBuilder.putToData(it.first, it.second) }
        hotQueryBuilder.setCatId(selectedCategoryId.toInt())
        return hotQueryBuilder
    }

    // Builds a hot query: default paging and storage, the saved region as a data parameter, a
    // single category and the hot sort with its localized title.
    private fun createHotSearchQueryBuilder(selectedCategoryId: Long = 2): SearchQueryBuilder {
        val hotQueryBuilder = setDefaultParams(SearchQueryBuilder())
        getSavedRegion()?.let { hotQueryBuilder.putToData(it.first, it.second) }
        hotQueryBuilder.setCatId(selectedCategoryId.toInt())
        hotQueryBuilder.setSort(HotSort(resourceManager.getString(R.string.title_sort_adv_hot)))
        return hotQueryBuilder
    }

    // Same setup as createHotSearchQueryBuilder, except that catIds is replaced by the whole list
    // of ids.
    internal fun createHotSearchQueryBuilderByMultipleCategories(selectedCategoryIds: List<Long>): SearchQueryBuilder {
        val hotQueryBuilder = setDefaultParams(SearchQueryBuilder())
        getSavedRegion()?.let { hotQueryBuilder.putToData(it.first, it.second) }
        hotQueryBuilder.catIds = selectedCategoryIds.map { it.toInt() }
        hotQueryBuilder.setSort(HotSort(resourceManager.getString(R.string.title_sort_adv_hot)))
        return hotQueryBuilder
    }

    private fun loadCategories(sectionId: Long) = launch {
        withContext(ioContext) {
            loadCategoriesUseCase.loadCategories(sectionId)
        }
    }

    // A call made while a load is still running is dropped, so a refresh requested during a
    // load-more does not happen. The offset is written into the builder, which is usually the
    // shared searchQueryBuilder. Refresh uses 0, and LoadMore uses currentOffset + 20; for
    // example, 40 becomes 60.
    internal fun loadAdverts(
        loadType: AdvertsLoadType = AdvertsLoadType.LoadMore,
        builder: SearchQueryBuilder
    ) {
        val advertLoadingJob = advertLoadJob

        if (advertLoadingJob != null && !advertLoadingJob.isCompleted) {
            return
        }

        builder.setOffset(
            when (loadType) {
                is AdvertsLoadType.Refresh -> DEFAULT_OFFSET
                is AdvertsLoadType.LoadMore -> currentOffset.plus(ADVERT_LIST_PAGE_SIZE).toInt()
            }
        )

        advertLoadJob?.cancel()
        // Runs on ioContext and passes this ViewModel as the presenter, so the results come back
        // through onAdvertsLoadSuccess or onAdvertsLoadError.
        advertLoadJob = launch(ioContext) {
            searchAdvertsUseCase.searchAdverts(loadType, builder, isWithSimilarAdverts(), this@AdvertListViewModel)
        }
    }

    /*
    GETTERS
     */

    private fun getCategoryId(): Long {
        // Takes the id from SelectedCategory or Searched actions; all other actions give 2.
        return when (lastAdvertListUserActionLiveData.value) {
            is AdvertListUserAction.SelectedCategory ->
                (lastAdvertListUserActionLiveData.value as AdvertListUserAction.SelectedCategory).categoryId
            is AdvertListUserAction.Searched ->
                (lastAdvertListUserActionLiveData.value as AdvertListUserAction.Searched).categoryId
            else -> 2
        }
    }

    private fun getCategoryId(searchAdvertListData: AdvertListData): Long {
        if (searchAdvertListData !is AdvertListData.Search) {
            return 2L
        }
        return searchAdvertListData.searchQueryBuilder.catIds.firstOrNull()?.toLong() ?: 2L
    }

    // Both settings must be non-blank, otherwise the result is null. The pair is (parameter name,
    // id) and is used as a data key and value on the query.
    private fun getSavedRegion(): Pair<String, String>? {
        val parameterName = editor.getString("last_region_param_name", "")
        val parameterId = editor.getString("last_region_id", "")
        return if (parameterId.isNullOrBlank() || parameterName.isNullOrBlank()) null else Pair(parameterName, parameterId)
    }

    private fun getSavedCity(): Pair<String, String>? {
        val parameterName = editor.getString("last_city_param_name", "")
        val parameterId = editor.getString("last_city_id", "")
        return if (parameterId.isNullOrBlank() || parameterName.isNullOrBlank()) null else Pair(parameterName, parameterId)
    }

    // Mutates the given builder and returns the same instance: live storage, a limit of one page,
    // and adverts included.
    private fun setDefaultParams(builder: SearchQueryBuilder): SearchQueryBuilder {
        builder.setStorageId(Storage.LIVE)
        builder.setLimit(ADVERT_LIST_PAGE_SIZE)
        builder.setWithAdverts(true)
        return builder
    }

    // Called off the main thread. A failed parse is returned unchanged. On success the defaults
    // are applied, category 2 is set when the URI had none, and the result is wrapped in a new
    // Response.
    internal fun getSearchQueryBuilder(uri: URI): Response<SearchQueryBuilder> {
        val searchResponse = searchQueryBuilderRepository.getSearchQueryBuilder(uri.toString())
        if (!searchResponse.isSuccess) {
            return searchResponse
        }
        val defaultQueryBuilder = setDefaultParams(searchResponse.result!!)
        if (defaultQueryBuilder.catIds.isEmpty()) {
            defaultQueryBuilder.setCatId(2)
        }
        return Response(defaultQueryBuilder)
    }

    // Delegates counting to the repository; the IO-context callers run it off the main thread.
    internal fun getSelectedParamsCount(searchQueryBuilder: SearchQueryBuilder) = this.searchParamsRepository.getSelectedParamsCount(searchQueryBuilder)

    // Every action except Searched counts as hot, including Empty, Scrolled, SelectedSection,
    // SelectedCategory and a null value.
    fun isHot(): Boolean {
        return lastAdvertListUserActionLiveData.value !is AdvertListUserAction.Searched
    }

    // True only for a Searched action that carries the deep-link flag, as set for Uri data.
    private fun isFromDeepLink(): Boolean {
        val action = lastAdvertListUserActionLiveData.value
        return action is AdvertListUserAction.Searched && action.isFromDeeplink
    }

    // Launched on the UI scope. The initial animation is posted, then one handler is chosen by the
    // type of advertListData; each handler sets searchQueryBuilder and starts a refresh load.
    private fun initSearchQueryBuilder() = launch {
        val builder = searchQueryBuilder
        _animationLiveData.value = AdvertListLoadingAnimation.Advert(0, true)
        when (advertListData) {
            is AdvertListData.Search ->
                onOpensBySearch(advertListData.searchQueryBuilder, advertListData.searchState)
            is AdvertListData.Uri ->
                onOpensByUri(advertListData.uri)
            is AdvertListData.Section ->
                onSectionSelected(advertListData.sectionId, advertListData.sectionName, advertListData.sectionTitle)
            is AdvertListData.Category ->
                onCategorySelected(advertListData.categoryId)
            else ->
                initHotSearch()
        }
    }

    private fun navigateToSearch(searchQueryBuilder: SearchQueryBuilder) {
        // Deep copies via Java serialization; falls back to the original object on failure
        val navigateQueryBuilder: SearchQueryBuilder = try {
            val outputStream = ByteArrayOutputStream()
            ObjectOutputStream(outputStream).writeObject(searchQueryBuilder)
            val copy = ObjectInputStream(ByteArrayInputStream(outputStream.toByteArray())).readObject()
            if (copy is SearchQueryBuilder) {
                copy
            } else {
                Logger.e(
                    Logger.makeLogTag(CopyHelper::class.java.simpleName),
                    "Cannot copy object $searchQueryBuilder, copy $copy is not instance of ${SearchQueryBuilder::class.java.simpleName}"
                )
                searchQueryBuilder
            }
        } catch (e: Exception) {
            Logger.e(
                Logger.makeLogTag(CopyHelper::class.java.simpleName),
                "Cannot copy object $searchQueryBuilder exception ${e.localizedMessage}"
            )
            searchQueryBuilder
        }
        // Makes the same serialization round trip for the saved search state. The result is null
        // when there is no state, and the original is passed on when copying fails.
        val navigateSearchState: SearchDataAdapter.SavedState? = searchState?.let { state ->
            try {
                val outputStream = ByteArrayOutputStream()
                ObjectOutputStream(outputStream).writeObject(state)
                val copy = ObjectInputStream(ByteArrayInputStream(outputStream.toByteArray())).readObject()
                if (copy is SearchDataAdapter.SavedState) {
                    copy
                } else {
                    Logger.e(
                        Logger.makeLogTag(CopyHelper::class.java.simpleName),
                        "Cannot copy object $state, copy $copy is not instance of ${SearchDataAdapter.SavedState::class.java.simpleName}"
                    )
                    state
                }
            } catch (e: Exception) {
                Logger.e(
                    Logger.makeLogTag(CopyHelper::class.java.simpleName),
                    "Cannot copy object $state exception ${e.localizedMessage}"
                )
                state
            }
        }
        // The search screen receives the copies, or the originals when copying failed.
        _navigationLiveData.value = AdvertListNavigation.Search(navigateQueryBuilder, navigateSearchState)
    }

    // True while the manager reports that the top-error loading indicator is shown.
    private fun isTopErrorLoading(): Boolean {
        return topErrorVisibilityManager.loadingType == AdvertListTopErrorLoading.Shown
    }

    /*
    SEND EVENTS
     */

    private fun sendCreateNewAdvertEvent(source: String) {
        analyticsFacade.sendEvent(
            "new_advert_button_click",
            CreateAdvertEventAnalyticsModel(source)
        )
    }

    private fun sendProlongAdvertShowEvent(advertId: Long) {
        analyticsFacade.sendEvent(
            "view_button_re_on_listing",
            EventParameter("advert_id", "$advertId")
        )
    }

    private fun sendProlongAdvertClickedEvent(advertId: Long) {
        analyticsFacade.sendEvent(
            "click_button_re_on_listing",
            EventParameter("advert_id", "$advertId")
        )
    }

    // Runs on ioContext and sends two events. The second carries the section and category names
    // derived from the current query.
    private fun sendSearchClickedEvent() = launch(ioContext) {
        analyticsFacade.sendEvent(
            "funnels_click_search_adverts",
            EventParameter(
                "search_adverts_button_source",
                "header_button"
            )
        )
        val additionalParams = mapOf("source" to "header_loupe")
        analyticsFacade.sendEvent(
            "search_filter_click",
            getSearchParamsAnalyticsModel(additionalParams = additionalParams)
        )
    }

    private fun sendSectionsViewedEvent(source: String) {
        sectionsCategoriesAnalyticsDelegate.sendSectionsViewedEvent(source)
    }

    private fun sendSectionClickedEvent(source: String, sectionTitle: String) {
        sectionsCategoriesAnalyticsDelegate.sendSectionClickedEvent(source, sectionTitle)
    }

    private fun sendCategoriesViewedEvent(sectionName: String) {
        sectionsCategoriesAnalyticsDelegate.sendCategoriesViewedEvent(sectionName)
    }

    private fun sendCategoryClickedEvent(hotAdId: Long) {
        sectionsCategoriesAnalyticsDelegate.sendCategoryClickedEvent(hotAdId)
    }

    private fun sendMainAdvertFilterViewedEvent() {
        analyticsFacade.sendEvent("view_specify_search_button")
    }

    private fun sendMainAdvertFilterClickedEvent() {
        analyticsFacade.sendEvent("click_specify_search_button")
    }

    private fun sendSpecifySearchCategoryViewedEvent() {
        analyticsFacade.sendEvent("view_choose_category_screen")
    }

    // The section name comes from the analytics header for the category id and is reported as a
    // section click.
    private fun sendAutoTruckClickedEvent(source: String, categoryId: Long) {
        sendSectionClickedEvent(source, analyticsHeaderProvider.getHeader(categoryId).section)
    }

    private fun sendBrandModelButtonViewedEvent(source: String, isBrandModelButtonEnabled: Boolean) {
        if (!isBrandModelButtonEnabled)
            return
        sectionsCategoriesAnalyticsDelegate.sendBrandModelViewedEvent(source)
    }

    private fun sendBrandModelButtonClickedEvent(source: String, isBrandModelButtonEnabled: Boolean) {
        if (!isBrandModelButtonEnabled)
            return
        sectionsCategoriesAnalyticsDelegate.sendBrandModelClickedEvent(source)
    }

    private fun sendAddAdvertsShownEvent(source: String) {
        analyticsFacade.sendEvent(
            "funnels_show_add_adverts",
            EventParameter("search_adverts_button_source", source)
        )
    }

    // The category variant is chosen when the current action is SelectedCategory. A second event
    // is also sent, chosen by the remote design flag.
    internal fun sendShowedHotSearchEvent() {
        if (lastAdvertListUserActionLiveData.value is AdvertListUserAction.SelectedCategory) {
            sendShowedCategoryHotListingEvent()
        } else {
            sendShowedHotListingEvent()
        }
        if (isNewDesignOfAdvertListEnabled()) {
            analyticsFacade.sendEvent("view_hot_listing_new")
        } else {
            analyticsFacade.sendEvent("view_hot_listing_old")
        }
    }

    // Reads the remote boolean flag stored under NEW_DESIGN_AUTO_CARS_IN_LIST_ENABLED.
    private fun isNewDesignOfAdvertListEnabled(): Boolean {
        return fetcher.getBoolean(NEW_DESIGN_AUTO_CARS_IN_LIST_ENABLED)
    }

    // Launched on ioContext. The action value is read when the model is built inside the
    // coroutine.
    private fun sendShowedCategoryHotListingEvent() = launch(ioContext) {
        analyticsFacade.sendEvent(
            "view_hot_listing",
            HotListAnalyticsModel(
                lastAdvertListUserActionLiveData.value,
                categoryAnalyticsRepository
            )
        )
    }

    private fun sendShowedHotListingEvent() = launch(ioContext) {
        analyticsFacade.sendEvent(
            "view_hot_listing",
            HotListAnalyticsModel(
                lastAdvertListUserActionLiveData.value,
                categoryAnalyticsRepository
            )
        )
    }

    // Only Uri data without "hot/" gets here; hot URIs report through the hot path instead. The
    // URI is parsed again on ioContext, and nothing is sent when parsing fails.
    private fun sendShowedSearchFromDeeplinkEvent() = launch(ioContext) {
        if (advertListData !is AdvertListData.Uri) {
            return@launch
        }
        if (advertListData.uri.toString().contains("hot/")) {
            return@launch
        }
        val response = getSearchQueryBuilder(advertListData.uri)
        if (!response.isSuccess) {
            return@launch
        }
        val searchQueryBuilder = response.result ?: return@launch
        analyticsFacade.sendEvent("view_listing", ViewListingAnalyticsModel(searchQueryBuilder))
        if (isNewDesignOfAdvertListEnabled()) {
            analyticsFacade.sendEvent("view_listing_new", ViewListingAnalyticsModel(searchQueryBuilder))
        } else {
            analyticsFacade.sendEvent("view_listing_old", ViewListingAnalyticsModel(searchQueryBuilder))
        }
    }

    // The section and category names are null while no query exists.
    private fun getSearchParamsAnalyticsModel(
        regionAlias: String? = null,
        additionalParams: Map<String, String> = emptyMap()
    ): AnalyticsModel {
        return SearchParamsAnalyticsModel(
            searchQueryBuilder?.let { categoryAnalyticsDataFactory.getSectionName(it) },
            searchQueryBuilder?.let { categoryAnalyticsDataFactory.getCategoryName(it) },
            regionAlias,
            additionalParams
        )
    }

    // Records the hot or the search analytics screen once, at construction, according to the
    // initial mode.
    private fun addAnalyticsScreen() {
        if (isHot()) {
            analyticsScreenRecorder.add(HotAdvertsAnalyticsScreen)
        }
        else if (!isHot()) {
            analyticsScreenRecorder.add(SearchAnalyticsScreen)
        }
    }

    // Searched mode asks the use case for similar adverts; hot mode does not.
    private fun isWithSimilarAdverts(): HavingSimilar {
        return when (!isHot()) {
            true -> HavingSimilar.WithSimilar
            false -> HavingSimilar.WithoutSimilar
        }
    }

    // The saved region can raise the count when no search state was provided. For example, a
    // repository count of 0 with a saved region and a null searchState returns 1. When a search
    // state exists, the repository count is returned as it is.
    private suspend fun getSelectedParamsCountWithRegionParams(searchQueryBuilder: SearchQueryBuilder): Int {
        val paramsCount = withContext(ioContext) {
            getSelectedParamsCount(searchQueryBuilder)
        }
        if (searchState != null) {
            return paramsCount
        }
        val paramsCountWithRegionParams = getInitParamsCount()
        if (paramsCountWithRegionParams > paramsCount) {
            return paramsCountWithRegionParams
        }
        return paramsCount
    }

    // Posts the animation that marks the load as finished.
    private fun handleAdvertsLoadedAnimation() {
        _animationLiveData.value = AdvertListLoadingAnimation.Advert(3, false)
    }

    // The manager is told whether the list on screen is empty along with the failure, and the
    // stored message feeds the top-error analytics.
    private fun handleAdvertsLoadedFailure(exception: Exception) {
        topErrorText = errorHandler.getErrorMessage(exception)
        topErrorVisibilityManager.onLoadFailed(isAdvertListEmpty())
        onErrorTopShown()
    }

    // Checks the last list published by a refresh, not advertList; pages added by load-more do not
    // change this result.
    private fun isAdvertListEmpty(): Boolean {
        return advertListLiveData.value?.adverts.isNullOrEmpty()
    }

    // When a similar-adverts part exists, offset and total come from it, so paging follows the
    // similar results. A total of 0 together with no adverts counts as empty; any other outcome
    // marks the load as successful and posts a cleared list error.
    private fun handleAdvertsLoadedSuccess(loadType: AdvertsLoadType, result: SearchResponse) {
        if (existSimilarAdverts(result)) {
            val similarSearchResponse = result.similarSearchResponse!!
            currentOffset = similarSearchResponse.offset.toLong()
            totalCount = similarSearchResponse.total
            val adverts = result.advertisements
            val similarAdverts = similarSearchResponse.advertisements
            handleAdvertsWithSimilarLoadType(loadType, adverts, similarAdverts)
        } else {
            currentOffset = result.offset.toLong()
            totalCount = result.total
            val adverts = result.advertisements
            handleAdvertsLoadType(loadType, adverts)
        }
        if (totalCount == 0L && advertList.isEmpty()) {
            handleEmptyResult()
        } else {
            topErrorVisibilityManager.onLoadSuccess()
            _errorLiveData.value = AdvertListLoadingError.List("", true)
        }
    }

    private fun existSimilarAdverts(result: SearchResponse): Boolean {
        return result.similarSearchResponse != null
    }

    private fun getSimilarTitleData(): TitleData {
        return TitleData(resourceManager.getString(R.string.fragment_list_advert_similar_title))
    }

    // Without similar adverts, a refresh replaces the list and a load-more appends the page.
    private fun handleAdvertsLoadType(loadType: AdvertsLoadType, adverts: List<Advertisement>) {
        val advertsSearchViewDataList = AdvertsSearchViewDataList(adverts)
        when (loadType) {
            is AdvertsLoadType.Refresh ->
                handleRefreshAdverts(advertsSearchViewDataList)
            is AdvertsLoadType.LoadMore ->
                handleLoadMoreAdverts(advertsSearchViewDataList)
        }
    }

    // A refresh with similar adverts adds the similar section title. A load-more posts the
    // combined page but leaves advertList unchanged.
    private fun handleAdvertsWithSimilarLoadType(loadType: AdvertsLoadType, adverts: List<Advertisement>, similarAdverts: List<Advertisement>) {
        when (loadType) {
            is AdvertsLoadType.Refresh ->
                handleRefreshAdverts(AdvertsSearchViewDataList(adverts, similarAdverts, getSimilarTitleData()))
            is AdvertsLoadType.LoadMore ->
                advertListLoadLiveData.value = AdvertsSearchViewDataList(adverts, similarAdverts)
        }
    }

    // Clears before adding, so advertList holds only the primary adverts of this refresh.
    private fun handleRefreshAdverts(advertsSearchViewDataList: AdvertsSearchViewDataList) {
        advertList.clear()
        advertList.addAll(advertsSearchViewDataList.adverts)
        advertListLiveData.value = advertsSearchViewDataList
    }

    // Appends the primary adverts and sends only the new page to the view.
    private fun handleLoadMoreAdverts(advertsSearchViewDataList: AdvertsSearchViewDataList) {
        advertList.addAll(advertsSearchViewDataList.adverts)
        advertListLoadLiveData.value = advertsSearchViewDataList
    }

    // Republishes the configuration with the current query before posting the not-found message.
    private fun handleEmptyResult() {
        searchQueryBuilder?.let { builder ->
            changeAdvertListConfiguration(builder)
        }
        _errorLiveData.value = AdvertListLoadingError.List(resourceManager.getString(R.string.fragment_list_advert_result_not_found))
    }

    // The configuration combines the query, the single-column flag (spanCount 1) and the category
    // id of the current action.
    private fun changeAdvertListConfiguration(builder: SearchQueryBuilder) {
        advertListConfigurationLiveData.value = AdvertListConfiguration(builder, spanCount == 1, getCategoryId())
    }

    // Does nothing while no query exists.
    private fun setPersonalizationSearchQueryBuilder() {
        searchQueryBuilder?.let {
            personalizationEventRepository.setSearchQueryBuilder(it)
        }
    }

    // Unsubscribes the reconnect observer.
    private fun unsubscribeNetworkCallback() {
        onConnectionAvailableNotifier.unsubscribe(onConnectionAvailableObserver)
    }

    // Reports the offset and list type of this response, plus whether the screen is the root
    // screen.
    private fun sendAdvertsLoadedSuccessEvent(result: SearchResponse) {
        advertListAnalyticsFacade.sendAdvertListViewContentEvent(
            result.offset,
            result.listType,
            isRootScreen
        )
    }

    fun onCategoryReloadClicked() {
    }

    fun onScrolled(lastVisibleItem: Long) {
    }

    // ADVERT_LIST_PAGE_SIZE is both the query limit and the offset step, so pages neither overlap
    // nor leave gaps. TOP_ERROR_DELAY is in milliseconds.
    companion object {
        const val DEFAULT_OFFSET = 0
        const val ADVERT_LIST_PAGE_SIZE = 20
        const val TOP_ERROR_DELAY = 1000L
        const val NEW_DESIGN_AUTO_CARS_IN_LIST_ENABLED = "new_design_auto_cars_in_list_enabled"
    }
}
