/*
 * Drives a dealer page screen: it loads the dealer's info and a paged list of adverts from
 * DealerPageRepository, exposes the result as a DealerPageState stream, and sends one-off
 * navigation and action events through two shared flows. Repository results arrive on ioContext
 * and are applied to the state flow and the advert cache inside launches on uiContext. onStart or
 * onReloadPage reset paging and fetch the first page, and onLoadMore appends further pages while
 * the state is Loaded. Favorite toggles go to FavoritesRepository, and card flags are refreshed
 * when the registered observable reports new favorite ids.
 */
package uz.avtoelon.dealer.presentation

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.model.FeedbackProComponentData
import uz.avtoelon.analytics.domain.model.AdvertListingAnalyticsData
import uz.avtoelon.composemvp.advertcard.mapper.AdvertisementToAdvertCardDataMapper
import uz.avtoelon.composemvp.advertcard.presentation.autocar.model.AdvertCardData
import uz.avtoelon.dealer.domain.DealerPageRepository
import uz.avtoelon.dealer.domain.model.DealerPageData
import uz.avtoelon.dealer.presentation.analytics.DealerPageAnalyticsFacade
import uz.avtoelon.dealer.presentation.model.DealerPageAction
import uz.avtoelon.dealer.presentation.model.DealerPageErrorType
import uz.avtoelon.dealer.presentation.model.DealerPageNavigation
import uz.avtoelon.dealer.presentation.model.DealerPageState
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.ui.model.ErrorStubViewData

class DealerPageViewModel(
    private val dealerId: Int,
    private val source: String,
    private val dealerPageRepository: DealerPageRepository,
    private val favoritesRepository: FavoritesRepository,
    private val favoriteAdvertsObservable: FavoriteAdvertsObservable,
    private val favoriteAnalyticsFacade: FavoriteAnalyticsFacade,
    private val dealerPageAnalyticsFacade: DealerPageAnalyticsFacade,
    private val advertisementToAdvertCardDataMapper: AdvertisementToAdvertCardDataMapper,
    private val resourceManager: ResourceManager,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), LifecycleObserver, FavoriteAdvertsObserver, DealerPageController {

    companion object {

        /**
         * Passed as the screen source label in advert navigation, call requests and favorite
         * analytics.
         */
        private const val DEALER_PAGE_SOURCE = "dealer_page"
        /**
         * Page size sent to the repository and also the step added to currentOffset when the next
         * page is requested.
         */
        private const val LOAD_MORE_COUNT = 20
    }

    /**
     * Starts as Loading, so getCurrentAdverts yields an empty list until the first page has been
     * applied.
     */
    private val _dealerPageStateFlow: MutableStateFlow<DealerPageState> = MutableStateFlow(DealerPageState.Loading)
    public val dealerPageStateFlow: StateFlow<DealerPageState> = _dealerPageStateFlow

    /**
     * With no replay or buffer, emit suspends until every collector takes the event, and an event
     * emitted while nothing collects is dropped rather than kept for a later collector.
     */
    private val _navigationEventFlow: MutableSharedFlow<DealerPageNavigation> = MutableSharedFlow()
    public val navigationEventFlow: SharedFlow<DealerPageNavigation> = _navigationEventFlow

    /**
     * Same no-replay setup as the navigation flow, used for share, call and call-request actions.
     */
    private val _actionEventFlow: MutableSharedFlow<DealerPageAction> = MutableSharedFlow()
    public val actionEventFlow: SharedFlow<DealerPageAction> = _actionEventFlow

    /**
     * Loaded adverts keyed by id, used to resolve card clicks and to rebuild cards when favorites
     * change; a repeated id replaces the earlier entry.
     */
    private var advertisementMap: MutableMap<Long, AdvertisementV2> = mutableMapOf()
    /**
     * Kept so loadDealerPageData can skip a request while the previous one is still running.
     */
    private var loadAdvertsJob: Job? = null
    /**
     * Set by onStart and cleared after the first successful response, gating the page-view
     * analytics event.
     */
    private var isFirstStart: Boolean = false
    /**
     * Offset of the last applied page as reported by the repository, not the offset of the next
     * page to request.
     */
    private var currentOffset: Int = 0
    /**
     * Total advert count from the last response; onLoadMore compares it with the end of the next
     * page.
     */
    private var totalCount: Int = 0

    init {
        // Paired with the unregister in onCleared so the observable holds no reference to this
        // ViewModel after it is cleared.
        favoriteAdvertsObservable.registerObserver(this)
    }

    override fun onCleared() {
        super.onCleared()
        favoriteAdvertsObservable.unregisterObserver(this)
    }

    /**
     * Resets paging and the cache before loading, so a restart fetches from offset 0 and shows
     * Loading instead of keeping old adverts; these writes run on the caller's thread, not via
     * uiContext.
     */
    override fun onStart(isFirstStart: Boolean) {
        this.isFirstStart = isFirstStart
        currentOffset = 0
        advertisementMap.clear()
        _dealerPageStateFlow.value = DealerPageState.Loading
        loadDealerPageData()
    }

    override fun onBackPressed() {
        viewModelScope.launch(uiContext) { _navigationEventFlow.emit(DealerPageNavigation.BackPressed) }
    }

    override fun onShareClicked() {
        // Sharing needs the deeplink, so the tap, including its analytics, is ignored unless the
        // page is Loaded.
        val dealerLoadedUiState = getDealerLoadedUiState() ?: return
        viewModelScope.launch(uiContext) { _actionEventFlow.emit(DealerPageAction.Share(dealerLoadedUiState.deeplink)) }
        dealerPageAnalyticsFacade.sendShareButtonClickEvent()
    }

    override fun onShareItemSelected(shareAppType: String) {
        dealerPageAnalyticsFacade.sendShareMethodApplyEvent(shareAppType)
    }

    override fun onAdvertCardClicked(advertId: Long) {
        // Ids not in the cache, for example after a reset cleared it, are ignored.
        val selectedAdvert = advertisementMap[advertId] ?: return
        viewModelScope.launch(uiContext) {
            _navigationEventFlow.emit(
                DealerPageNavigation.AdvertDetailsScreen(
                    selectedAdvert,
                    AdvertDetailsSource.Empty,
                    DEALER_PAGE_SOURCE
                )
            )
        }
    }

    /**
     * Only the id-list callback is used to refresh cards; this one does nothing.
     */
    override fun onFavoriteAdvertsListChanged(newList: List<AdvertisementV2>) {}

    override fun onFavoriteAdvertsIdsListChanged(newList: List<Long>) {
        // Nothing is refreshed unless the page is Loaded; while Loading or Error the cache is left
        // as it is.
        val dealerLoadedUiState = getDealerLoadedUiState() ?: return
        viewModelScope.launch(uiContext) {
            // Rebuilds the cache with isFavorite taken from newList, then remaps the card list
            // from the cache values in insertion order, keeping deeplink, info and isLoadingMore.
            // Example: cache {5, 9} with newList [9] marks 5 as not favorite and 9 as favorite.
            advertisementMap = advertisementMap.mapValuesTo(mutableMapOf()) { entry ->
                entry.value.copy(isFavorite = newList.contains(entry.value.id))
            }
            _dealerPageStateFlow.value = DealerPageState.Loaded(
                dealerLoadedUiState.deeplink,
                dealerLoadedUiState.infoData,
                advertisementMap.values.map { advertisementToAdvertCardDataMapper.map(it, null) },
                dealerLoadedUiState.isLoadingMore
            )
        }
    }

    override fun onFavoriteStateChanged(isAddedToFavorites: Boolean, item: AdvertCardData) {
        // Both card kinds carry the same fields, and each branch forwards them unchanged to
        // setFavorite.
        when (item) {
            is AdvertCardData.Advert -> setFavorite(
                isAddedToFavorites,
                item.categoryId,
                item.id,
                item.analyticsSection,
                item.analyticsCategory,
                item.analyticsRegion,
                item.analyticsCity,
                item.searchId
            )
            is AdvertCardData.AutoCarAdvert -> setFavorite(
                isAddedToFavorites,
                item.categoryId,
                item.id,
                item.analyticsSection,
                item.analyticsCategory,
                item.analyticsRegion,
                item.analyticsCity,
                item.searchId
            )
        }
    }

    override fun onLoadMore() {
        // Stops when the next page would start at or past the total. Example with totalCount 45,
        // if each response reports the requested offset: from 0, 45 <= 20 is false so offset 20 is
        // requested; from 20, 45 <= 40 is false so 40 is requested; from 40, 45 <= 60 is true and
        // paging stops.
        if (totalCount <= currentOffset + LOAD_MORE_COUNT) return
        val dealerLoadedUiState = getDealerLoadedUiState() ?: return
        viewModelScope.launch(uiContext) {
            // The spinner flag is set before the request; the success handler later replaces the
            // state with isLoadingMore false.
            _dealerPageStateFlow.value = dealerLoadedUiState.copy(isLoadingMore = true)
            // loadDealerPageData launches its own job, so this only schedules the request and does
            // not wait for it.
            withContext(ioContext) { loadDealerPageData(true) }
        }
    }

    override fun onReloadPage() {
        // Same reset as onStart but isFirstStart is left alone, so the page-view event is sent
        // only if an earlier start never got a successful response.
        viewModelScope.launch(uiContext) {
            currentOffset = 0
            advertisementMap.clear()
            _dealerPageStateFlow.value = DealerPageState.Loading
            loadDealerPageData()
        }
    }

    override fun onPhoneShowed() {
        dealerPageAnalyticsFacade.sendEventPhoneShow()
    }

    override fun onPhoneClicked() {
        dealerPageAnalyticsFacade.sendPhoneClickEvent()
    }

    override fun onMessageClicked() {
        val dealerLoadedUiState = getDealerLoadedUiState() ?: return
        // Builds the call-request payload from the loaded dealer info; the analytics event below
        // is sent right away, not after this emission.
        viewModelScope.launch(uiContext) {
            _actionEventFlow.emit(
                DealerPageAction.RequestCall(
                    FeedbackProComponentData(
                        dealerLoadedUiState.infoData.name,
                        dealerLoadedUiState.infoData.localProjectId,
                        -1,
                        dealerId.toLong(),
                        dealerLoadedUiState.infoData.name
                    ),
                    source,
                    DEALER_PAGE_SOURCE,
                    dealerId
                )
            )
        }
        dealerPageAnalyticsFacade.sendCallOrderClickEvent()
    }

    override fun onCallClicked(source: String) {
        val dealerLoadedUiState = getDealerLoadedUiState()
        // Unlike the other actions, this one emits even when the page is not Loaded, in which case
        // the phone list is empty.
        val dealerPhones = dealerLoadedUiState?.infoData?.phones.orEmpty()
        viewModelScope.launch(uiContext) { _actionEventFlow.emit(DealerPageAction.Call(dealerPhones)) }
    }

    private fun loadDealerPageData(isLoadMore: Boolean = false) {
        // A call made while a request is active is dropped, not queued.
        if (loadAdvertsJob?.isActive == true) return
        // Load-more requests the page after the last applied one; otherwise currentOffset is used,
        // which onStart and onReloadPage have reset to 0.
        val offset = if (isLoadMore) currentOffset + LOAD_MORE_COUNT else currentOffset
        loadAdvertsJob = viewModelScope.launch(ioContext) {
            val dealerPageInfoResponse = dealerPageRepository.getDealerPageData(dealerId, LOAD_MORE_COUNT, offset)
            // Both handlers are invoked on ioContext and post their state changes to uiContext
            // themselves.
            when (dealerPageInfoResponse) {
                is Response.Success -> handleDealerPageInfoSuccess(dealerPageInfoResponse.result)
                is Response.Error -> handleDealerPageInfoError(dealerPageInfoResponse.error)
            }
        }
    }

    private fun handleDealerPageInfoSuccess(dealerPageData: DealerPageData) {
        // isFirstStart is set in onStart and cleared here, so this event is sent once after such a
        // start, not for load-more pages.
        if (isFirstStart) {
            isFirstStart = false
            dealerPageAnalyticsFacade.sendViewDealerPageEvent(dealerPageData.totalCount)
        }
        viewModelScope.launch(uiContext) {
            // Paging fields and the cache are written on uiContext so they change together with
            // the state that shows them.
            currentOffset = dealerPageData.offset
            totalCount = dealerPageData.totalCount
            dealerPageData.adverts.forEach { advertisementV2 -> advertisementMap[advertisementV2.id] = advertisementV2 }
            // Appends the new cards to those already shown: after onStart or onReloadPage the
            // state is Loading, so the list holds only this page, while after onLoadMore the state
            // is Loaded and the page goes at the end.
            _dealerPageStateFlow.value = DealerPageState.Loaded(
                dealerPageData.deeplink,
                dealerPageData.info,
                getCurrentAdverts() + dealerPageData.adverts.map { advertisementToAdvertCardDataMapper.map(it, null) },
                false
            )
        }
    }

    private fun handleDealerPageInfoError(exception: Exception) {
        // The stub texts and the error type come from the same exception-class check, so a
        // no-internet stub always pairs with NetworkError.
        val advertListLoadErrorStubViewData = getAdvertListLoadErrorStubViewData(exception)
        val advertListLoadErrorType = getAdvertListLoadErrorType(exception)
        viewModelScope.launch(uiContext) {
            _dealerPageStateFlow.value = DealerPageState.Error(
                getAdvertListLoadErrorType(exception),
                advertListLoadErrorStubViewData
            )
        }
        // Analytics is sent on the calling context right away, not inside the uiContext launch.
        if (advertListLoadErrorType == DealerPageErrorType.NetworkError) {
            dealerPageAnalyticsFacade.sendErrorNoInternetEvent()
        } else {
            dealerPageAnalyticsFacade.sendErrorUnknownEvent()
        }
    }

    private fun setFavorite(
        isAddedToFavorites: Boolean,
        categoryId: Long,
        advertId: Long,
        analyticsSection: String?,
        analyticsCategory: String?,
        analyticsRegion: String?,
        analyticsCity: String?,
        searchId: String?
    ) {
        // Only the repository and analytics are called here; the cache and cards change only when
        // onFavoriteAdvertsIdsListChanged later delivers new ids.
        viewModelScope.launch(ioContext) {
            if (!isAddedToFavorites) {
                favoritesRepository.deleteFavoriteAdverts(listOf(advertId))
            } else {
                favoritesRepository.saveFavoriteAdverts(listOf(advertId))
            }
            favoriteAnalyticsFacade.sendOnFavoriteStatusChanged(
                isAddedToFavorites,
                source,
                DEALER_PAGE_SOURCE,
                categoryId,
                advertId,
                analyticsSection,
                analyticsCategory,
                analyticsRegion,
                analyticsCity,
                isAddedToFavorites,
                searchId,
                AdvertListingAnalyticsData()
            )
        }
    }

    /**
     * Null unless the current state is Loaded; callers use this to ignore actions that need dealer
     * data.
     */
    private fun getDealerLoadedUiState(): DealerPageState.Loaded? =
        (_dealerPageStateFlow.value as? DealerPageState.Loaded)

    /**
     * Empty for the Loading and Error states, which is why a fresh load replaces the list instead
     * of appending to it.
     */
    private fun getCurrentAdverts(): List<AdvertCardData> =
        (_dealerPageStateFlow.value as? DealerPageState.Loaded)?.adverts ?: emptyList()

    /**
     * The four connection-related exception types count as network errors; any other exception is
     * mapped to UnknownError.
     */
    private fun getAdvertListLoadErrorType(exception: Exception): DealerPageErrorType =
        when (exception) {
            is NoConnectionException,
            is UnknownHostException,
            is SocketTimeoutException,
            is ConnectException -> {
                DealerPageErrorType.NetworkError
            }
            else -> {
                DealerPageErrorType.UnknownError
            }
        }

    /**
     * Checks the same four exception types as getAdvertListLoadErrorType, so the two results
     * always agree.
     */
    private fun getAdvertListLoadErrorStubViewData(exception: Exception): ErrorStubViewData =
        when (exception) {
            is NoConnectionException,
            is UnknownHostException,
            is SocketTimeoutException,
            is ConnectException -> {
                getNoInternetErrorStubViewData()
            }
            else -> {
                getUnknownErrorStubViewData()
            }
        }

    /**
     * Title, description and button texts come from the shared no-internet stub resources.
     */
    private fun getNoInternetErrorStubViewData(): ErrorStubViewData =
        ErrorStubViewData(
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_title),
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_description),
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_button)
        )

    /**
     * Dealer-page-specific texts for any failure that is not a connection error, in the same
     * title, description and button order.
     */
    private fun getUnknownErrorStubViewData(): ErrorStubViewData =
        ErrorStubViewData(
            resourceManager.getString(R.string.dealer_page_error_stub_view_unknown_error_title),
            resourceManager.getString(R.string.dealer_page_error_stub_view_unknown_error_description),
            resourceManager.getString(R.string.dealer_page_error_stub_view_unknown_error_button)
        )
}
