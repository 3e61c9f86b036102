/*
 * Loads a page of the user's saved searches and lets the user delete, save or toggle notifications
 * on them, publishing each outcome through LiveData for the screen to observe. Loading runs in
 * viewModelScope and switches to ioContext only for the repository call, then moves from Loading
 * to Success or Failed on favoriteSearchesLiveData. Delete, save and notification changes run
 * whole on ioContext: they post Loading to saveSearchLiveData, call the repository, then switch to
 * uiContext to set the mapped result. Each successful repository call also sends one saved-search
 * analytics event. The favorite-animation analytics calls are handed unchanged to the injected
 * delegate.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.domain.FavoriteAnimationAnalytics
import uz.avtoelon.favorite.presentation.model.FavoriteStubNavigation
import uz.avtoelon.favorite.savedsearch.abtest.analytics.SavedSearchAnalyticsFacade
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchesRepository
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchRequestResult
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.SuccessResultType
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.FavoriteSearchStatus
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchResultType
import uz.avtoelon.nps.presentation.model.FavoriteSearchNpsData

/**
 * The two coroutine contexts default to Main and IO; passing others changes where repository calls
 * and saveSearchLiveData writes run.
 */
class FavoriteSearchViewModel(
    private val remoteFavoriteSearchRepository: FavoriteSearchesRepository,
    private val favoriteAnimationAnalytics: FavoriteAnimationAnalytics,
    private val favoriteAnalyticsFacade: FavoriteAnalyticsFacade,
    private val toSaveSearchResultTypeMapper: ToSaveSearchResultTypeMapper,
    private val saveSearchAnalyticsFacade: SavedSearchAnalyticsFacade,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), FavoriteAnimationAnalytics {

    private val _favoriteStubButtonClickedLiveData: MutableLiveData<FavoriteStubNavigation> = TorvilioMutableLiveData()
    val favoriteStubButtonClickedLiveData: LiveData<FavoriteStubNavigation>
        get() = _favoriteStubButtonClickedLiveData

    private val _favoriteSearchesLiveData: MutableLiveData<FavoriteSearchStatus> = TorvilioMutableLiveData()
    val favoriteSearchesLiveData: LiveData<FavoriteSearchStatus>
        get() = _favoriteSearchesLiveData

    private val _saveSearchLiveData: TorvilioMutableLiveData<SaveSearchResultType> = TorvilioMutableLiveData()
    val saveSearchLiveData: LiveData<SaveSearchResultType>
        get() = _saveSearchLiveData

    private val _npsStartLiveData: TorvilioMutableLiveData<FavoriteSearchNpsData> = TorvilioMutableLiveData()
    val npsStartLiveData: LiveData<FavoriteSearchNpsData>
        get() = _npsStartLiveData

    /**
     * Only the list load is tracked here; the delete, save and edit launches are not stored, so
     * several of them can run at once.
     */
    private var savedSearchesLoadJob: Job? = null

    fun onFavoritesStubButtonClicked(favoriteStubNavigation: FavoriteStubNavigation) {
        _favoriteStubButtonClickedLiveData.value = favoriteStubNavigation
        sendFavoriteStubButtonPressedAnalytics(favoriteStubNavigation)
    }

    /**
     * Each view creation reloads the first page (limit 20, offset 0) and emits the Nps start
     * signal again.
     */
    fun onFragmentViewCreated() {
        onLoadFavoriteSearches()
        startNps()
    }

    fun onLoadFavoriteSearches(limit: Int = PAGINATION_LIMIT, offset: Int = PAGINATION_OFFSET) {
        // A null job gives null, which is not true, so the first call goes ahead; a call while a
        // load is still active is dropped, and a call after it finishes starts a new one.
        if (savedSearchesLoadJob?.isActive == true) {
            return
        }
        savedSearchesLoadJob = viewModelScope.launch {
            _favoriteSearchesLiveData.value = FavoriteSearchStatus.Loading
            // Only the repository call moves to ioContext; the LiveData writes around it stay on
            // viewModelScope's main dispatcher, which is why plain value assignment is allowed
            // here.
            when (val response = withContext(ioContext) {
                remoteFavoriteSearchRepository.getFavoriteSearches(limit, offset)
            }) {
                is Response.Success -> {
                    val result = response.result
                    // The event counts only the queries in the returned page, not the user's
                    // total.
                    saveSearchAnalyticsFacade.sendSaveSearchListViewedEvent(count = result.queries.size)
                    _favoriteSearchesLiveData.value = FavoriteSearchStatus.Success(result)
                }
                is Response.Error -> _favoriteSearchesLiveData.value = FavoriteSearchStatus.Failed(response.error.message.orEmpty())
            }
        }
    }

    /**
     * Because the whole body runs on ioContext, the Loading update must use postValue, and results
     * reach LiveData only through the uiContext switch in the handle methods; the launched Job is
     * returned.
     */
    fun onFavoriteSearchDeletedByUser(favoriteSearchQB: FavoriteSearchQueryBuilder) = viewModelScope.launch(ioContext) {
        setLoadingStatus()
        val searchQueryId = favoriteSearchQB.searchQueryId
        when (val response = remoteFavoriteSearchRepository.removeSearchFromFavorite(favoriteSearchQB)) {
            is Response.Success -> {
                val result = response.result
                saveSearchAnalyticsFacade.sendSavedSearchDeletedEvent(SOURCE)
                // The success result is retyped to SearchDeleted before mapping; the cast in
                // changeTypeToSearchDeleted expects a SuccessResult, and any other subtype throws.
                handleSuccessResult(changeTypeToSearchDeleted(result), searchQueryId)
            }
            is Response.Error -> {
                handleFailedResult(response.error, searchQueryId)
            }
        }
    }

    fun onFavoriteSearchSavedByUser(favoriteSearchQB: FavoriteSearchQueryBuilder, isFromNotificationON: Boolean) = viewModelScope.launch(ioContext) {
        setLoadingStatus()
        val searchQueryId = favoriteSearchQB.searchQueryId
        when (val response = remoteFavoriteSearchRepository.addSearchToFavorite(favoriteSearchQB)) {
            is Response.Success -> {
                val result = response.result
                // The analytics event takes the search id as a string.
                saveSearchAnalyticsFacade.sendSearchSavedEvent(SOURCE, searchId = searchQueryId.toString())
                handleSuccessResult(result, searchQueryId, isFromNotificationON = isFromNotificationON)
            }
            is Response.Error -> {
                handleFailedResult(response.error, searchQueryId)
            }
        }
    }

    fun onFavoriteSearchNotificationStatusChanged(favoriteSearchQB: FavoriteSearchQueryBuilder) {
        // A search that is neither favorited nor notifying is saved first, with
        // isFromNotificationON true so the mapper can tell this save apart from a plain one; every
        // other case edits the existing entry.
        if (!favoriteSearchQB.isNotificationEnabled && !favoriteSearchQB.isFavorite()) {
            onFavoriteSearchSavedByUser(favoriteSearchQB, isFromNotificationON = true)
            return
        }
        viewModelScope.launch(ioContext) {
            setLoadingStatus()
            // This writes the flipped flag into the map returned by notificationFields and sends
            // that same map to the repository.
            val map = getInversedNotificationFields(favoriteSearchQB)
            when (val response = remoteFavoriteSearchRepository.editSearchFromFavorite(favoriteSearchQB, map)) {
                is Response.Success -> {
                    val result = response.result
                    // The event reads the already flipped flag, so it reports the new state: a
                    // search with notifications on gets 0 written and sends the off event.
                    sendNotificationChangedEvent(map)
                    handleSuccessResult(result, favoriteSearchQB.searchQueryId)
                }
                is Response.Error -> {
                    handleFailedResult(response.error, favoriteSearchQB.searchQueryId)
                }
            }
        }
    }

    fun onFavoriteItemClicked() {
        saveSearchAnalyticsFacade.sendSavedSearchListingViewedEvent(SOURCE)
    }

    private fun startNps() {
        _npsStartLiveData.value = FavoriteSearchNpsData.Nps
    }

    private fun sendNotificationChangedEvent(notificationFields: Map<String, Any?>) {
        // Only the value 1 counts as enabled; 0, a missing key or any other value sends the off
        // event.
        if (notificationFields[KEY_NOTIFICATIONS_ENABLED] == IS_ENABLED) {
            saveSearchAnalyticsFacade.sendSavedSearchNotificationOnEvent(SOURCE)
        } else {
            saveSearchAnalyticsFacade.sendSavedSearchNotificationOffEvent(SOURCE)
        }
    }

    private fun changeTypeToSearchDeleted(result: FavoriteSearchRequestResult): FavoriteSearchRequestResult {
        return (result as FavoriteSearchRequestResult.SuccessResult).copy(type = SuccessResultType.SearchDeleted)
    }

    private suspend fun handleSuccessResult(
        result: FavoriteSearchRequestResult,
        searchId: Int,
        isFromNotificationON: Boolean = false
    ) {
        // Switching to uiContext lets the result be set directly on the main thread after the IO
        // work.
        withContext(uiContext) {
            _saveSearchLiveData.value = getSuccessResultType(result, searchId, isFromNotificationON)
        }
    }

    private suspend fun handleFailedResult(exception: Exception, searchId: Int) {
        withContext(uiContext) {
            _saveSearchLiveData.value = getFailedResultType(exception, searchId)
        }
    }

    private fun getSuccessResultType(
        result: FavoriteSearchRequestResult,
        searchId: Int?,
        isFromNotificationON: Boolean = false
    ): SaveSearchResultType {
        // The non-null search id widens to the mapper's nullable parameter; the mapper alone
        // decides the result type.
        return toSaveSearchResultTypeMapper.map(result, searchId, isFromNotificationON)
    }

    private fun getFailedResultType(exception: Exception, searchId: Int?): SaveSearchResultType {
        return toSaveSearchResultTypeMapper.mapException(exception, searchId)
    }

    // Returns the query's notification fields with the notifications flag flipped.
    private fun getInversedNotificationFields(favoriteSearchQB: FavoriteSearchQueryBuilder): MutableMap<String, Any> {
        val isEnabled = !favoriteSearchQB.isNotificationEnabled
        // For example, isNotificationEnabled true gives isEnabled false, so notificationsEnabled
        // becomes 0; false gives 1.
        return favoriteSearchQB.notificationFields.also { it[KEY_NOTIFICATIONS_ENABLED] = if (isEnabled) IS_ENABLED else IS_NOT_ENABLED }
    }

    private fun setLoadingStatus() {
        // postValue is used because callers run on ioContext, where setting value directly is not
        // allowed.
        _saveSearchLiveData.postValue(SaveSearchResultType.Loading)
    }

    private fun sendFavoriteStubButtonPressedAnalytics(favoriteStubNavigation: FavoriteStubNavigation) {
        // Only FavoriteStubNavigation.Main sends the main-page event; every other navigation sends
        // the search-filter event.
        if (favoriteStubNavigation == FavoriteStubNavigation.Main) {
            favoriteAnalyticsFacade.sendGoToMainPageButtonPressed()
        } else {
            favoriteAnalyticsFacade.sendGoToSearchFilterButtonPressed()
        }
    }

    /**
     * These three overrides pass the call unchanged to favoriteAnimationAnalytics.
     */
    override fun sendAddToFavoriteAnimationCrashedDueTo(reason: String) {
        favoriteAnimationAnalytics.sendAddToFavoriteAnimationCrashedDueTo(reason)
    }

    override fun sendAddToFavoriteAnimationNotShownDueToLowMemoryEvent() {
        favoriteAnimationAnalytics.sendAddToFavoriteAnimationNotShownDueToLowMemoryEvent()
    }

    override fun sendAddToFavoriteAnimationShownEvent() {
        favoriteAnimationAnalytics.sendAddToFavoriteAnimationShownEvent()
    }

    /**
     * SOURCE tags the saved-search analytics events sent here; 1 and 0 are the values written to
     * the notificationsEnabled key.
     */
    companion object {
        private const val SOURCE = "saved_searches"
        private const val PAGINATION_LIMIT = 20
        private const val PAGINATION_OFFSET = 0
        private const val KEY_NOTIFICATIONS_ENABLED = "notificationsEnabled"
        private const val IS_ENABLED = 1
        private const val IS_NOT_ENABLED = 0
    }
}
