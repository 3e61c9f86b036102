package uz.avtoelon.searchresults.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.Sort
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.ads.banner.BannerTargetingParams
import uz.avtoelon.advertlist.AdvertListNavigation
import uz.avtoelon.advertlist.domain.controller.AdvertListController
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType
import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsFacade
import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsGroupResolver
import uz.avtoelon.advertlist.retention.domain.PhotoListSessionDurationUseCase
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.favorite.savedsearch.abtest.analytics.SavedSearchAnalyticsFacade
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchesRepository
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchRequestResult
import uz.avtoelon.favorite.savedsearch.abtest.presentation.ToSaveSearchResultTypeMapper
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchResultType
import uz.avtoelon.motivation.presentation.model.MotivationAdvertData
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.model.MotivationScreenType
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData
import uz.avtoelon.news.presentation.advertlist.model.NewsWebViewSource
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.presentation.model.AdvertListNpsData
import uz.avtoelon.search.presentation.SearchQueryBuilderFactory
import uz.avtoelon.searchresults.domain.AdvertSearchListPresenter
import uz.avtoelon.searchresults.presentation.model.AdvertsSearchViewDataList
import uz.avtoelon.searchresults.presentation.view.status.AdvertListViewStatus

/**
 * It implements the listener and presenter interfaces so that it can be handed directly to
 * controllers as their callback. Repository and loading work runs on ioContext, and LiveData
 * writes after suspension go through uiContext.
 */
class AdvertListViewModel(
    private val advertListData: AdvertListData,
    private val searchQueryBuilderFactory: SearchQueryBuilderFactory,
    private val isRootScreen: Boolean,
    private val remoteFavoriteSearchRepository: FavoriteSearchesRepository,
    private val toSaveSearchResultTypeMapper: ToSaveSearchResultTypeMapper,
    private val saveSearchAnalyticsFacade: SavedSearchAnalyticsFacade,
    private val photoListSessionDurationUseCase: PhotoListSessionDurationUseCase,
    private val photoListAnalyticsFacade: PhotoListAnalyticsFacade,
    private val photoListAnalyticsGroupResolver: PhotoListAnalyticsGroupResolver,
    private val uiContext: CoroutineContext,
    private val ioContext: CoroutineContext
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

    /**
     * This stays null until it is assigned and is only read through getListType.
     */
    private var listType: String? = null

    private val searchIdLiveData = MutableLiveData<String>()
    private val searchQueryBuilderLiveData = MutableLiveData<SearchQueryBuilder>()
    /**
     * SingleLiveEvent fields carry one-off events such as animations, load errors, navigation and
     * page loads. The plain LiveData fields hold the latest state and hand it to new observers.
     */
    private val animationLiveData = SingleLiveEvent<AdvertListLoadingAnimation>()
    private val loadErrorResultLiveData = SingleLiveEvent<AdvertListLoadErrorResult>()
    private val fullEmptyListLiveData = MutableLiveData<Boolean>()
    private val navigationLiveData = SingleLiveEvent<AdvertListNavigation>()
    private val bannerTargetingParamsLiveData = MutableLiveData<BannerTargetingParams>()
    private val categoryItemsLiveData = MutableLiveData<List<CategoryViewItem>>()
    private val lastAdvertListUserActionLiveData = MutableLiveData<AdvertListUserAction>()
    private val advertListLiveData = MutableLiveData<AdvertsSearchViewDataList>()
    private val advertListLoadLiveData = SingleLiveEvent<AdvertsSearchViewDataList>()
    private val advertListLoadedStateLiveData = TorvilioMutableLiveData<Boolean>()
    private val advertListConfigurationLiveData = MutableLiveData<AdvertListConfiguration>()
    private val advertListViewStatus = MutableLiveData<AdvertListViewStatus>()
    private val newScreenDataLiveData = MutableLiveData<ScreenData>()
    private val currencyChangeLiveData = TorvilioMutableLiveData<Unit>()
    private val topErrorStateLiveData = TorvilioMutableLiveData<AdvertListTopErrorState>()
    private val topErrorTopLoadingLiveData = TorvilioMutableLiveData<AdvertListTopErrorLoading>()
    private val npsStartLiveData = TorvilioMutableLiveData<AdvertListNpsData>()
    private val showSortsLiveData = TorvilioMutableLiveData<List<Sort>>()
    private val saveSearchLiveData = TorvilioMutableLiveData<SaveSearchResultType>()
    private val shouldShowSaveSearchButtonLiveData = TorvilioMutableLiveData<Boolean>()
    private val shouldCollapseSaveSearchButtonLiveData = TorvilioMutableLiveData<Boolean>()
    private val favoriteAdvertsIdsLiveData = TorvilioMutableLiveData<List<Long>>()
    private val newsBlocksListLiveData = TorvilioMutableLiveData<List<NewsBlockViewData>>()
    private val bottomArticleLiveData = TorvilioMutableLiveData<NewsData>()

    fun onShowAllNewsClicked(
        isTopShowAllClicked: Boolean,
        blockPosition: Int
    ) {
        navigationLiveData.value = AdvertListNavigation.NewsWebView(
            getNewsRootPath(),
            NewsWebViewSource.LISTING_BLOCK
        )
        viewModelScope.launch(ioContext) {
            // The ViewModel itself is passed as the LoadNewsPresenter that receives the result.
            // Navigation has already been emitted on the caller's thread before this load starts.
            loadShowAllNews(isTopShowAllClicked, this@AdvertListViewModel, blockPosition)
        }
    }

    fun onSortSelected(sort: Sort) {
        searchQueryBuilderLiveData.value?.let { builder ->
            builder.setSort(sort)
            loadAdverts(AdvertsLoadType.Refresh, builder)
        }
        // This is not an else branch. A SearchSubscription list that also holds a builder is
        // refreshed twice, once by query and once by bucket id.
        if (advertListData is AdvertListData.SearchSubscription) {
            loadAdvertsByBucketId(advertListData.bucketId, sort.key, AdvertsLoadType.Refresh)
        }
        sendSortClickedEvent(sort.key)
    }

    fun onSaveSearchClicked(source: String) {
        // Without a search query there is nothing to save, so the click is ignored.
        val builder = searchQueryBuilderLiveData.value ?: return
        val favoriteSearchBuilder = FavoriteSearchQueryBuilder(builder)
        // Only recommendation lists carry an initial source. For every other list this is null and
        // is sent as an empty string.
        val initialSource = (advertListData as? AdvertListData.SearchRecommendation)?.initialAnalyticsSource
        favoriteSearchBuilder.setIsNotificationEnabled(true)

        viewModelScope.launch(ioContext) {
            when (val response = remoteFavoriteSearchRepository.addSearchToFavorite(favoriteSearchBuilder)) {
                is Response.Success -> {
                    // Analytics are sent before the result reaches the UI. The search id is sent
                    // as empty if none has been emitted yet.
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
        navigationLiveData.value = AdvertListNavigation.OwnAdvertPromoteSelected(
            MotivationData(
                MotivationAdvertData(advertId, categoryId),
                MotivationSource.MainListing,
                MotivationScreenType.AdvertList
            ),
        )
    }

    fun onBackPressed() {
        if (isRootScreen) navigationLiveData.value = AdvertListNavigation.ScrollToTop
        // This does not exclude the check above. A root screen that is also a subscription or
        // recommendation list emits ScrollToTop and then FinishSaveSearchScreen.
        if (isSearchSubscription() || isSearchRecommendation()) {
            navigationLiveData.value = AdvertListNavigation.FinishSaveSearchScreen
        }
    }

    fun getSearchIdLiveData(): LiveData<String> = searchIdLiveData

    fun getAdvertListUserActionLiveData(): LiveData<AdvertListUserAction> =
        lastAdvertListUserActionLiveData

    fun getSearchQueryBuilderLiveData(): LiveData<SearchQueryBuilder> = searchQueryBuilderLiveData

    fun getAnimationLiveData(): LiveData<AdvertListLoadingAnimation> = animationLiveData

    fun getLoadErrorResultLiveData(): LiveData<AdvertListLoadErrorResult> =
        loadErrorResultLiveData

    fun getFullEmptyListLiveData(): LiveData<Boolean> = fullEmptyListLiveData

    fun getBannerTargetingParamsLiveData(): LiveData<BannerTargetingParams> =
        bannerTargetingParamsLiveData

    fun getCategoryItemsLiveData(): LiveData<List<CategoryViewItem>> =
        categoryItemsLiveData

    fun getNavigationLiveData(): LiveData<AdvertListNavigation> = navigationLiveData

    fun getAdvertsListLiveData(): LiveData<AdvertsSearchViewDataList> = advertListLiveData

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

    fun getNpsStartLiveData(): LiveData<AdvertListNpsData> =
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

    fun getBottomArticleLiveData(): LiveData<NewsData> = bottomArticleLiveData

    fun isHot(): Boolean {
        // A null value matches none of these types, so a list with no recorded user action yet
        // counts as hot.
        return lastAdvertListUserActionLiveData.value !is AdvertListUserAction.Searched &&
            lastAdvertListUserActionLiveData.value !is AdvertListUserAction.SearchSubscription &&
            lastAdvertListUserActionLiveData.value !is AdvertListUserAction.SearchRecommendation &&
            lastAdvertListUserActionLiveData.value !is AdvertListUserAction.SearchSavedList &&
            lastAdvertListUserActionLiveData.value !is AdvertListUserAction.SelectedNoSearchButtonCategory
    }

    fun isSelectedCategoryHot(): Boolean {
        return lastAdvertListUserActionLiveData.value is AdvertListUserAction.SelectedCategory
    }

    fun isSelectedSectionHot(): Boolean {
        return lastAdvertListUserActionLiveData.value is AdvertListUserAction.SelectedSection
    }

    fun isSelectedSearched(): Boolean {
        return lastAdvertListUserActionLiveData.value is AdvertListUserAction.Searched
    }

    private fun startUserSessionTracking() {
        // Start and stop share the same eligibility check, so the timer is only ever started and
        // stopped for the same lists.
        if (!isEligibleForUserSessionTracking()) return
        photoListSessionDurationUseCase.startPhotoListSessionTimer()
    }

    private fun stopUserSessionTracking() {
        if (!isEligibleForUserSessionTracking()) return
        photoListSessionDurationUseCase.stopPhotoListSessionTimer()
    }

    // Only lists opened by URI that resolve to the old list group are tracked
    private fun isEligibleForUserSessionTracking(): Boolean {
        // Copying the property to a local lets the type check smart-cast it to Uri for the uri
        // access.
        val advertListData = advertListData
        // A null uri makes the let yield null, which never equals OLD_LIST_GROUP, so such lists
        // are not tracked.
        return advertListData is AdvertListData.Uri && advertListData.uri?.let {
            photoListAnalyticsGroupResolver.resolveGroup(it)
        } == OLD_LIST_GROUP
    }

    private fun getListType(): String {
        // Tracked lists always report the old group's value. Any other list reports listType, or
        // an empty string while it is unset.
        return if (isEligibleForUserSessionTracking()) {
            OLD_LIST_GROUP.value
        } else {
            listType.orEmpty()
        }
    }

    private fun sendUserSessionDurationAnalytics() {
        if (!isEligibleForUserSessionTracking()) return
        // The total from the use case is divided by 1000 before it is sent, so 4500 is reported as
        // 4 when the result is an integer type.
        val sessionDuration = photoListSessionDurationUseCase.getTotalUserSessionsDuration() / 1000
        photoListAnalyticsFacade.sendUserSessionDuration(
            sessionDuration,
            OLD_LIST_GROUP
        )
    }

    /**
     * Search, recommendation and saved-list data already carry a builder. Section and category
     * tiles build one from their searchQueryV2. Every other type, including Uri and
     * SearchSubscription, yields null.
     */
    private fun getSearchQueryBuilder(advertData: AdvertListData): SearchQueryBuilder? {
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
        // The repository call runs on ioContext, so the mapped result is switched to uiContext
        // before it is set on the LiveData.
        withContext(uiContext) {
            saveSearchLiveData.value = toSaveSearchResultTypeMapper.map(result)
        }
    }

    private companion object {
        /**
         * Sent as the screen type with every saved-search analytics event from this list.
         */
        const val SAVE_SEARCH_SCREEN_TYPE = "listing"
        val OLD_LIST_GROUP = PhotoListAnalyticsGroupResolver.AnalyticsGroup.OLD_LIST
    }
}
