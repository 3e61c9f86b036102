/*
 * Drives the advert details screen. It holds the current advert data, loads a missing advert from
 * the repository, and exposes load state, errors, toolbar button state, favorite status and image
 * viewer state as LiveData. onStart emits the advert passed in, or searches one or more storages
 * for it. onAdvertisementReady then replaces advertData, recomputes toolbar and favorite state,
 * and may check ownership against stored credentials. Favorite ids come from onResumed and from
 * the FavoriteAdvertsObserver callback; both replace favoriteAdvertsIds before re-deriving
 * isFavoriteAdvertLiveData. Repository and credential reads run on ioContext, and LiveData writes
 * run inside uiContext coroutines or in public callbacks that set value directly, which must be
 * called on the main thread.
 */
package uz.avtoelon.advert.details

import kz.albevo.sdk.util.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Counter
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.R
import uz.avtoelon.advert.details.analytics.AdvertDetailsAnalyticsFacade
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsAdvertData
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsErrorData
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsToolbarFavoriteButtonData
import uz.avtoelon.advert.details.presentation.model.AdvertLoadState
import uz.avtoelon.advert.details.presentation.model.AdvertType
import uz.avtoelon.advertlist.domain.AdvertsRepository
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.favorite.domain.FavoritesRepository
import kotlin.coroutines.CoroutineContext

/**
 * Category id compared in shouldOpenNewAdvertDetails.
 */
private const val AUTO_CARS_CATEGORY_ID = 2L

/**
 * Passed as the shouldRequestAdvertServices argument on every request made here.
 */
private const val REQUEST_PAYMENT_SERVICES = 1

/**
 * Sentinel compared against advertData.advertId in onOpenDraftEditAdvert.
 */
private const val INVALID_ADVERT_ID = -1L
/**
 * Result codes put into AdvertDetailsErrorData, one for each error callback: not found 3, no
 * connection 4, authentication 5, server response 6.
 */
private const val ADVERT_DELETED_RESULT_CODE = 3
private const val NO_CONNECTION_EXCEPTION_RESULT_CODE = 4
private const val AUTHENTICATION_EXCEPTION_RESULT_CODE = 5
private const val SERVER_RESPONSE_EXCEPTION_RESULT_CODE = 6
private val TAG = Logger.makeLogTag("AdvertDetailsViewModel")

/**
 * uiContext and ioContext default to the Main and IO dispatchers; they are constructor parameters,
 * so they can be replaced.
 */
class AdvertDetailsViewModel(
    private val initialAdvertData: AdvertDetailsAdvertData,
    private val advertsRepository: AdvertsRepository,
    private val advertDetailsAnalyticsFacade: AdvertDetailsAnalyticsFacade,
    private val favoriteAdvertsObservable: FavoriteAdvertsObservable,
    private val favoritesRepository: FavoritesRepository,
    private val credentialStorage: CredentialStorage,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), FavoriteAdvertsObserver {

    val advertLoadStateLiveData: LiveData<AdvertLoadState>
        get() = _advertLoadStateLiveData
    private val _advertLoadStateLiveData = MutableLiveData<AdvertLoadState>()

    val shareAppDialogStartLiveData: LiveData<Long>
        get() = _shareAppDialogStartLiveData
    private val _shareAppDialogStartLiveData = MutableLiveData<Long>()

    val toolbarFavoriteButtonSelectedLiveData: LiveData<AdvertDetailsToolbarFavoriteButtonData>
        get() = _toolbarFavoriteButtonSelectedLiveData
    private val _toolbarFavoriteButtonSelectedLiveData = MutableLiveData<AdvertDetailsToolbarFavoriteButtonData>()

    val isFavoriteAdvertLiveData: LiveData<Boolean>
        get() = _isFavoriteAdvertLiveData
    private val _isFavoriteAdvertLiveData = TorvilioMutableLiveData<Boolean>()

    val toolbarShareButtonLive: LiveData<Boolean>
        get() = _toolbarShareButtonLiveData
    private val _toolbarShareButtonLiveData = TorvilioMutableLiveData<Boolean>()

    val toolbarFavoriteButtonLiveData: LiveData<Boolean>
        get() = _toolbarFavoriteButtonLiveData
    private val _toolbarFavoriteButtonLiveData = TorvilioMutableLiveData<Boolean>()

    val advertErrorLiveData: LiveData<AdvertDetailsErrorData>
        get() = _advertErrorLiveData
    private val _advertErrorLiveData = TorvilioMutableLiveData<AdvertDetailsErrorData>()

    val selectedImagePositionLiveData: LiveData<Int>
        get() = _selectedImagePositionLiveData
    private val _selectedImagePositionLiveData = MutableLiveData<Int>()

    val fullImageStateLiveData: LiveData<FullImageState>
        get() = _fullImageStateLiveData
    // Read by onSelectedImagePositionChanged to decide whether a new position is recorded.
    private val _fullImageStateLiveData = MutableLiveData<FullImageState>()

    val showNotOwnAdvertLiveData: LiveData<Boolean>
        get() = _showNotOwnAdvertLiveData
    private val _showNotOwnAdvertLiveData = TorvilioMutableLiveData<Boolean>()

    // Starts as initialAdvertData and is replaced in onAdvertisementReady; every id, category and
    // status lookup reads this field.
    private var advertData: AdvertDetailsAdvertData = initialAdvertData
    // Set by updateFavoriteAdvertsIdsLiveData to whether getAdvertId() is in favoriteAdvertsIds.
    private var isAdvertAddedToFav = false
    // Copied from advertData.listType when a Success state is emitted, and sent along with
    // favorite toggles.
    private var listingType: String? = null
    // Replaced as a whole, never appended to, by onResumed and onFavoriteAdvertsIdsListChanged.
    private val favoriteAdvertsIds = mutableListOf<Long>()

    // Registering here and unregistering in onCleared ties the observer registration to the
    // ViewModel's lifetime.
    init {
        favoriteAdvertsObservable.registerObserver(this)
    }

    override fun onCleared() {
        super.onCleared()
        favoriteAdvertsObservable.unregisterObserver(this)
    }

    // Runs prepareAdvert on each start, so the load state is emitted again, or a new request is
    // made, every time.
    fun onStart() {
        prepareAdvert()
    }

    // advertId takes the V2 id when present, else advertisement.id. The copy starts from
    // initialAdvertData, so earlier changes to advertData are discarded.
    fun onAdvertisementReady(isOwnCabinet: Boolean, advertisement: Advertisement) {
        val thinApiAdvertisementId = advertisement.getAdvertisementV2()?.id
        advertData = initialAdvertData.copy(
            advert = advertisement,
            advertId = thinApiAdvertisementId ?: advertisement.id
        )

        handleToolbarButtonsVisibility()

        // Ownership is checked only on own-cabinet screens. The not-own alert is shown when no
        // user id is stored, or when isAdvertOwner rejects the stored id.
        if (isOwnCabinet) {
            viewModelScope.launch(uiContext) {
                val userId = withContext(ioContext) {
                    credentialStorage.read()?.userId
                }

                if (userId == null) {
                    handleNotOwnAdvert(advertisementUserId = advertisement.userId, credentialUserId = null)
                } else if (!AdvertisementBuilder.newInstance(advertisement).isAdvertOwner(userId.toInt())) {
                    handleNotOwnAdvert(advertisementUserId = advertisement.userId, credentialUserId = userId)
                }
            }
        }
    }

    fun onResumed() {
        // Reads the ids on ioContext, then replaces the list and updates LiveData on uiContext.
        viewModelScope.launch(uiContext) {
            favoriteAdvertsIds ?: return@launch

            val ids = withContext(ioContext) { favoritesRepository.getFavoriteAdvertsIds() }
            favoriteAdvertsIds.clear()
            favoriteAdvertsIds.addAll(ids)
            updateFavoriteAdvertsIdsLiveData()
        }
    }

    fun onOpenDraftEditAdvert() {
        // Proceeds only when advertId is not -1 and storageId is set; any other draft
        // returns without a request.
        if (advertData.advertId == INVALID_ADVERT_ID || advertData.storageId.isNullOrEmpty()) return

        requestAdvertisement(getAdvertId(), REQUEST_PAYMENT_SERVICES, listOf(Storage.getStorageType(advertData.storageId)))
    }

    // Positions reported while the viewer is closed, or before any state is set, are dropped.
    fun onSelectedImagePositionChanged(position: Int) {
        if (_fullImageStateLiveData.value == FullImageState.OPENED) {
            _selectedImagePositionLiveData.value = position
        }
    }

    fun onFullImageStateChanged(state: FullImageState) {
        _fullImageStateLiveData.value = state
    }

    fun onScreenCapture() {
        advertDetailsAnalyticsFacade.sendOnScreenshotCapturedEvent(getAdvertId())
    }

    // Nothing happens when the category id is null; otherwise the advert id opens the share dialog
    // and the click is logged with source "advert_header".
    fun onToolbarShareButtonSelected() {
        getAdvertCategoryId()?.let { categoryId ->
            val advertId = getAdvertId()

            _shareAppDialogStartLiveData.value = advertId
            advertDetailsAnalyticsFacade.sendSharedClickEvent(advertId, categoryId, "advert_header")
        }
    }

    // Flips the favorite flag on the advert object itself and hands that object to the screen;
    // favoriteAdvertsIds is not changed here.
    fun onToolbarFavoriteButtonSelected() {
        val advert = advertData.advert ?: return
        advert.setIsFavorite(advert.isFavorite().not())

        _toolbarFavoriteButtonSelectedLiveData.value = AdvertDetailsToolbarFavoriteButtonData(
            advert = advert,
            source = advertData.source,
            listingType = listingType
        )
    }

    // Like the share button, this is skipped when the advert has no category id.
    fun onShareAppDialogItemSelected(shareAppType: String) {
        getAdvertCategoryId()?.let { categoryId ->
            advertDetailsAnalyticsFacade.sendChosenShareMethodEvent(
                advertId = getAdvertId(), categoryId = categoryId, shareAppType = shareAppType, source = "advert_header"
            )
        }
    }

    // Example: advert 42 not found gives advertId 42, code 3 and the deleted-advert message; the
    // three methods below differ only in code and message.
    fun onNotFound() {
        val advertErrorData = AdvertDetailsErrorData(
            advertId = getAdvertId(),
            code = ADVERT_DELETED_RESULT_CODE,
            message = R.string.fragment_advert_detail_advert_deleted
        )
        _advertErrorLiveData.value = advertErrorData
    }

    fun onAuthentication() {
        val advertErrorData = AdvertDetailsErrorData(
            advertId = getAdvertId(),
            code = AUTHENTICATION_EXCEPTION_RESULT_CODE,
            message = R.string.fragment_advert_post_error_authentication
        )
        _advertErrorLiveData.value = advertErrorData
    }

    fun onServerResponse() {
        val advertErrorData = AdvertDetailsErrorData(
            advertId = getAdvertId(),
            code = SERVER_RESPONSE_EXCEPTION_RESULT_CODE,
            message = R.string.fragment_advert_post_error_unknown_server_response
        )
        _advertErrorLiveData.value = advertErrorData
    }

    fun onNoConnection() {
        val advertErrorData = AdvertDetailsErrorData(
            advertId = getAdvertId(),
            code = NO_CONNECTION_EXCEPTION_RESULT_CODE,
            message = R.string.no_connection
        )
        _advertErrorLiveData.value = advertErrorData
    }

    // The share flag and the favorite hide flag are set directly, while the favorite state itself
    // is set inside a launched coroutine.
    private fun handleToolbarButtonsVisibility() {
        _toolbarShareButtonLiveData.value = shouldShowToolbarShareButton()
        updateFavoriteAdvertsIdsLiveData()
        // Holds the result of shouldHideToolbarFavoriteButton, so true means the favorite button
        // is to be hidden.
        _toolbarFavoriteButtonLiveData.value = shouldHideToolbarFavoriteButton()
    }

    // Three cases. An advert already present is emitted as Success with no request. Otherwise a
    // non-empty storageId limits the search to that one storage. Otherwise LIVE, ARCHIVE and TEMP
    // are tried in that order.
    private fun prepareAdvert() {
        val advert = advertData.advert
        if (advert != null) {
            listingType = advertData.listType
            _advertLoadStateLiveData.value = AdvertLoadState.Success(
                advertData = advertData,
                advert = advert,
                isOwnCabinet = isOwnCabinetAdvert(),
                isLiveOrArchive = isLiveOrArchive(advert)
            )
        } else if (advertData.storageId.isNullOrEmpty().not()) {
            requestAdvertisement(getAdvertId(), REQUEST_PAYMENT_SERVICES, listOf(Storage.getStorageType(advertData.storageId)))
        } else {
            requestAdvertisement(getAdvertId(), REQUEST_PAYMENT_SERVICES, listOf(Storage.LIVE, Storage.ARCHIVE, Storage.TEMP))
        }
    }

    // Tries storages in list order and stops at the first success. A NotFoundException is
    // remembered and moves on to the next storage; any other error is emitted at once and ends the
    // search. Example: not found in LIVE but found in ARCHIVE gives Success; not found in all
    // three gives Error with TEMP's exception. An empty list leaves the state at Loading.
    private fun requestAdvertisement(
        advertId: Long,
        shouldRequestAdvertServices: Int,
        storagesToSearch: List<Storage>
    ) {
        viewModelScope.launch(uiContext) {
            _advertLoadStateLiveData.value = AdvertLoadState.Loading

            var advertServiceError: Exception? = null

            for (storage in storagesToSearch) {
                val throwableOrAdvertisement = withContext(ioContext) {
                    advertsRepository.getAdvert(
                        storage = storage.nameLowerCased(),
                        advertId = advertId,
                        shouldRequestAdvertServices = shouldRequestAdvertServices,
                        isCached = false
                    ).toNewResponse()
                }

                when (throwableOrAdvertisement) {
                    is Response.Success -> {
                        val advertisement = throwableOrAdvertisement.result
                        listingType = advertData.listType

                        _advertLoadStateLiveData.value = AdvertLoadState.Success(
                            advertData = advertData.copy(advert = advertisement),
                            advert = advertisement,
                            isOwnCabinet = isOwnCabinetAdvert(),
                            isLiveOrArchive = isLiveOrArchive(advertisement)
                        )

                        return@launch
                    }

                    is Response.Error -> {
                        val exception = throwableOrAdvertisement.error

                        if (exception is NotFoundException) {
                            Logger.w(TAG, "Advert not found in storage $storage", exception)
                            advertServiceError = exception
                        } else {
                            _advertLoadStateLiveData.value = AdvertLoadState.Error(exception)
                            return@launch
                        }
                    }
                }
            }

            // Reached only when every storage reported not found; with an empty list this stays
            // null and nothing is emitted.
            advertServiceError?.let {
                _advertLoadStateLiveData.value = AdvertLoadState.Error(it)
            }
        }
    }

    // credentialUserId is null when the stored credentials held no user id.
    private fun handleNotOwnAdvert(advertisementUserId: Long, credentialUserId: Long?) {
        advertDetailsAnalyticsFacade.sendNotOwnAdvertDetailsAlertShownEvent(advertisementUserId, credentialUserId)

        _showNotOwnAdvertLiveData.value = true
    }

    private fun updateFavoriteAdvertsIdsLiveData() {
        // Runs on uiContext so it can set LiveData values directly.
        viewModelScope.launch(uiContext) {
            favoriteAdvertsIds ?: return@launch

            val advertId = getAdvertId()
            isAdvertAddedToFav = favoriteAdvertsIds.contains(advertId)
            _isFavoriteAdvertLiveData.value = isAdvertAddedToFav
            advertData.advert?.setIsFavorite(isAdvertAddedToFav)
        }
    }

    // Prefers the V2 id, then the legacy id, then the id in advertData. Example: with no advert
    // and advertId 42 the result is 42; with an advert whose V2 id is 7 the result is 7.
    private fun getAdvertId(): Long {
        return if (advertData.advert?.getAdvertisementV2() != null) {
            advertData.advert?.getAdvertisementV2()?.id!!
        } else {
            advertData.advert?.id ?: advertData.advertId
        }
    }

    // Uses the same preference for the category: the V2 catId if present, else the legacy
    // category, and null when there is no advert.
    private fun getAdvertCategoryId(): Long? {
        val advert = advertData.advert

        return if (advert?.getAdvertisementV2() != null) {
            advert.getAdvertisementV2()!!.catId
        } else {
            advert?.category
        }
    }

    private fun getAdvertStatus(): Counter.Status? {
        return advertData.advert?.status
    }

    private fun isOwnCabinetAdvert(): Boolean {
        return advertData.advertType == AdvertType.OwnCabinet
    }

    /**
     * live объявление или архивное
     */
    private fun isLiveOrArchive(advertisement: Advertisement): Boolean {
        return advertisement.storageId == Storage.LIVE || advertisement.storageId == Storage.ARCHIVE
    }

    // Hidden only for own-cabinet adverts whose status is not LIVE; a null status counts as not
    // LIVE.
    private fun shouldShowToolbarShareButton(): Boolean {
        val hasAdvertStatusLive = getAdvertStatus() == Counter.Status.LIVE
        val isOwnCabinetAdvert = isOwnCabinetAdvert()

        return hasAdvertStatusLive || !isOwnCabinetAdvert
    }

    // True for any own-cabinet advert, and for any advert that shouldOpenNewAdvertDetails accepts.
    private fun shouldHideToolbarFavoriteButton(): Boolean {
        return isOwnCabinetAdvert() || shouldOpenNewAdvertDetails()
    }

    /**
     * Объявление из категории 2, не являющееся PRO
     */
    private fun shouldOpenNewAdvertDetails(): Boolean {
        // Returns false while no advert is loaded.
        val advert = advertData.advert
            ?: return false

        return getAdvertCategoryId() == AUTO_CARS_CATEGORY_ID && !advert.isPro()
    }

    // Full advert lists are ignored; only the id list drives favorite state.
    override fun onFavoriteAdvertsListChanged(newList: List<AdvertisementV2>) {}

    override fun onFavoriteAdvertsIdsListChanged(newList: List<Long>) {
        favoriteAdvertsIds ?: return

        // The whole list is replaced, not merged, so removed favorites are cleared too. The
        // repository may notify from a background thread, so the list is changed on uiContext.
        viewModelScope.launch(uiContext) {
            favoriteAdvertsIds.clear()
            favoriteAdvertsIds.addAll(newList)
            updateFavoriteAdvertsIdsLiveData()
        }
    }
}
