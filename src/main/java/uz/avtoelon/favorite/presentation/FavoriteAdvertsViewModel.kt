/*
 * Loads the user's favorite adverts page by page and publishes them to the view as list states.
 * Paging counters (offset, nbTotal) are updated only from load responses. The adverts list itself
 * is only assigned through the favorites observer callbacks and the add, delete and reset paths.
 * Every assignment to adverts, even of the same list, rebuilds sorted list items and posts a
 * Loaded state on the UI context. Add and delete requests run on the IO context. On failure they
 * re-emit the current list and post a LoadingError with a retry snack bar.
 */
package uz.avtoelon.favorite.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.api.thinclient.domain.models.FavoriteAdvertisementData
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.R
import uz.avtoelon.advertlist.presentation.AdvertListItemViewData
import uz.avtoelon.analytics.domain.model.AdvertListingAnalyticsData
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.favorite.presentation.model.FavoriteAdvertsState
import uz.avtoelon.ui.adapter.advertlist.IListItem
import uz.avtoelon.ui.adapter.advertlist.ListItemFabric
import uz.avtoelon.util.CoroutineViewModel

class FavoriteAdvertsViewModel constructor(
    private val favoriteAnalyticsFacade: FavoriteAnalyticsFacade,
    private val favoritesRepository: FavoritesRepository,
    private val listItemFabric: ListItemFabric,
    private val favoriteAdvertsObservable: FavoriteAdvertsObservable,
    private val resourceManager: ResourceManager,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext), FavoriteAdvertsObserver {

    /**
     * Holds the running page load so loadFavoriteAdverts can skip while it is active and
     * resetFavoritesList can cancel it.
     */
    private var advertLoadJob: Job? = null

    /**
     * Start of the next page to request, advanced by fillInLoadCounters from each successful
     * response.
     */
    private var offset: Int = START_OFFSET_VALUE
    private var limit: Int = DEFAULT_LOAD_LIMIT
    /**
     * Starts at 1 rather than 0, so the first check 0 >= 1 is false and the first page loads
     * before the server total is known.
     */
    private var nbTotal: Int = DEFAULT_NB_TOTAL

    /**
     * The observer runs on every assignment, including the same list. The error paths use that to
     * re-emit. Items are built on the assigning thread, but the LiveData is written on uiContext.
     */
    private var adverts: List<AdvertisementV2> by Delegates.observable(listOf()) { _, _, newValue ->
        val items: List<IListItem<AdvertListItemViewData>> = advertsToIListItems(newValue)
        launch(uiContext) {
            advertsLiveData.value = FavoriteAdvertsState.Loaded(items)
        }
    }
    /**
     * Same pattern as adverts: each assignment is forwarded to advertIdsLiveData on uiContext.
     */
    private var advertIds: List<Long> by Delegates.observable(listOf()) { _, _, newValue ->
        launch(uiContext) {
            advertIdsLiveData.value = newValue
        }
    }

    // LiveData ===================================================================================
    private val advertsLiveData: MutableLiveData<FavoriteAdvertsState> = TorvilioMutableLiveData()
    private val advertIdsLiveData: MutableLiveData<List<Long>> = TorvilioMutableLiveData()
    // ============================================================================================

    init {
        // Registered for the whole lifetime of the view model and paired with unregisterObserver
        // in onCleared.
        favoriteAdvertsObservable.registerObserver(this)
    }

    override fun onFavoriteAdvertsListChanged(newList: List<AdvertisementV2>) {
        adverts = newList
    }

    override fun onFavoriteAdvertsIdsListChanged(newList: List<Long>) {
        advertIds = newList
    }

    override fun onCleared() {
        super.onCleared()
        favoriteAdvertsObservable.unregisterObserver(this)
    }

    fun getFavoriteAdvertsStateLiveData(): LiveData<FavoriteAdvertsState> = advertsLiveData

    fun getFavoriteAdvertIdsStateLiveData(): LiveData<List<Long>> = advertIdsLiveData

    fun loadFavoriteAdverts() {
        // A second call while a page is loading, or after offset reaches nbTotal, does nothing.
        val isLoadingNow = advertLoadJob?.isActive == true
        if (isLoadingNow || isAllFavoritesAdvertsLoaded()) return
        advertsLiveData.value = FavoriteAdvertsState.Loading
        advertLoadJob = launch(ioContext) {
            // Each load waits before requesting, and a cancel during this wait skips the request
            // entirely.
            delay(DEFAULT_LOAD_DELAY)
            // Update favorite adverts list
            val response = favoritesRepository.loadFavoriteAdverts(offset, limit)
            if (response is Response.Success) {
                // A success without data returns before updating counters, so the next call
                // requests the same page again.
                val searchResult: FavoriteAdvertisementData = response.getOrNull() ?: return@launch
                fillInLoadCounters(searchResult)
            } else if (response is Response.Error) {
                // Counters stay unchanged on error, so a retry requests the same page.
                processLoadingError(response.error)
            }
        }
    }

    /**
     * Resets only the counters. If a load is still active, loadFavoriteAdverts returns early and
     * no new request starts.
     */
    fun reloadFavoriteAdverts() {
        offset = START_OFFSET_VALUE
        nbTotal = DEFAULT_NB_TOTAL
        loadFavoriteAdverts()
    }

    fun changeAdvertFavState(
        advert: Advertisement,
        source: String,
        screen: String,
        listingAnalyticsData: AdvertListingAnalyticsData? = null
    ) {
        // Get advert isFavorite status
        val isFavorite: Boolean = advert.isFavorite
        // The advert's flag is read as the wanted new status: true saves it and false deletes it.
        // The analytics event is sent at once, whatever the request's outcome.
        if (isFavorite) {
            addToFavoriteAdverts(advert)
        } else {
            deleteFromFavoriteAdverts(advert)
        }
        favoriteAnalyticsFacade.sendOnFavoriteStatusChanged(
            source = source,
            advertisement = advert,
            screen = screen,
            advertListingAnalyticsData = listingAnalyticsData,
            searchId = null
        )
    }

    fun onUserLoggedOut() {
        resetFavoritesList()
        loadFavoriteAdverts()
    }

    fun onUserLoggedIn() {
        resetFavoritesList()
        mergeFavoriteAdverts()
    }

    private fun mergeFavoriteAdverts() {
        // Runs on the UI context and switches to ioContext only for the merge, so loading starts
        // after the merge has finished.
        launch {
            withContext(ioContext) {
                favoritesRepository.mergeFavoriteAdverts()
            }
            loadFavoriteAdverts()
        }
    }

    private fun resetFavoritesList() {
        // Cancelling stops an older page from updating counters after they are reset below.
        advertLoadJob?.cancel()
        // The delegate posts Loaded(empty) later through launch, while the next line sets it right
        // away.
        adverts = listOf()
        advertsLiveData.value = FavoriteAdvertsState.Loaded(listOf())
        limit = DEFAULT_LOAD_LIMIT
        offset = START_OFFSET_VALUE
        nbTotal = DEFAULT_NB_TOTAL
    }

    private fun List<IListItem<AdvertListItemViewData>>.sortAdvertsByDescending(): List<IListItem<AdvertListItemViewData>> {
        // Newest added first. Kotlin orders null as smallest, so adverts with no added date end up
        // last.
        return this.sortedByDescending {
            it.content.advertisementBuilder.advertisement.advertisementV2?.favoriteAddedDate
        }
    }

    private fun advertsToIListItems(adverts: List<AdvertisementV2>): List<IListItem<AdvertListItemViewData>> {
        val advertisements: List<Advertisement> = adverts.map { Advertisement(it) }
        return advertisements.convertToIListItems().sortAdvertsByDescending()
    }

    private fun fillInLoadCounters(response: FavoriteAdvertisementData) {
        // Example: a response with offset 0, 20 adverts and nbTotal 35 gives offset 20. A second
        // page of 15 gives 35, and 35 >= 35 stops further loads.
        offset = response.offset + response.adverts.count()
        nbTotal = response.nbTotal
    }

    private fun deleteFromFavoriteAdverts(advert: Advertisement) {
        launch(ioContext) {
            val response: Response<List<Long>, Exception> = favoritesRepository.deleteFavoriteAdverts(listOf(advert.id))
            if (response is Response.Error) {
                withContext(uiContext) {
                    // Reassigning the same list fires the delegate, so the view is rebuilt from
                    // the stored list.
                    adverts = adverts
                }
                processLoadingError(response.error)
            }
        }
    }

    private fun addToFavoriteAdverts(advert: Advertisement) {
        launch(ioContext) {
            val response: Response<List<AdvertisementV2>, Exception> = favoritesRepository.saveFavoriteAdverts(listOf(advert.id))
            if (response is Response.Success) {
                val advertisements: List<AdvertisementV2> = response.getOrNull() ?: return@launch
                withContext(uiContext) {
                    // Appends only adverts whose id is not yet present. For example, existing ids
                    // [1, 2] plus response [2, 3] give [1, 2, 3], and ordering is then applied by
                    // the delegate.
                    adverts = adverts + advertisements.filter { new ->
                        adverts.none { old -> old.id == new.id }
                    }
                }
            } else if (response is Response.Error) {
                withContext(uiContext) {
                    adverts = adverts
                }
                processLoadingError(response.error)
            }
        }
    }

    private fun processLoadingError(exception: Exception) {
        // Network-type failures map to the no-connection text, and anything else maps to the
        // generic error text.
        val errorText: String = when (exception) {
            is NotFoundException,
            is ConnectException,
            is SocketTimeoutException,
            is ServerResponseException,
            is NoConnectionException -> resourceManager.getString(R.string.fragment_favorite_adverts_no_connection_error)
            else -> resourceManager.getString(R.string.error_occurred_try_again_later)
        }
        val snackBarViewData = SingleLineWithActionSnackBarData(
            duration = SnackBarDuration.Long,
            title = errorText,
            theme = SnackBarColorTheme.Red,
            iconRes = kz.albevo.kolesadesign.R.drawable.ic_alert_outlined,
            actionText = resourceManager.getString(R.string.retry),
            actionBlock = { loadFavoriteAdverts() }
        )
        launch(uiContext) {
            // The current items travel with the error so the list stays visible under the snack
            // bar.
            advertsLiveData.value = FavoriteAdvertsState.LoadingError(
                snackBarData = snackBarViewData,
                adverts = advertsToIListItems(adverts)
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun List<Advertisement>.convertToIListItems(): List<IListItem<AdvertListItemViewData>> {
        // The element type is not checked at the cast, so a mismatched item would fail only when
        // it is used.
        return listItemFabric.createFromSearchAdverts(this) as List<IListItem<AdvertListItemViewData>>
    }

    /**
     * Compares the next offset with the server total.
     */
    private fun isAllFavoritesAdvertsLoaded(): Boolean = offset >= nbTotal

}

private const val START_OFFSET_VALUE = 0
private const val DEFAULT_LOAD_LIMIT = 20
private const val DEFAULT_LOAD_DELAY = 500L
private const val DEFAULT_NB_TOTAL = 1
