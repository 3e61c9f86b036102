/*
 * Drives a paged photo list of adverts. Pages are requested from LoadPhotoListUseCase on the IO
 * context, and results come back through the Presenter callbacks onLoadSuccess and onLoadError.
 * Results are merged into photoListItems, and every assignment to that property publishes a Loaded
 * state on uiStateFlow. One-off navigation events go out on eventSharedFlow. selectedItem marks
 * the advert open in the bottom sheet, and currentAnalyticsModel is built from it and feeds most
 * analytics calls. Favourite and currency callbacks rewrite the list. Pause and resume toggle the
 * currency listener and the session timer, and the timer's total is reported in onCleared.
 */
package uz.avtoelon.advertlist.retention.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.avtoelon.advert.details.domain.model.AdvertEventSaveValue
import uz.avtoelon.advert.details.domain.repositories.AdvertEventsSaveRepository
import uz.avtoelon.advertlist.retention.domain.LoadPhotoListUseCase
import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsFacade
import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsGroupResolver
import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsGroupResolver.AnalyticsGroup
import uz.avtoelon.advertlist.retention.domain.PhotoListSessionDurationUseCase
import uz.avtoelon.advertlist.retention.domain.model.PhotoListItemAnalyticsModel
import uz.avtoelon.advertlist.retention.domain.model.PhotoListItemData
import uz.avtoelon.advertlist.retention.presentation.model.PhotoListEvent
import uz.avtoelon.advertlist.retention.presentation.model.PhotoListState
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.ui.model.ErrorStubViewData
import uz.avtoelon.util.AppUtils

private const val EMPTY_LIST_EXCEPTION_MESSAGE = "Empty list received"
/**
 * Turns the session total from milliseconds into seconds before it is reported.
 */
private const val MILLIS_IN_SECOND = 1000
private const val NO_OWNER_ID = 0L
private const val DEFAULT_OFFSET = 0
private const val DEFAULT_LIMIT = 40

class PhotoListViewModel(
    private val uri: URI?,
    private val loadPhotoListUseCase: LoadPhotoListUseCase,
    private val favoritesRepository: FavoritesRepository,
    private val favoriteAdvertsObservable: FavoriteAdvertsObservable,
    private val resourceManager: ResourceManager,
    private val currencyChangeNotifier: CurrencyChangeNotifier,
    private val photoListAnalyticsGroupResolver: PhotoListAnalyticsGroupResolver,
    private val photoListSessionDurationUseCase: PhotoListSessionDurationUseCase,
    internal val photoListAnalyticsFacade: PhotoListAnalyticsFacade,
    private val advertEventsSaveRepository: AdvertEventsSaveRepository,
    internal val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), LoadPhotoListUseCase.Presenter, FavoriteAdvertsObserver, CurrencyChangeListener,
    LifecycleObserver {

    /**
     * Page size stays fixed at DEFAULT_LIMIT (40) for every request.
     */
    private val limit = DEFAULT_LIMIT
    /**
     * Sum of the raw page sizes received so far, used as the start of the next request.
     */
    private var offset: Int = 0
    /**
     * Lets loadPhotos refuse a new request while a page is still loading.
     */
    private var loadPhotoJob: Job? = null
    /**
     * searchId of the first item of the latest page. It is null after an empty page.
     */
    private var currentSearchId: String? = null
    /**
     * Advert shown in the bottom sheet, or null when none is open. showBottomSheetAdvertDetails
     * sets it and onAdvertDetailDismissed clears it.
     */
    internal var selectedItem: PhotoListItemData? = null
    /**
     * Built when an item is opened and not cleared on dismiss. Later favourite and phone events
     * therefore use the model of the last opened item.
     */
    internal var currentAnalyticsModel: PhotoListItemAnalyticsModel? = null

    /**
     * Starts as Loading, so the screen shows the loader until the first result arrives.
     */
    private val _uiStateFlow = MutableStateFlow<PhotoListState>(PhotoListState.Loading)
    val uiStateFlow: StateFlow<PhotoListState>
        get() = _uiStateFlow

    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects is dropped,
     * not delivered later.
     */
    private val _eventSharedFlow = MutableSharedFlow<PhotoListEvent>()
    val eventSharedFlow: SharedFlow<PhotoListEvent>
        get() = _eventSharedFlow

    /**
     * Every reassignment, even to an equal list, launches a coroutine on uiContext. That coroutine
     * publishes Loaded with the new list and whatever selectedItem holds when it runs, so list
     * changes from any thread reach the state flow on the UI context.
     */
    private var photoListItems by Delegates.observable(listOf<PhotoListItemData>()) { _, _, newValue ->
        viewModelScope.launch(uiContext) {
            _uiStateFlow.value = PhotoListState.Loaded(newValue, selectedItem)
        }
    }

    /**
     * The first call loads from offset 0. The observer registration here is removed in onCleared.
     */
    fun onStart() {
        loadPhotos(offset, limit)
        favoriteAdvertsObservable.registerObserver(this)
    }

    /**
     * Uses the current offset and does nothing while another page is still loading.
     */
    fun onNeedsToLoadMore() {
        loadPhotos(offset, limit)
    }

    /**
     * The owner id comes from the loaded list. It is 0 when the advert is not in the list or has
     * no owner.
     */
    fun onCallClicked(advertId: Long) {
        viewModelScope.launch(uiContext) {
            val userId = getUserIdByAdvertId(advertId)
            _eventSharedFlow.emit(PhotoListEvent.PhoneClicked(advertId, userId))
        }
    }

    /**
     * An empty page while items already exist is not an error. The list is reassigned to the same
     * contents (publishing Loaded again), offset grows by 0, and currentSearchId becomes null, so
     * sendViewListing skips its event.
     */
    override fun onLoadSuccess(photoList: List<PhotoListItemData>) {
        currentSearchId = photoList.firstOrNull()?.searchId

        if (photoList.isEmpty() && photoListItems.isEmpty()) {
            showErrorScreen(Exception("Empty list received"))
            sendEmptyListEvent()
            return
        }
        // distinctBy keeps the first occurrence of each advertId, so an advert repeated on a later
        // page keeps its earlier position and data.
        photoListItems = (photoListItems + photoList).distinctBy { it.advertId }
        // Adds the raw page size, duplicates included. For example, two pages of 40 with 3 repeats
        // give offset 80 but 77 items.
        offset += photoList.size
        sendViewListing()
    }

    /**
     * Once anything is shown, a failed page is silently ignored and the list stays on screen. Only
     * a failure with an empty list shows the error screen.
     */
    override fun onLoadError(exception: Exception) {
        if (photoListItems.isNotEmpty()) return
        sendErrorListingEvent(exception)
        showErrorScreen(exception)
    }

    /**
     * The toggle direction comes from the item's isFavorite flag, and an advert missing from the
     * list gets saved. photoListItems is not changed here; its flags change only in
     * onFavoriteAdvertsIdsListChanged. Analytics are sent after the repository call, and only if
     * an item has been opened.
     */
    fun onFavoriteClicked(advertId: Long) {
        viewModelScope.launch(ioContext) {
            if (photoListItems.firstOrNull { it.advertId == advertId }?.isFavorite == true) {
                favoritesRepository.deleteFavoriteAdverts(listOf(advertId))
                photoListAnalyticsFacade.sendUnsaveAdvertEvent(currentAnalyticsModel ?: return@launch)
            } else {
                favoritesRepository.saveFavoriteAdverts(listOf(advertId))
                photoListAnalyticsFacade.sendSaveAdvertEvent(currentAnalyticsModel ?: return@launch)
            }
        }
    }

    fun onItemClicked(item: PhotoListItemData) {
        // Without a uri a click does nothing. Every group except NEW_LIST_OLD_DETAILS opens the
        // bottom sheet.
        when (photoListAnalyticsGroupResolver.resolveGroup(uri ?: return)) {
            AnalyticsGroup.NEW_LIST_OLD_DETAILS -> showOldAdvertDetails(item)
            AnalyticsGroup.NEW_LIST_NEW_DETAILS -> showBottomSheetAdvertDetails(item)
            else -> showBottomSheetAdvertDetails(item)
        }
    }

    /**
     * The error screen appears only while the list is empty, and offset then still equals 0
     * because every page so far was empty. So a retry repeats the first page.
     */
    fun onRetryButtonClicked() {
        viewModelScope.launch {
            _uiStateFlow.value = PhotoListState.Loading
        }
        loadPhotos(offset, limit)
    }

    /**
     * Main.immediate publishes at once when already on the main thread, so the sheet loses its
     * data without waiting for a dispatch.
     */
    fun onAdvertDetailDismissed() {
        selectedItem = null
        viewModelScope.launch(Dispatchers.Main.immediate) {
            _uiStateFlow.value = PhotoListState.Loaded(photoListItems, selectedItem)
        }
    }

    /**
     * The save step is skipped when no item is selected or the advert has no category.
     */
    fun onPhoneShown() {
        sendPhoneShowEvent()
        saveAdvertEvent(AdvertEventSaveValue.ContactedByPhone.value)
    }

    fun onPhoneClicked() {
        sendPhoneClickEvent()
    }

    fun isItemSelected(): Boolean {
        return selectedItem != null
    }

    /**
     * Only the ID-list callback is used.
     */
    override fun onFavoriteAdvertsListChanged(newList: List<AdvertisementV2>) {}

    /**
     * selectedItem is updated first, so the Loaded state triggered by the list assignment below
     * already carries the selected item's new flag. With no selection both branches give null.
     */
    override fun onFavoriteAdvertsIdsListChanged(newList: List<Long>) {
        selectedItem = if (newList.contains(selectedItem?.advertId)) {
            selectedItem?.copy(isFavorite = true)
        } else {
            selectedItem?.copy(isFavorite = false)
        }

        photoListItems = photoListItems.map {
            it.copy(isFavorite = newList.contains(it.advertId))
        }
    }

    /**
     * Reports the total session time once, when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        favoriteAdvertsObservable.unregisterObserver(this)
        sendUserSessionDurationEvent()
    }

    /**
     * Recomputes each price text from its advertisement using the currency currently stored in
     * AppSettings. The reassignment then publishes a new Loaded state.
     */
    override fun onCurrencyChange() {
        photoListItems = photoListItems.map {
            val updatedPrice =
                AppUtils.getPriceWithSymbol(it.advertisement, AppSettings.getCurrency(), resourceManager)

            it.copy(
                price = updatedPrice
            )
        }
    }

    /**
     * Runs only if this object has been added as an observer to a lifecycle. The currency listener
     * is active only between resume and pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        currencyChangeNotifier.removeListener(this)
        photoListSessionDurationUseCase.stopPhotoListSessionTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        currencyChangeNotifier.addListener(this)
        photoListSessionDurationUseCase.startPhotoListSessionTimer()
    }

    /**
     * Chooses the stub texts from the exception type, then publishes Error on uiContext.
     */
    private fun showErrorScreen(exception: Exception) {
        val errorStubViewData = getAdvertListLoadErrorStubViewData(exception)
        viewModelScope.launch(uiContext) {
            _uiStateFlow.value = PhotoListState.Error(errorStubViewData)
        }
    }

    /**
     * This path emits a navigation event instead of selecting the item, so selectedItem and
     * currentAnalyticsModel stay as they were.
     */
    private fun showOldAdvertDetails(item: PhotoListItemData) {
        val event = PhotoListEvent.OldAdvertDetailsClicked(
            item.advertisement,
            AdvertDetailsSource.ResultSearchListing,
            getAnalyticsData()
        )
        viewModelScope.launch(uiContext) { _eventSharedFlow.emit(event) }
    }

    /**
     * selectedItem must be set before the analytics model is built, because
     * getPhotoListAnalyticsModel reads it. Loaded is published on the UI context, then the view-ad
     * event goes out on IO; it is skipped when there is no uri.
     */
    private fun showBottomSheetAdvertDetails(item: PhotoListItemData) {
        selectedItem = item
        currentAnalyticsModel = getPhotoListAnalyticsModel()
        viewModelScope.launch(uiContext) {
            _uiStateFlow.value = PhotoListState.Loaded(photoListItems, selectedItem)

            withContext(ioContext) {
                photoListAnalyticsFacade.sendViewAdEvent(
                    currentAnalyticsModel ?: return@withContext
                )
            }
        }
    }

    /**
     * runCatching absorbs any exception from the timer or the facade, so clearing goes on. Without
     * a uri, the inline return leaves the whole function.
     */
    private fun sendUserSessionDurationEvent() {
        runCatching {
            val durationInSeconds = photoListSessionDurationUseCase.getTotalUserSessionsDuration() / MILLIS_IN_SECOND
            photoListAnalyticsFacade.sendUserSessionDuration(
                durationInSeconds,
                getAnalyticsGroup() ?: return
            )
        }
    }

    /**
     * Called only for failures that hit an empty list.
     */
    private fun sendErrorListingEvent(exception: Exception) {
        viewModelScope.launch(ioContext) { photoListAnalyticsFacade.sendViewErrorListingEvent(exception) }
    }

    /**
     * Skipped when there is no uri. A missing search id is sent as an empty string.
     */
    private fun sendEmptyListEvent() {
        viewModelScope.launch(ioContext) {
            photoListAnalyticsFacade.sendViewErrorEmptyListingEvent(
                currentSearchId.orEmpty(),
                uri?.toString() ?: return@launch
            )
        }
    }

    /**
     * Skipped after an empty page (null search id) or when there is no uri.
     */
    private fun sendViewListing() {
        viewModelScope.launch(ioContext) {
            photoListAnalyticsFacade.sendViewListingEvent(
                currentSearchId ?: return@launch,
                getAnalyticsGroup() ?: return@launch
            )
        }
    }

    private fun getUserIdByAdvertId(advertId: Long): Long {
        return photoListItems.firstOrNull { it.advertId == advertId }?.ownerId ?: 0L
    }

    /**
     * A request made while a job is active is dropped, not queued. The parameters shadow the
     * fields of the same names.
     */
    private fun loadPhotos(offset: Int, limit: Int) {
        if (loadPhotoJob?.isActive == true) return
        loadPhotoJob = viewModelScope.launch(ioContext) {
            loadPhotoListUseCase.execute(offset, limit, this@PhotoListViewModel)
        }
    }

    /**
     * Network-type exceptions get the no-internet texts. Everything else, including the empty-list
     * exception, gets the unknown-error texts.
     */
    private fun getAdvertListLoadErrorStubViewData(exception: Exception): ErrorStubViewData {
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
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_button),
        )
    }

    private fun getUnknownErrorStubViewData(): ErrorStubViewData {
        return ErrorStubViewData(
            resourceManager.getString(R.string.layout_error_stub_view_unknown_error_title),
            resourceManager.getString(R.string.layout_error_stub_view_unknown_error_description),
            resourceManager.getString(R.string.layout_error_stub_view_unknown_error_button),
        )
    }

    /**
     * Returns null when nothing is selected or there is no uri.
     */
    private fun getPhotoListAnalyticsModel(): PhotoListItemAnalyticsModel? {
        return PhotoListItemAnalyticsModel(selectedItem ?: return null, getAnalyticsGroup() ?: return null)
    }

    private fun getAnalyticsGroup(): AnalyticsGroup? {
        return uri?.let { photoListAnalyticsGroupResolver.resolveGroup(it) }
    }

    /**
     * Only the group (empty when there is no uri) and the search id are filled. The other two
     * fields are null.
     */
    private fun getAnalyticsData() = AdvertDetailsAnalyticsData(
        getAnalyticsGroup()?.value.orEmpty(),
        null,
        currentSearchId,
        null
    )

    private fun sendPhoneShowEvent() {
        viewModelScope.launch(ioContext) { photoListAnalyticsFacade.sendPhoneShowEvent(currentAnalyticsModel ?: return@launch) }
    }

    private fun sendPhoneClickEvent() {
        viewModelScope.launch(ioContext) { photoListAnalyticsFacade.sendPhoneClickEvent(currentAnalyticsModel ?: return@launch) }
    }

    /**
     * Nothing is saved without a selected item and its advertisement's category.
     */
    private fun saveAdvertEvent(event: String) {
        val item = selectedItem ?: return
        val advertId = item.advertId
        val category = item.advertisement?.category ?: return
        viewModelScope.launch(ioContext) {
            advertEventsSaveRepository.saveAdvertEvent(
                advertId,
                event,
                category
            )
        }
    }
}
