package uz.avtoelon.searchresults.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.URI
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.Sort
import kz.albevo.sdk.util.model.isSuccess
import uz.avtoelon.advertlist.domain.controller.AdvertListController
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType
import uz.avtoelon.advertlist.domain.model.AdvertsSearchLoadData
import uz.avtoelon.advertlist.retention.domain.PhotoListUrlPurifier
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.data.errors.ErrorHandler
import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.searchresults.domain.AdvertSearchListPresenter
import uz.avtoelon.searchresults.domain.FavoriteSearchSubscriptionAdvertsUseCase
import uz.avtoelon.searchresults.domain.SearchAdvertsUseCase
import uz.avtoelon.searchresults.presentation.model.AdvertsSearchViewDataList

class AdvertListViewModel(
    private val photoListUrlPurifier: PhotoListUrlPurifier,
    private val errorHandler: ErrorHandler,
    private val advertListData: AdvertListData,
    private val searchAdvertsUseCase: SearchAdvertsUseCase,
    private val favoriteSearchSubscriptionAdvertsUseCase: FavoriteSearchSubscriptionAdvertsUseCase,
    private val uiContext: CoroutineContext,
    private val ioContext: CoroutineContext,
) : ViewModel(), AdvertListController, ScreenDataObserver,
    CurrencyChangeListener, TopErrorVisibilityListener, AdvertSearchListPresenter,
    TabScreenFlowListener, ShowCsatCesListener, FavoriteAdvertsObserver, LoadNewsPresenter {

    private val advertList = ArrayList<Advertisement>()

    private var currentOffset: Long = 0L

    private var spanCount = SPAN_COUNT_TWO

    private var advertLoadJob: Job? = null

    private val searchQueryBuilderLiveData = MutableLiveData<SearchQueryBuilder>()
    private val animationLiveData = SingleLiveEvent<AdvertListLoadingAnimation>()
    private val advertListLoadLiveData = SingleLiveEvent<AdvertsSearchViewDataList>()

    private val advertListConfigurationLiveData = MutableLiveData<AdvertListConfiguration>()
    private val loadErrorResultLiveData = SingleLiveEvent<AdvertListLoadErrorResult>()

    private val fullEmptyListLiveData = MutableLiveData<Boolean>()
    private val showSortsLiveData = TorvilioMutableLiveData<List<Sort>>()
    private val shouldShowSaveSearchButtonLiveData = TorvilioMutableLiveData<Boolean?>()

    /**
     * A null or true flag leaves the button untouched. The button is only ever shown here, never
     * hidden, and only for selected searches or recommendations.
     */
    private fun shouldShowSaveSearchButton(isSavedSearch: Boolean?) {
        isSavedSearch ?: return
        if (isSavedSearch) return
        if (!isSelectedSearched() && !isSearchRecommendation()) return

        shouldShowSaveSearchButtonLiveData.value = true
    }

    private fun handleLoadMoreAdverts(advertsSearchViewDataList: AdvertsSearchViewDataList) {
        // The page is kept in advertList before being published, so observers see a list that
        // already holds it.
        advertList.addAll(advertsSearchViewDataList.adverts)
        advertListLoadLiveData.value = advertsSearchViewDataList
    }

    private fun handleFullEmptyResult() {
        // The configuration is refreshed only when a builder has been set.
        searchQueryBuilderLiveData.value?.run(::changeAdvertListConfiguration)

        // The full-empty state is raised only for lists opened from a search.
        fullEmptyListLiveData.value = isSearchAdvertList()
    }

    private fun handleSorts(sorts: List<Sort>) {
        showSortsLiveData.value = sorts
    }

    private fun changeAdvertListConfiguration(builder: SearchQueryBuilder) {
        advertListConfigurationLiveData.value = AdvertListConfiguration(
            builder,
            isList = spanCount == SPAN_COUNT_ONE,
            categoryId = getCategoryId()
        )
    }

    private fun loadAdverts(
        type: AdvertsLoadType = AdvertsLoadType.LoadMore,
        builder: SearchQueryBuilder
    ) {
        val job = advertLoadJob
        // While a load is still running, any new request is dropped rather than queued, so at most
        // one page load is in flight.
        if (job != null && !job.isCompleted) return

        // Load more advances one page from currentOffset, e.g. 40 + 20 = 60; refresh restarts at
        // 0.
        val newOffset = when (type) {
            is AdvertsLoadType.LoadMore -> currentOffset.toLong() + MAX_ITEMS
            is AdvertsLoadType.Refresh -> 0L
        }.toInt()
        builder.offset = newOffset
        // After the guard above, this job is already finished or absent.
        advertLoadJob?.cancel()
        advertLoadJob = viewModelScope.launch(ioContext) {
            searchAdvertsUseCase.searchAdverts(
                AdvertsSearchLoadData(
                    loadType = type,
                    searchQueryBuilder = builder,
                    searchQueryString = appendOffsetToSearchQuery(builder.offset),
                    isSavedSearch = isSearchAdvertList(),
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
            is AdvertListData.Section -> (advertListData as AdvertListData.Section).tile.searchQuery
            is AdvertListData.CategoryFromSectionTile -> ((advertListData as AdvertListData.CategoryFromSectionTile).category.searchQuery
                ?: "")
            is AdvertListData.CategoryTile -> (advertListData as AdvertListData.CategoryTile).categoryTile.searchQuery
            else -> ""
        }.removePrefix("?")

        // A leading "?" is removed and the offset is appended, e.g. "?cat=2" at offset 20 gives
        // "cat=2&offset=20". When no query applies, no offset is added.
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
        val job = advertLoadJob
        if (job != null && !job.isCompleted) return

        // Offsets follow the same paging as loadAdverts, with MAX_ITEMS as the page size.
        val newOffset = when (loadType) {
            is AdvertsLoadType.LoadMore -> currentOffset.toLong() + MAX_ITEMS
            is AdvertsLoadType.Refresh -> 0L
        }
        advertLoadJob?.cancel()
        advertLoadJob = viewModelScope.launch(ioContext) {
            val response = favoriteSearchSubscriptionAdvertsUseCase.searchAdverts(
                searchId = bucketId,
                limit = MAX_ITEMS,
                offset = newOffset.toInt(),
                sortBy = sortBy
            )
            // The result is handled on uiContext, where the LiveData values it sets are updated.
            withContext(uiContext) { loadAdvertsByBucketIdResult(response, loadType) }
        }
    }

    fun handleSearchSubscriptionAdvertsLoadingFail(it: Exception) {
        // A missing connection goes to the error path. Any other failure is shown as an empty list
        // and the loading animation is stopped.
        if (it is NoConnectionException) {
            onAdvertsLoadError(it)
        } else {
            handleFullEmptyResult()
            handleAdvertListLoadingAnimation(POSITION_BUCKET_ID, false)
            handleAdvertsLoadedAnimation()
        }
    }

    private fun initSearchQueryBuilder() = viewModelScope.launch {
        // The loading animation starts before dispatch. Any data type not matched below falls back
        // to the hot search.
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

            // The URL is purified only when session tracking applies, and only for the builder
            // request. The "hot/" check below uses the original URI.
            val modifiedUri = if (isEligibleForUserSessionTracking()) photoListUrlPurifier.getPureUrl(uri) else uri

            val response = withContext(ioContext) { getSearchQueryBuilder(modifiedUri) }

            // A failed response is reported with the generic unknown-error stub, since its cause
            // is not available.
            if (!response.isSuccess()) {
                loadErrorResultLiveData.value = AdvertListLoadErrorResult(
                    message = errorHandler.getErrorMessage(
                        IllegalStateException(
                            "A call to getSearchQueryBuilder() finished with an error. However, the cause of the response is null."
                        )
                    ),
                    stubViewData = getUnknownErrorStubViewData()
                )
            } else {
                if (uri.toString().contains("hot/")) {
                    // Hot links open a category: the first category id from the result, or
                    // DEFAULT_CATEGORY_ID when there is none.
                    val catId = response.result?.catIds?.firstOrNull()?.toLong() ?: DEFAULT_CATEGORY_ID
                    onCategorySelected(catId, isFromDeeplink = true)
                } else {
                    // This relies on a successful response carrying a non-null builder.
                    val searchQueryBuilder = response.result!!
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
        onBuilderChangedBySearch(searchQB, false, advertListData, categoryName)
    }

}

private const val SPAN_COUNT_ONE = 1
private const val SPAN_COUNT_TWO = 2
private const val POSITION_BUCKET_ID = 0
private const val DEFAULT_CATEGORY_ID = 2L
/**
 * Page size shared by offset paging and the bucket request limit.
 */
private const val MAX_ITEMS = 20
/**
 * Sorts by add date, descending.
 */
private const val DEFAULT_SORT_BY = "add_date-desc"
