/*
 * Loads the user's recent searches and publishes success or failure through LiveData. It also
 * turns a tapped recent search into a navigation event plus an analytics call, and records a user
 * event once an advert list has loaded. The screen must first pass in the current search id and
 * query builder through onSearchIdChanged and onSqbChanged. onAdvertListLoaded reads them, and it
 * saves nothing while the builder is null. Repository calls run on ioContext, and LiveData writes
 * switch back to uiContext.
 */
package uz.avtoelon.latestsearches.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advertlist.AdvertListNavigation
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.latestsearches.domain.LatestSearchRepository
import uz.avtoelon.latestsearches.domain.builder.LatestSearchQueryFactory
import uz.avtoelon.latestsearches.domain.model.LatestSearchData
import uz.avtoelon.latestsearches.presentation.analytics.LatestSearchesAnalyticsFacade
import uz.avtoelon.latestsearches.presentation.model.LatestSearchesDataState
import kotlin.coroutines.CoroutineContext

/**
 * Used as the category when the query builder has no category ids. It is also the only category
 * for which a user event is saved.
 */
private const val AUTO_CAR_CATEGORY = 2L

/**
 * When a screen is not the root, it loads recent searches only if its section tile has this name.
 */
private const val ELIGABLE_SECTION_FOR_LATEST_SEARCH = "avto"

class LatestSearchesViewModel(
    private val advertListData: AdvertListData,
    private val latestSearchRepository: LatestSearchRepository,
    private val latestSearchesAnalyticsFacade: LatestSearchesAnalyticsFacade,
    private val isRootScreen: Boolean,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    /**
     * Sent as an empty string when null.
     */
    private var searchId: String? = null
    /**
     * While this is null, onAdvertListLoaded returns without doing anything.
     */
    private var searchQueryBuilder: SearchQueryBuilder? = null
    private val _latestSearchesLiveData: MutableLiveData<LatestSearchesDataState> = TorvilioMutableLiveData()
    val latestSearchesLiveData: LiveData<LatestSearchesDataState> = _latestSearchesLiveData

    private val _navigationLiveData: MutableLiveData<AdvertListNavigation> = TorvilioMutableLiveData()
    val navigationLiveData: LiveData<AdvertListNavigation> = _navigationLiveData

    fun onAdvertListLoaded() {
        val sqb = searchQueryBuilder ?: return
        // Only the first category id counts. For example, catIds [5, 2] gives 5, so no event is
        // saved, and an empty list falls back to 2.
        val categoryId = sqb.catIds.firstOrNull()?.toLong() ?: AUTO_CAR_CATEGORY
        saveAutoCarLatestSearchUserEvent(
            categoryId = categoryId,
            searchId = searchId.orEmpty(),
            searchQueryBuilder = sqb
        )
    }

    fun onStart() {
        loadLatestSearches()
    }

    fun onRefresh() {
        loadLatestSearches()
    }

    fun onLatestSearchesViewed(source: String) {
        latestSearchesAnalyticsFacade.onLatestSearchesViewed(source)
    }

    fun onLatestSearchClicked(
        latestSearch: LatestSearchData,
        source: String
    ) {
        val sqb = LatestSearchQueryFactory().getSearchQueryBuilder(latestSearch)

        // The source field is fixed to "latest_search", while the caller's source is passed on as
        // latestSearchSource.
        _navigationLiveData.value = AdvertListNavigation.LatestSearchResult(
            builder = sqb,
            source = "latest_search",
            latestSearchDate = latestSearch.createdAt,
            latestSearchId = latestSearch.getLatestSearchId().orEmpty(),
            latestSearchSource = source
        )

        latestSearchesAnalyticsFacade.onLatestSearchClicked(
            source = source,
            category = latestSearch.categoryId.toString(),
            additionalParams = latestSearch.analyticsData
        )
    }

    private fun loadLatestSearches() {
        val isSelectedSectionAuto = isSelectedSectionAuto()
        // If neither condition holds, nothing is emitted and the LiveData keeps its previous
        // value, if it has one.
        if (isRootScreen || isSelectedSectionAuto) {
            viewModelScope.launch(ioContext) {
                when (val response =
                    latestSearchRepository.getLatestSearches()) {
                    is Response.Success -> {
                        val data = response.result
                        // The LiveData value setter must run on the main thread, so the write hops
                        // to uiContext, which defaults to Main.
                        withContext(uiContext) {
                            _latestSearchesLiveData.value =
                                LatestSearchesDataState.Success(data)
                        }
                    }

                    is Response.Error -> {
                        withContext(uiContext) {
                            _latestSearchesLiveData.value =
                                LatestSearchesDataState.Failed
                        }
                    }
                }
            }
        }
    }

    private fun saveAutoCarLatestSearchUserEvent(
        categoryId: Long,
        searchId: String,
        searchQueryBuilder: SearchQueryBuilder
    ) {
        // Events are saved only when this screen was opened with Search data.
        val isFromLatestSearches =
            advertListData is AdvertListData.Search

        if (isFromLatestSearches.not()) {
            return
        }
        if (categoryId != AUTO_CAR_CATEGORY) {
            return
        }

        // The result is not observed, and the launch is cancelled along with viewModelScope when
        // the ViewModel is cleared.
        viewModelScope.launch(ioContext) {
            latestSearchRepository.saveLatestSearchUserEvent(
                categoryId = categoryId,
                searchId = searchId,
                searchQueryBuilder = searchQueryBuilder
            )
        }
    }

    private fun isSelectedSectionAuto(): Boolean {
        // The type check smart-casts advertListData, which is what allows tile to be read.
        return advertListData is AdvertListData.Section
                && advertListData.tile.name == ELIGABLE_SECTION_FOR_LATEST_SEARCH
    }

    fun onSearchIdChanged(searchId: String?) {
        this.searchId = searchId
    }

    fun onSqbChanged(searchQueryBuilder: SearchQueryBuilder?) {
        this.searchQueryBuilder = searchQueryBuilder
    }
}
