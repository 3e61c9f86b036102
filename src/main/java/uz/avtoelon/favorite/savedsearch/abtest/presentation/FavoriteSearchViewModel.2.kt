/*
 * Drives the saved-searches screen. It loads the first page of saved searches, applies an A/B
 * split to them, and publishes loading, success or failure through one-shot LiveData that the
 * screen observes. Deleting a search or toggling its notifications goes through a use case, sends
 * an analytics event first, and reports the outcome through the snackbar stream or by re-posting
 * the current Success status. Failures are logged to Firebase, and the dialog and saving-started
 * methods only forward events to their interactors.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import kz.albevo.custom_snack_bar.model.SnackBarData

import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.FavoriteSearchStatus
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.FavoriteSearchStatus.Failed
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.FavoriteSearchStatus.Loading
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.FavoriteSearchStatus.Success

private const val NOTIFICATION_ENABLED_KEY = "notificationsEnabled"
private const val NOTIFICATION_OFF = 0
private const val NOTIFICATION_ON = 1

/**
 * Together these request the first page, from item 0, with at most 20 saved searches.
 */
const val SAVED_SEARCHES_OFFSET = 0
const val SAVED_SEARCHES_LIMIT = 20

class FavoriteSearchViewModel(
    private val getFavoriteSearchesListUseCase: GetFavoriteSearchesListUseCase,
    private val markFavoriteSearchAsSeenUseCase: MarkFavoriteSearchAsSeenUseCase,
    private val searchSavingStartedEventInteractor: SearchSavingStartedEventInteractor,
    private val deleteFavoriteSearchUseCase: DeleteFavoriteSearchUseCase,
    private val updateFavoriteSearchNotificationUseCase: UpdateFavoriteSearchNotificationUseCase,
    private val saveSearchEventInteractor: SaveSearchEventInteractor,
    private val abTestRepository: IAbTestRepository
) : BaseViewModel() {

    /**
     * Each stream is exposed read-only while its SingleLiveEvent backing field stays private, so
     * only this class posts values.
     */
    val favoriteSearchStatus: LiveData<FavoriteSearchStatus> get() = _favoriteSearchStatus
    private val _favoriteSearchStatus = SingleLiveEvent<FavoriteSearchStatus>()

    val shouldShowEmptyView: LiveData<Boolean> get() = _shouldShowEmptyView
    private val _shouldShowEmptyView = SingleLiveEvent<Boolean>()

    val snackBarData: LiveData<SnackBarData> get() = _snackBarData
    private val _snackBarData = SingleLiveEvent<SnackBarData>()

    fun sendSearchSavingStartedEvent() {
        searchSavingStartedEventInteractor.sendEvent(SearchSavingStartedEventType.MY_SAVED_SEARCHES)
    }

    /**
     * Each call launches a new collection of the list flow in viewModelScope, so it is cancelled
     * with the ViewModel. Loading is posted before the first result arrives.
     */
    fun getFavoriteSearches() {
        viewModelScope.launch {
            getFavoriteSearchesListUseCase
                .getSavedSearches(SAVED_SEARCHES_OFFSET, SAVED_SEARCHES_LIMIT)
                .onStart { _favoriteSearchStatus.value = Loading }
                .onEach { result ->
                    result
                        .onSuccess {
                            // The A/B config is loaded before the A/B result is computed from the
                            // fetched list.
                            abTestRepository.loadConfig()
                            val abTestResult = getFavoriteSearchesListUseCase.applyFullDefinitionsAbTest(it)
                            // The empty-view flag comes from the fetched list itself, not from the
                            // A/B result.
                            _shouldShowEmptyView.value = it.searches.isEmpty()
                            // Seen events are sent only when at least one search is not wide. The
                            // call passes the wide and short-definition ids that the A/B result
                            // separated out.
                            if (!abTestResult.areAllWideSearches) {
                                markFavoriteSearchAsSeenUseCase.sendEventForSavedSearches(
                                        wideSearchIds = abTestResult.wideSearchIds,
                                        shortDefinitionSearchIds = abTestResult.shortDefinitionSearchIds,
                                        screenType = MY_SEARCHES_SCREEN
                                    )
                                }
                            _favoriteSearchStatus.value = Success(abTestResult)
                        }
                        .onFailure {
                            logExceptionToFirebase(it)
                            // A null exception message becomes an empty string in Failed.
                            _favoriteSearchStatus.value = Failed(it.message.orEmpty())
                        }
                }
                .launchIn(this)
        }
    }

    /**
     * The delete event is sent before the delete call, so it goes out even if the delete then
     * fails. On failure the error is only logged, with no snackbar and no status change.
     */
    fun deleteFavoriteSearch(id: Int) {
        viewModelScope.launch {
            deleteFavoriteSearchUseCase.sendEvent(id)
            deleteFavoriteSearchUseCase(id)
                .onSuccess {
                    _snackBarData.value = SnackBarData(
                        resId = R.layout.snack_bar_search_deleted,
                        args = it.title
                    )
                    // Only a current Success status is refreshed: its list is updated and a copy
                    // is re-posted so observers receive a new value. A Loading, Failed or absent
                    // status is left as it is.
                    _favoriteSearchStatus.value.apply {
                        (this as? Success)?.let {
                            it.searches.updateList()
                            _favoriteSearchStatus.value = it.copy()
                        }
                    }
                }
                .onFailure {
                    logExceptionToFirebase(it)
                }
        }
    }

    /**
     * The request carries the item's current flag mapped to 1 or 0; for example, an enabled item
     * sends notificationsEnabled = 1. The flag on listItem is flipped only after the call
     * succeeds, so a failed call leaves the item unchanged.
     */
    fun updateFavoriteSearchNotification(listItem: FavoriteSearchListItem, searchId: Int) {
        viewModelScope.launch {
            val params = mapOf(NOTIFICATION_ENABLED_KEY to listItem.isNotificationEnabled.mapBoolean())
            updateFavoriteSearchNotificationUseCase
                .sendEvent(isNotificationsOn = listItem.isNotificationEnabled.mapBoolean(), searchId)
            updateFavoriteSearchNotificationUseCase(searchId, params)
                .onSuccess {
                    listItem.isNotificationEnabled = !listItem.isNotificationEnabled
                }
                .onFailure {
                    logExceptionToFirebase(it)
                    // On failure, the error snackbar is posted 200 ms after the error is logged,
                    // showing the exception message or an empty string.
                    delay(timeMillis = 200)
                    _snackBarData.value = SnackBarData(
                        message = it.message.orEmpty(),
                        snackBarType = SnackBarType.ERROR
                    )
                }
        }
    }

    fun sendFavouritePushPermissionDialogYesEvent() {
        saveSearchEventInteractor.sendFavouritePushPermissionDialogYesEvent()
    }

    fun sendFavouritePushPermissionDialogNoEvent() {
        saveSearchEventInteractor.sendFavouritePushPermissionDialogNoEvent()
    }

    /**
     * true maps to NOTIFICATION_ON (1) and false maps to NOTIFICATION_OFF (0).
     */
    private fun Boolean.mapBoolean(): Int =
        if (this) NOTIFICATION_ON else NOTIFICATION_OFF
}
