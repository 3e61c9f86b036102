package uz.avtoelon.searchresults.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import uz.avtoelon.advertlist.domain.controller.AdvertListController
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.deeplink.domain.ScreenDataRepository
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.main.presentation.ScreenDataType
import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.navigation.Home
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.domain.model.NewsFeatureStateData
import uz.avtoelon.news.presentation.advertlist.NewsDataMapper
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.searchresults.domain.AdvertSearchListPresenter

class AdvertListViewModel(
    private val advertListData: AdvertListData,
    private val screenDataRepository: ScreenDataRepository,
    private val isRootScreen: Boolean,
    private val currencyChangeNotifier: CurrencyChangeNotifier,
    private val topErrorVisibilityManager: TopErrorVisibilityManager,
    private val favoriteAdvertsObservable: FavoriteAdvertsObservable,
    private val newsDataMapper: NewsDataMapper,
    private val uiContext: CoroutineContext,
    private val ioContext: CoroutineContext
) : ViewModel(), AdvertListController, ScreenDataObserver, CurrencyChangeListener, TopErrorVisibilityListener,
    AdvertSearchListPresenter, TabScreenFlowListener, ShowCsatCesListener, FavoriteAdvertsObserver, LoadNewsPresenter {

    /**
     * The favorites observer and network callback are released only here, not in onPause.
     */
    override fun onCleared() {
        unsubscribeNetworkCallback()
        favoriteAdvertsObservable.unregisterObserver(this)
        sendUserSessionDurationAnalytics()
    }

    private var currentOffset: Long = 0L
    private var doesLifecycleOwnerStopped: Boolean = false
    private var isNewsFeatureAvailable: Boolean = false
    private var listType: String? = null
    private var totalCount: Long = 0L
    private val favoriteAdvertsIds: MutableList<Long>? = mutableListOf()

    val searchIdLiveData = MutableLiveData<String>()
    private val searchQueryBuilderLiveData = MutableLiveData<SearchQueryBuilder>()
    private val lastAdvertListUserActionLiveData = MutableLiveData<AdvertListUserAction>()
    private val advertListLoadedStateLiveData = TorvilioMutableLiveData<Boolean>()
    private val newScreenDataLiveData = MutableLiveData<ScreenData>()
    private val currencyChangeLiveData = TorvilioMutableLiveData<Unit>()
    private val topErrorStateLiveData = TorvilioMutableLiveData<AdvertListTopErrorState>()
    private val topErrorTopLoadingLiveData = TorvilioMutableLiveData<AdvertListTopErrorLoading>()
    private val favoriteAdvertsIdsLiveData = TorvilioMutableLiveData<List<Long>>()
    private val newsBlocksListLiveData = TorvilioMutableLiveData<List<NewsBlockViewData>>()
    private val bottomArticleLiveData = TorvilioMutableLiveData<NewsData?>()

    /**
     * Метод вызывается из [CurrencyChangeNotifier].
     */
    override fun onCurrencyChange() {
        currencyChangeLiveData.value = Unit
    }

    override fun onShowCsatCes(showCsatCesName: ShowCsatCesName) {
        // The category id is read before the coroutine launches, at call time rather than when it
        // runs.
        val categoryId = getCategoryIdOrNull()
        viewModelScope.launch(uiContext) {
            handleShowCsatCes(showCsatCesName, categoryId)
        }
    }

    override fun onFavoriteAdvertsIdsListChanged(newList: List<Long>) {
        // The same list instance is cleared, refilled and posted, so observers hold a reference
        // that later calls mutate in place.
        val list = favoriteAdvertsIds ?: return
        list.clear()
        list.addAll(newList)
        viewModelScope.launch(uiContext) {
            favoriteAdvertsIdsLiveData.value = list
        }
    }

    override fun onRefresh() {
        // With no builder yet, refresh falls back to initialising one instead of loading.
        val searchQueryBuilder = searchQueryBuilderLiveData.value ?: let { initSearchQueryBuilder(); return }
        loadAdverts(AdvertsLoadType.Refresh, searchQueryBuilder)
    }

    override fun notify(screenData: ScreenData) {
        newScreenDataLiveData.value = screenData
    }

    override fun getScreenDataType() = ScreenDataType.ADVERT_LIST

    /**
     * Loads only while more remains. With totalCount 45 and currentOffset 20, 20 + 20 = 40 < 45,
     * so another page loads. At offset 40, 60 ≥ 45, so nothing more loads.
     */
    override fun onNeedsToLoadMore() {
        // 20 adverts per page
        if (totalCount <= currentOffset + 20L) return

        if (isSearchSubscription()) {
            handleAdvertListLoadingAnimation(1, true)
            // The cast throws ClassCastException unless advertListData is a SearchSubscription.
            // Subscriptions page by bucket id with a fixed "add_date-desc" sort instead of the
            // query builder.
            val bucketId = (advertListData as AdvertListData.SearchSubscription).bucketId
            loadAdvertsByBucketId(bucketId, "add_date-desc", AdvertsLoadType.LoadMore)
        } else {
            // Returns before the loading animation starts, so no spinner is shown for a load that
            // never begins.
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
        // The whole result is applied on uiContext. listType and the search id are set before the
        // banner, NPS and CES steps that follow.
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

            // Deeplinked searches send their own event below instead of the view-listing event.
            // Hot lists send neither.
            if (!isHot() && !isFromDeeplink()) {
                sendViewListingEvent(result.uuid, result.total)
            }

            if (isFromDeeplink()) {
                sendShowedSearchFromDeeplinkEvent(result.total)
            }

        }
    }

    override fun onAdvertsLoadError(error: Exception) {
        viewModelScope.launch(uiContext) {
            handleAdvertsLoadedFailure(error)
            doOnNoConnectionException(error)
        }
    }

    override fun setNewsFeatureAvailability(newsFeatureStateData: NewsFeatureStateData) {
        viewModelScope.launch {
            isNewsFeatureAvailable = newsFeatureStateData.isEnabled

            // Only the Empty and Scrolled actions carry the news flag. Any other last action is
            // left as it is.
            when (val value = lastAdvertListUserActionLiveData.value) {
                is AdvertListUserAction.Empty ->
                    lastAdvertListUserActionLiveData.value = value.copy(newsFeatureStateData.isEnabled)
                is AdvertListUserAction.Scrolled ->
                    lastAdvertListUserActionLiveData.value =
                        value.copy(isNewsFeatureAvailable = newsFeatureStateData.isEnabled)
                else -> Unit
            }

            // Disabling news also clears already shown blocks and the bottom article.
            if (!newsFeatureStateData.isEnabled) {
                newsBlocksListLiveData.value = emptyList()
                bottomArticleLiveData.value = null
            }

            // The new state is persisted on ioContext only after the UI-side updates above.
            withContext(ioContext) {
                newsFeatureStateData.run(updateNewsFeatureState::invoke)
            }
        }
    }

    override fun onNewsLoaded(newsList: List<NewsData>) {
        viewModelScope.launch {
            newsBlocksListLiveData.value = newsDataMapper.map(newsList)
        }
    }

    override fun onBottomArticleLoaded(newsData: NewsData) {
        // The bottom article is shown only on the root screen. Elsewhere it is dropped.
        if (!isRootScreen) return
        viewModelScope.launch {
            bottomArticleLiveData.value = newsData
        }
    }

    override fun onSelectedTabChange(tabScreen: BottomTabScreen) {
        // Deferred actions also run when the user returns to the Home tab.
        if (tabScreen is Home) executeDeferredActions()
    }

    fun onStart() {
        // The stopped flag is reset before loading and deferred actions run.
        doesLifecycleOwnerStopped = false
        handleStartLoading()
        executeDeferredActions()
    }

    fun onResume() {
        screenDataRepository.subscribe(this)
        currencyChangeNotifier.addListener(this)
        topErrorVisibilityManager.addListener(this)
        // This is called after addListener, so the state update it triggers can reach this view
        // model.
        topErrorVisibilityManager.onNeedUpdateState()

        startUserSessionTracking()
    }

    fun onPause() {
        screenDataRepository.unsubscribe(this)
        currencyChangeNotifier.removeListener(this)
        // Loading is stopped while this view model is still a listener, and then the listener is
        // removed.
        topErrorVisibilityManager.onStopLoading()
        topErrorVisibilityManager.removeListener()

        stopUserSessionTracking()
    }

    fun onScrolled(lastVisibleItem: Long) {
        handleStateSaveSearchButton(lastVisibleItem)
        handleStartListingCsat(lastVisibleItem)
    }

    fun onScrollGlobal(lastVisibleItem: Long) {
        handleNewsBlockVisibleAnalytics(lastVisibleItem)
    }

}
