package uz.avtoelon.searchresults.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import uz.avtoelon.advertlist.AdvertListNavigation
import uz.avtoelon.advertlist.domain.controller.AdvertListController
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.domain.ProlongClickedEvent
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.news.domain.LoadNewsUseCase
import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.presentation.advertlist.NewsAnalyticsFacade
import uz.avtoelon.news.presentation.advertlist.model.NewsWebViewSource
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.presentation.model.AdvertListNpsData
import uz.avtoelon.searchresults.domain.AdvertSearchListPresenter
import uz.avtoelon.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.avtoelon.searchresults.presentation.view.status.AdvertListViewStatus

class AdvertListViewModel : ViewModel(), AdvertListController, ScreenDataObserver,
    CurrencyChangeListener, TopErrorVisibilityListener, AdvertSearchListPresenter,
    TabScreenFlowListener, ShowCsatCesListener, FavoriteAdvertsObserver,
    LoadNewsPresenter {

    private var eventByPriceAlreadySent = false
    private var eventByRegionAlreadySent = false
    private lateinit var advertListData: AdvertListData
    private lateinit var advertListAnalyticsFacade: AdvertListAnalyticsFacade
    private lateinit var newsAnalyticsFacade: NewsAnalyticsFacade
    private lateinit var topErrorVisibilityManager: TopErrorVisibilityManager
    private lateinit var navigationEventRepository: NavigationEventRepository
    private lateinit var loadNewsUseCase: LoadNewsUseCase
    private lateinit var ioContext: CoroutineContext
    private lateinit var navigationLiveData: SingleLiveEvent<AdvertListNavigation>
    private lateinit var lastAdvertListUserActionLiveData: MutableLiveData<AdvertListUserAction>
    private lateinit var searchIdLiveData: MutableLiveData<String>
    private lateinit var searchQueryBuilderLiveData: MutableLiveData<SearchQueryBuilder>
    private lateinit var loadErrorResultLiveData: SingleLiveEvent<AdvertListLoadErrorResult>
    private lateinit var advertListViewStatus: MutableLiveData<AdvertListViewStatus>
    private lateinit var npsStartLiveData: TorvilioMutableLiveData<AdvertListNpsData>
    private val prolongAdvertIds = HashSet<Long>()
    private var spanCount: Int = 0
    private var isRootScreen = false
    private lateinit var analyticsSource: String
    private var listType: String? = null

    fun onLastCompletelyVisibleAdvertChanged(lastVisibleAdvert: AdvertisementV2?) {
        // Each recommendation event is sent at most once per view model. A null advert matches
        // neither source.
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
        if (!shouldChangeAction()) return
        lastAdvertListUserActionLiveData.value = getEmptyAction()
    }

    fun onToolbarCollapsed() {
        if (!shouldChangeAction()) return
        lastAdvertListUserActionLiveData.value = getScrolledAction()
    }

    fun onSearchClicked(catIds: List<Int>? = null, source: String) {
        // Without a query builder there is nothing to search. When given, catIds are set on the
        // same builder instance the LiveData holds.
        val builder = searchQueryBuilderLiveData.value ?: return
        catIds?.let { builder.setCatIds(it) }
        navigateToSearch(builder, source)
        sendSearchClickedEvent(source)
    }

    fun onSizeChanged(spanCount: Int) {
        // Zero or negative counts are dropped, so spanCount keeps its last positive value.
        if (spanCount <= 0) return
        this.spanCount = spanCount
        // The new count is stored even when no query builder exists yet. It is then just not
        // applied.
        val builder = searchQueryBuilderLiveData.value ?: return
        changeAdvertListConfiguration(builder)
    }

    fun onNeedToSaveAdvertListStatus(state: AdvertListViewStatus) {
        advertListViewStatus.value = state
    }

    //////
    ////// Navigation
    //////

    fun onDropdownMenuButtonClicked() {
        navigationLiveData.value = AdvertListNavigation.DropdownMenu
    }

    //////
    ////// NPS
    //////

    fun onCreditCalculatorWebViewReturned() {
        // categoryId may be null, and then catId becomes the text "null".
        val categoryId = getCategoryIdOrNull()
        npsStartLiveData.value = AdvertListNpsData.CreditCalculatorCes(
            screenName = getSectionLabel(categoryId),
            subscreenName = getCategoryLabel(categoryId),
            catId = categoryId.toString(),
        )
    }

    fun onDynamicWebViewReturned(independentEvent: String) {
        val categoryId = getCategoryIdOrNull()
        npsStartLiveData.value = AdvertListNpsData.DynamicWebView(
            screenName = getSectionLabel(categoryId),
            subscreenName = getCategoryLabel(categoryId),
            catId = categoryId.toString(),
            eventNames = listOf(independentEvent),
        )
    }

    fun onNewsWebViewReturned(independentEvent: String) {
        val categoryId = getCategoryIdOrNull()
        npsStartLiveData.value = AdvertListNpsData.NewsWebView(
            screenName = getSectionLabel(categoryId),
            subscreenName = getCategoryLabel(categoryId),
            catId = categoryId.toString(),
            eventNames = listOf(independentEvent),
        )
    }

    fun onMotivationScreenReturned() {
        // Returning from the motivation screen reloads the list from the start, using the current
        // query.
        val loadType = AdvertsLoadType.Refresh
        val builder = searchQueryBuilderLiveData.value ?: return
        loadAdverts(loadType, builder)
    }

    //////
    ////// Actions
    //////

    fun onToolbarNewsClicked() {
        // Navigation is posted first. The analytics call runs on ioContext so it never holds up
        // the main thread.
        navigationLiveData.value = AdvertListNavigation.NewsWebView(getNewsRootPath(), NewsWebViewSource.NEWS_BUTTON)
        viewModelScope.launch(ioContext) {
            newsAnalyticsFacade.sendToolbarNewsButtonClickedEvent()
        }
    }

    fun onAdvertFavoriteIconClicked(advert: Advertisement, screen: String, source: String, listingSource: String?) {
        viewModelScope.launch(ioContext) {
            onAdvertFavoriteIconClickedAction(
                advert,
                eventObserver = this@AdvertListViewModel,
                screen = screen,
                analyticsSource = source,
                listingSource = listingSource,
            )
        }
    }

    fun onAdvertSelected(advert: Advertisement) {
        navigationLiveData.value = AdvertListNavigation.AdvertDetails(
            advert = advert,
            listType = getListType(),
            searchId = searchIdLiveData.value,
            searchIdOfNewsArticle = getLatestSearchId(),
            landingOfNewsArticle = getLatestSearchSource(),
            hasReadArticle = !advert.newestBadgeText.isNullOrEmpty(),
            isGreatPrice = advert.isGreatPrice,
            isPreviouslyChosen = advert.hasDiscount,
            externalNavigator = tryGetCategoryNameFromLastAdvertUserAction(),
            isOnBazaar = advert.isOnBazaar,
            metricsKey = getAdvertDetailsHappinessMetricsKey(),
        )
    }

    //////
    ////// Errors
    //////

    fun onErrorReloadClicked() {
        // Nothing is sent unless the screen is hot and an error result is present.
        if (!isHot()) return
        if (loadErrorResultLiveData.value != null) {
            viewModelScope.launch(ioContext) {
                advertListAnalyticsFacade.sendMainPageClickError(getLoadResultErrorExceptionMessage())
            }
        }
    }

    fun onErrorShown() {
        if (!isHot()) return
        if (loadErrorResultLiveData.value != null) {
            viewModelScope.launch(ioContext) {
                advertListAnalyticsFacade.sendAdvertListViewError(
                    getLoadResultErrorExceptionMessage(),
                    isRootScreen = isRootScreen,
                    isHot(),
                    params = searchQueryBuilderLiveData.value
                )
            }
        }
    }

    fun onTopErrorVisibilityChanged() {
        val hasChangedUserAction = lastAdvertListUserActionLiveData.value is AdvertListUserAction.SelectedCategory
    }

    fun onTopErrorRefreshWithDelayButtonClicked() {
        // While a top-error retry is already loading, further clicks are ignored, so retries never
        // stack up.
        if (isTopErrorLoading()) return

        // The loading state is set before the coroutine starts, so a second click during the
        // one-second delay hits the guard above.
        topErrorVisibilityManager.onStartLoading()

        viewModelScope.launch {
            // Retry the last failed load after a short pause
            delay(1000)

            // The load type is read after the pause, so the retry follows whatever state the
            // manager holds at that moment.
            when (val loadType = topErrorVisibilityManager.loadType) {
                is AdvertListTopErrorState.RefreshState -> onRefresh()
                is AdvertListTopErrorState.LoadMoreState -> onNeedsToLoadMore()
            }
        }

        // This runs right away. The coroutine suspends at delay first, so this call always comes
        // before the retry.
        onErrorTopReloadClicked()
    }

    fun onProlongAdvertClicked(advertId: Long) {
        // The prolong event goes to the navigation repository before the analytics event is sent.
        navigationEventRepository.addEvent(ProlongClickedEvent(advertId))
        sendProlongAdvertClickedEvent(advertId)
    }

    fun onProlongAdvertListShowed(prolongAdvertId: Long) {
        // Each prolong advert id is reported once for the life of this view model. The set only
        // grows.
        if (prolongAdvertIds.contains(prolongAdvertId)) return
        sendProlongAdvertShowEvent(prolongAdvertId)
        prolongAdvertIds.add(prolongAdvertId)
    }

    fun onNewsArticleClicked(newsData: NewsData, blockPosition: Int) {
        navigationLiveData.value = AdvertListNavigation.NewsWebView(newsData.routePath, NewsWebViewSource.LISTING_BLOCK)
        viewModelScope.launch(ioContext) {
            newsAnalyticsFacade.sendNewsBlockArticleClickEvent(
                articleId = newsData.id,
                analyticsSource = analyticsSource,
                categoryName = getCategoryLabel(getCategoryIdOrNull()),
                screenName = getSectionLabel(getCategoryIdOrNull()),
                listingSource = listType,
                searchId = searchIdLiveData.value,
                advertListData = advertListData,
                blockPosition = blockPosition,
            )
        }
    }

    fun onNewsBottomArticleClicked(newsData: NewsData) {
        // Saving the article and sending analytics run in the background. Navigation below is
        // posted without waiting for them.
        viewModelScope.launch(ioContext) {
            loadNewsUseCase.saveLastClickedBottomArticle(newsData)
            newsAnalyticsFacade.sendBottomPinnedArticleClickedEvent()
        }
        navigationLiveData.value = AdvertListNavigation.NewsWebView(
            routePath = newsData.routePath,
            source = NewsWebViewSource.BOTTOM_PINNED_ARTICLE,
        )
    }

}
