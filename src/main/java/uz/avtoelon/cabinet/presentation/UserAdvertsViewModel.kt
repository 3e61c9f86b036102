/*
 * Loads one tab of the user's adverts page by page and handles card actions that need data:
 * fetching an advert before edit, archiving on delete, and analytics. Results leave only through
 * LiveData that UserAdvertsFragment observes: navigation, load state, progress, error stub,
 * snackbars, archive reasons and an archived flag. Paging state lives in userAdverts,
 * currentOffset, totalCount and loadUserAdvertsJob. A Refresh load replaces the list from offset
 * 0, a LoadMore load appends the next page, and only one load runs at a time. Repository work runs
 * on ioContext, while LiveData values are set on uiContext.
 */
package uz.avtoelon.cabinet.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.custom_snack_bar.R as CUSTOM_SNACK_BAR_R
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.R
import uz.avtoelon.advert.details.domain.MoveAdvertStorageRepository
import uz.avtoelon.advertlist.domain.AdvertsRepository
import uz.avtoelon.cabinet.analytics.CabinetAnalyticsFacade
import uz.avtoelon.cabinet.domain.model.CabinetAction
import uz.avtoelon.cabinet.domain.model.UserAdvertAnalyticsData
import uz.avtoelon.cabinet.domain.model.UserAdvertsListData
import uz.avtoelon.cabinet.domain.model.UserAdvertsLoadType
import uz.avtoelon.cabinet.domain.model.UserAdvertsRequest
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.domain.repository.UserAdvertsListRepository
import uz.avtoelon.cabinet.presentation.mapper.UserAdvertViewDataMapper
import uz.avtoelon.cabinet.presentation.model.ProgressState
import uz.avtoelon.cabinet.presentation.model.UserAdvertViewData
import uz.avtoelon.cabinet.presentation.model.UserAdvertWrapper
import uz.avtoelon.cabinet.presentation.model.UserAdvertsLoadState
import uz.avtoelon.cabinet.presentation.model.UserAdvertsNavigation
import uz.avtoelon.data.errors.SnackBarErrorDataFactory
import uz.avtoelon.ui.model.ErrorStubViewData
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsData
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsFacade
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData

/**
 * The two coroutine contexts default to Main and IO. userAdvertsRequest is one mutable object
 * reused for every load, with its offset and state overwritten each time.
 */
class UserAdvertsViewModel(
    private val userAdvertsTab: UserAdvertsTab,
    private val resourceManager: ResourceManager,
    private val snackBarErrorDataFactory: SnackBarErrorDataFactory,
    private val advertsRepository: AdvertsRepository,
    private val userAdvertsListRepository: UserAdvertsListRepository,
    private val moveAdvertStorageRepository: MoveAdvertStorageRepository,
    private val userAdvertViewDataMapper: UserAdvertViewDataMapper,
    private val userAdvertsRequest: UserAdvertsRequest = UserAdvertsRequest(ADVERT_LIMIT),
    private val cabinetAnalyticsFacade: CabinetAnalyticsFacade,
    private val advertArchiveAnalyticsFacade: AdvertArchiveAnalyticsFacade,
    private val connectionStatusProvider: ConnectionStatusProvider,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : ViewModel() {

    /**
     * Every stream has a private mutable backing field, so only this class sets values.
     */
    private val _navigationLiveData: MutableLiveData<UserAdvertsNavigation> = TorvilioMutableLiveData()
    val navigationLiveData: LiveData<UserAdvertsNavigation> = _navigationLiveData

    private val _userAdvertsLoadStateLiveData: MutableLiveData<UserAdvertsLoadState> = TorvilioMutableLiveData()
    val userAdvertsLoadStateLiveData: LiveData<UserAdvertsLoadState> = _userAdvertsLoadStateLiveData

    private val _archiveReasonLiveData: MutableLiveData<ArchiveAdvertData> = TorvilioMutableLiveData()
    val archiveReasonLiveData: LiveData<ArchiveAdvertData> = _archiveReasonLiveData

    private val _notificationLiveData: MutableLiveData<SnackBarData> = MutableLiveData()
    val notificationLiveData: LiveData<SnackBarData> = _notificationLiveData

    private val _progressStateLiveData: TorvilioMutableLiveData<ProgressState> = TorvilioMutableLiveData()
    val progressStateLiveData: LiveData<ProgressState> = _progressStateLiveData

    private val _errorStubViewLiveData: MutableLiveData<ErrorStubViewData> = TorvilioMutableLiveData()
    val errorStubViewLiveData: LiveData<ErrorStubViewData> = _errorStubViewLiveData

    private val _advertArchivedLiveData: MutableLiveData<Boolean> = TorvilioMutableLiveData()
    val advertArchivedLiveData: LiveData<Boolean> = _advertArchivedLiveData

    /**
     * The pages accumulated so far. The same list object is sent in every Success state, so it is
     * cleared and refilled on refresh, never reassigned.
     */
    private val userAdverts: MutableList<UserAdvertWrapper> = mutableListOf()
    /**
     * An active job blocks new loads in loadUserAdverts; it is cancelled when the view model is
     * cleared.
     */
    private var loadUserAdvertsJob: Job? = null
    /**
     * The server total and the offset of the last page received; both drop back to zero when a
     * page comes back empty.
     */
    private var totalCount: Long = INIT_TOTAL
    private var currentOffset: Long = INIT_OFFSET
    /**
     * Next position expected by onUserAdvertViewShown. It is reset on refresh.
     */
    private var shownUserAdvertPosition: Int = INIT_SHOWN_POSITION

    override fun onCleared() {
        super.onCleared()
        loadUserAdvertsJob?.cancel()
    }

    fun onAdvertDetailsClicked(advertViewData: UserAdvertViewData) {
        _navigationLiveData.value = UserAdvertsNavigation.AdvertDetails(advertViewData)
    }

    fun onAdvertLabelStatusClicked(advertViewData: UserAdvertViewData) {
        _navigationLiveData.value = UserAdvertsNavigation.AdvertDetails(advertViewData)
        cabinetAnalyticsFacade.sendClickCabinetAdvertLabelStatusEvent()
    }

    fun onPostAdvertClicked() {
        _navigationLiveData.value = UserAdvertsNavigation.PostAdvert
        cabinetAnalyticsFacade.sendPostAdvertOpenEvent()
    }

    fun onLoadUserAdverts() {
        // Shows the full-screen progress before starting a Refresh; loadUserAdverts may still
        // return without making a request.
        _progressStateLiveData.value = ProgressState.Loading
        loadUserAdverts(UserAdvertsLoadType.Refresh)
    }

    fun onUpdateUserAdverts(action: CabinetAction) {
        // Only CabinetAction.Update shows the full-screen progress; any other action refreshes
        // without it.
        if (action == CabinetAction.Update) {
            _progressStateLiveData.value = ProgressState.Loading
        }

        loadUserAdverts(UserAdvertsLoadType.Refresh)
    }

    fun onAdvertEditClicked(advertViewData: UserAdvertViewData) {
        viewModelScope.launch(uiContext) {
            // Set inside the coroutine on uiContext, so the progress shows before the fetch and is
            // cleared right after it, whether the fetch succeeded or not.
            _progressStateLiveData.value = ProgressState.Loading

            val advertisementResponse = withContext(ioContext) {
                // The full advert is fetched because the edit screen opened in the fragment takes
                // an Advertisement rather than the card's view data.
                advertsRepository.getAdvert(advertViewData.storage, advertViewData.id, 0, false)
            }

            _progressStateLiveData.value = ProgressState.Done

            when  {
                advertisementResponse.isSuccess -> {
                    // A success with a null result does nothing: no navigation and no snackbar.
                    advertisementResponse.result?.let { advertisement ->
                        _navigationLiveData.value = UserAdvertsNavigation.EditAdvert(advertisement)
                        handleNotOwnCabinetAdvertEditEvent(advertisement)
                    }
                }
                else -> {
                    // A failure shows a snackbar whose retry repeats this whole method and whose
                    // auth action opens the re-login flow; a failure with no exception shows
                    // nothing.
                    advertisementResponse.exception?.let { exception ->
                        _notificationLiveData.value = snackBarErrorDataFactory.getSnackBarData(
                            exception = exception,
                            retryAction = { onAdvertEditClicked(advertViewData) },
                            authAction = { onAuthExceptionSnackBarAction() }
                        )

                        handleAdvertisementResponseExceptionEvent(advertViewData.id, exception.localizedMessage.orEmpty())
                    }
                }
            }

        }

        // Runs as soon as the coroutine is launched, not after the fetch, so the click is logged
        // even when the fetch fails.
        sendEditAdvertClickEvent(advertViewData.id.toString())
    }

    fun onAdvertDeleteClicked(advertViewData: UserAdvertViewData) {
        // The analytics data is built here and carried with the navigation event, so the delete
        // sheet reports against this card.
        val analyticsData = AdvertArchiveAnalyticsData(
            advertId = advertViewData.id.toString(),
            screen = "cabinet_advert",
            categoryName = advertViewData.analytics.category,
            sectionName = advertViewData.analytics.section,
        )

        _navigationLiveData.value = UserAdvertsNavigation.AdvertDeleteConfirmation(
            advertViewData = advertViewData,
            archiveAnalyticsData = analyticsData
        )

        viewModelScope.launch(ioContext) {
            cabinetAnalyticsFacade.sendAdvertDeleteClickedEvent(advertViewData.id.toString())
        }
    }

    fun onDeleteAdvertConfirmed(advertViewData: UserAdvertViewData) {
        // The confirmation event and the archive request run in separate coroutines; the event
        // does not wait for the result.
        viewModelScope.launch(ioContext) {
            cabinetAnalyticsFacade.sendAdvertDeleteConfirmedEvent(advertViewData.id.toString(), advertViewData.analytics)
        }

        viewModelScope.launch(uiContext) {
            // DeleteDialogLoading and DeleteDialogDone drive only the delete sheet's button in the
            // fragment, and they bracket the request.
            _progressStateLiveData.value = ProgressState.DeleteDialogLoading

            val response = withContext(ioContext) {
                // The advert is moved from its current storage into the archive storage.
                moveAdvertStorageRepository.postMoveAdvert(
                    advertViewData.storage,
                    advertViewData.id,
                    Storage.ARCHIVE.nameLowerCased(),
                    true
                )
            }

            _progressStateLiveData.value = ProgressState.DeleteDialogDone

            // Success records the archive and then picks a snackbar or the reasons sheet; Error
            // shows a snackbar that can retry.
            when (response) {
                is Response.Success -> {
                    handleMovedToArchiveAdvertSuccess(
                        advert = response.result,
                        userAdvertViewData = advertViewData
                    )
                }
                is Response.Error -> {
                    handleMovedToArchiveAdvertError(
                        exception = response.error,
                        advertViewData = advertViewData,
                    )
                }
            }
        }
    }

    fun onScrolled(visibleItemCount: Int, totalItemCount: Int, firstVisibleItemPosition: Int) {
        // Stops once the page at currentOffset already reaches totalCount. Example: total 35 and
        // offset 20 give 35 <= 40, so nothing more loads.
        if (totalCount <= (currentOffset + ADVERT_LOAD_COUNT)) return

        // More is requested when the end of the list is within LOAD_MORE_THRESHOLD of the visible
        // window. Example: 60 items, 8 visible and first visible position 50 give 52 <= 55.
        if (totalItemCount - visibleItemCount <= firstVisibleItemPosition + LOAD_MORE_THRESHOLD) {
            onNeedsToLoadMore()
        }
    }

    fun onAdvertDeleteFlowAnyDialogDismissed(toast: String) {
        // setValue must run on the main thread, and launching on uiContext ensures that with the
        // default context.
        viewModelScope.launch(uiContext) {
            _notificationLiveData.value = getSuccessSnackBarData(toast)
        }
    }

    fun onUserAdvertViewShown(position: Int, analytics: UserAdvertAnalyticsData) {
        // Logs only the next expected position, then advances. Attaching 0, 1 and 2 logs three
        // events; scrolling back to 1 then logs nothing because 1 != 3, and a jump straight to 5
        // is skipped as well.
        if (position == shownUserAdvertPosition) {
            cabinetAnalyticsFacade.sendCabinetViewAdvertEvent(analytics)
            shownUserAdvertPosition++
        }
    }

    fun onErrorStubViewButtonClicked() {
        // Shows the stub's own spinner instead of the full-screen one.
        _progressStateLiveData.value = ProgressState.ErrorStubLoading
        loadUserAdverts(UserAdvertsLoadType.Refresh)
    }

    private fun sendEditAdvertClickEvent(advertId: String) {
        cabinetAnalyticsFacade.sendEditAdvertClickEvent(advertId)
    }

    private fun onNeedsToLoadMore() {
        // A second guard on top of onScrolled's: skipped while a LoadMore is showing, after an
        // Error state, or once the offset reaches the total.
        if (!isLoadMoreNeed()) return

        // Always MoreLoading here, so the bottom bar shows rather than the full-screen one.
        _progressStateLiveData.value = getLoadingStateByLoadType(UserAdvertsLoadType.LoadMore)
        loadUserAdverts(UserAdvertsLoadType.LoadMore)
    }

    private fun loadUserAdverts(loadType: UserAdvertsLoadType) {
        // When offline no request is made: the no-internet stub is shown and progress is cleared,
        // for either load type, and the fragment hides the list while the stub shows.
        if (!connectionStatusProvider.isInternetConnectionAvailable()) {
            _errorStubViewLiveData.value = getNoInternetErrorStubViewData()
            _progressStateLiveData.value = ProgressState.Done
            return
        }

        // While a load is active, a new Refresh or LoadMore is dropped, not queued.
        if (loadUserAdvertsJob?.isActive == true) return

        loadUserAdvertsJob = viewModelScope.launch(uiContext) {
            // The shared request is written inside the coroutine before the switch to IO; only one
            // load job runs at a time, so it is never written by two loads at once.
            userAdvertsRequest.offset = getOffsetByLoadType(loadType)
            userAdvertsRequest.state = userAdvertsTab

            val result = withContext(ioContext) { userAdvertsListRepository.getUserAdverts(userAdvertsRequest) }

            // Done is set before the result is handled, for both success and error.
            _progressStateLiveData.value = ProgressState.Done

            when (result) {
                is Response.Success -> handleUserAdvertsLoadedSuccess(loadType, result.result)
                is Response.Error -> handleUserAdvertsLoadedError(result.error)
            }
        }
    }

    private fun getLoadingStateByLoadType(loadType: UserAdvertsLoadType): ProgressState {
        return when (loadType) {
            UserAdvertsLoadType.Refresh -> ProgressState.Loading
            UserAdvertsLoadType.LoadMore -> ProgressState.MoreLoading
        }
    }

    /**
     * Refresh always starts at 0; LoadMore asks for the page after the last one received, so
     * offset 20 becomes 40.
     */
    private fun getOffsetByLoadType(loadType: UserAdvertsLoadType): Long {
        return when (loadType) {
            UserAdvertsLoadType.Refresh -> INIT_OFFSET
            UserAdvertsLoadType.LoadMore -> currentOffset + ADVERT_LOAD_COUNT
        }
    }

    /**
     * Connection-type failures (no connection, unknown host, timeout, failed connect) show the
     * no-internet stub. An auth failure asks for the login dialog instead of a stub, and anything
     * else shows the unknown-error stub.
     */
    private fun handleUserAdvertsLoadedError(exception: Exception) {
        when (exception) {
            is NoConnectionException -> _errorStubViewLiveData.value = getNoInternetErrorStubViewData()
            is UnknownHostException -> _errorStubViewLiveData.value = getNoInternetErrorStubViewData()
            is SocketTimeoutException -> _errorStubViewLiveData.value = getNoInternetErrorStubViewData()
            is ConnectException -> _errorStubViewLiveData.value = getNoInternetErrorStubViewData()
            is AuthenticationException -> _navigationLiveData.value = UserAdvertsNavigation.LogInDialog
            else -> {
                _errorStubViewLiveData.value = getUnknownErrorStubViewData()
            }
        }
    }

    private fun handleUserAdvertsLoadedSuccess(loadType: UserAdvertsLoadType, userAdvertsListData: UserAdvertsListData) {
        // An empty page from either load type resets offset and total to zero and reports Empty,
        // without touching userAdverts.
        if (userAdvertsListData.adverts.isEmpty()) {
            currentOffset = INIT_OFFSET
            totalCount = INIT_TOTAL

            _userAdvertsLoadStateLiveData.value = UserAdvertsLoadState.Empty
        } else {
            // Offset and total come from the response, not from local counting.
            currentOffset = userAdvertsListData.offset
            totalCount = userAdvertsListData.total

            val adverts = userAdvertViewDataMapper.map(userAdvertsListData.adverts)

            when (loadType) {
                UserAdvertsLoadType.LoadMore -> {
                    userAdverts.addAll(adverts)
                }
                UserAdvertsLoadType.Refresh -> {
                    // Refresh restarts view-shown analytics at position 0 together with the list.
                    shownUserAdvertPosition = INIT_SHOWN_POSITION
                    userAdverts.clear()
                    userAdverts.addAll(adverts)
                }
            }

            // Sends the same mutable list instance every time; the adapter copies its contents.
            _userAdvertsLoadStateLiveData.value = UserAdvertsLoadState.Success(userAdverts)
        }

        // Checked for every successful response, empty or not.
        handleExpiredServiceCsat(userAdvertsListData.hasExpiredService)
    }

    private fun handleExpiredServiceCsat(hasExpiredService: Boolean) {
        if (!hasExpiredService) return

        _navigationLiveData.value = UserAdvertsNavigation.ExpiredServiceCsat
    }

    private fun handleMovedToArchiveAdvertSuccess(advert: Advertisement, userAdvertViewData: UserAdvertViewData) {
        // Set before the follow-up is chosen, so the shared view model hears of the archive in
        // both branches.
        _advertArchivedLiveData.value = true
        val categoryId = advert.category

        // Adverts in the listed categories get a plain success snackbar. All others open the
        // archive-reason sheet, whose outcome comes back through the fragment's dismiss callback.
        if (categoryId.shouldNotShowAdvertArchiveReasonsDialog()) {
            _notificationLiveData.value = getSuccessSnackBarData(resourceManager.getString(R.string.fragment_cabinet_advert_success_delete_toast))
        } else {
            _archiveReasonLiveData.value = ArchiveAdvertData(
                advertId = advert.id,
                sectionName = userAdvertViewData.analytics.section,
                categoryId = advert.category.toString(),
                categoryName = userAdvertViewData.analytics.category,
                screen = "cabinet_advert",
            )
        }
    }

    private fun Long.shouldNotShowAdvertArchiveReasonsDialog(): Boolean {
        return ADVERT_ARCHIVE_REASONS_DIALOG_DONT_SHOW_CATEGORY_LIST.contains(this)
    }

    private fun handleMovedToArchiveAdvertError(exception: Exception, advertViewData: UserAdvertViewData) {
        // Retry repeats the whole confirmed delete, including its analytics event and delete
        // progress states.
        _notificationLiveData.value = snackBarErrorDataFactory.getSnackBarData(
            exception = exception,
            retryAction = { onDeleteAdvertConfirmed(advertViewData) },
            authAction = { onAuthExceptionSnackBarAction() }
        )

        sendViewErrorArchiveAdvertEvent(advertViewData, exception.localizedMessage)
    }

    private fun sendViewErrorArchiveAdvertEvent(advertViewData: UserAdvertViewData, errorText: String?) {
        viewModelScope.launch(ioContext) {
            advertArchiveAnalyticsFacade.sendViewErrorArchiveAdvertEvent(
                advertArchiveAnalyticsData = AdvertArchiveAnalyticsData(
                    advertId = advertViewData.id.toString(),
                    screen = "cabinet_advert",
                    categoryName = advertViewData.analytics.category,
                    sectionName = advertViewData.analytics.section,
                    errorText = errorText,
                )
            )
        }
    }

    private fun isLoadMoreNeed(): Boolean {
        // LoadMore is allowed only when the load state is not Error, no LoadMore bar is showing,
        // and the server total is above the current offset.
        return _userAdvertsLoadStateLiveData.value != UserAdvertsLoadState.Error
                && _progressStateLiveData.value != ProgressState.MoreLoading
                && totalCount > currentOffset
    }

    /**
     * Used for the archive and dismiss-toast confirmations: medium duration, green theme and a
     * success icon.
     */
    private fun getSuccessSnackBarData(title: String): SnackBarData = SingleLineSnackBarData(
        duration = SnackBarDuration.Medium,
        title = title,
        theme = SnackBarColorTheme.Green,
        iconRes = CUSTOM_SNACK_BAR_R.drawable.ic_success_white_plugin
    )

    private fun getNoInternetErrorStubViewData() = ErrorStubViewData(
        titleText = resourceManager.getString(R.string.layout_error_stub_view_no_internet_title),
        descriptionText = resourceManager.getString(R.string.layout_error_stub_view_no_internet_description),
        buttonText = resourceManager.getString(R.string.layout_error_stub_view_no_internet_button),
    )

    private fun getUnknownErrorStubViewData() = ErrorStubViewData(
        titleText = resourceManager.getString(R.string.layout_error_stub_view_unknown_error_title),
        descriptionText = resourceManager.getString(R.string.layout_error_stub_view_unknown_error_description),
        buttonText = resourceManager.getString(R.string.layout_error_stub_view_unknown_error_button),
    )

    private fun handleNotOwnCabinetAdvertEditEvent(advertisement: Advertisement) {
        // Logs only when the fetched advert does not belong to the current user, as
        // Advertisement.isOwnAdvert decides.
        if (isOwnAdvert(advertisement)) return

        viewModelScope.launch(ioContext) {
            cabinetAnalyticsFacade.sendNotOwnCabinetAdvertEditEvent(advertisement.userId)
        }
    }

    private fun handleAdvertisementResponseExceptionEvent(advertId: Long, errorText: String) {
        viewModelScope.launch(ioContext) {
            cabinetAnalyticsFacade.sendOwnCabinetAdvertResponseExceptionEvent(
                advertId = advertId,
                errorText = errorText
            )
        }
    }

    private fun isOwnAdvert(advertisement: Advertisement): Boolean {
        return advertisement.isOwnAdvert(User.getCurrentUser())
    }

    private fun onAuthExceptionSnackBarAction() {
        // Reached from a snackbar's auth action; the fragment then replaces itself with the
        // unauthorized cabinet.
        _navigationLiveData.value = UserAdvertsNavigation.OpenReLoginFlow
    }

}

/**
 * The offset step for LoadMore. It equals ADVERT_LIMIT, the page size in the default request,
 * which the paging math relies on; with different values, pages would overlap or leave gaps.
 */
private const val ADVERT_LOAD_COUNT: Long = 20
/**
 * How close the end of the list must be, in items past the visible window, before a LoadMore
 * starts.
 */
private const val LOAD_MORE_THRESHOLD: Int = 5

/**
 * Categories whose archived adverts skip the archive-reason sheet; the ids are compile-time
 * constants declared below, so the order of declaration does not matter.
 */
internal val ADVERT_ARCHIVE_REASONS_DIALOG_DONT_SHOW_CATEGORY_LIST: List<Long> = listOf(
    SERVICE_REPAIR_CATEGORY_ID,
    SERVICE_SERVICES_CATEGORY_ID,
    SERVICE_TUNING_CATEGORY_ID,
    SERVICE_OTHER_CATEGORY_ID,
    SERVICE_SPECIAL_RENT_CATEGORY_ID,
    SERVICE_SPECIAL_CATEGORY_ID
)
private const val ADVERT_LIMIT: Long = 20
private const val INIT_OFFSET: Long = 0
private const val INIT_SHOWN_POSITION: Int = 0
private const val INIT_TOTAL: Long = 0
private const val VISIBLE_THRESHOLD: Int = 5
private const val SERVICE_REPAIR_CATEGORY_ID: Long = 86
private const val SERVICE_SERVICES_CATEGORY_ID: Long = 88
private const val SERVICE_TUNING_CATEGORY_ID: Long = 90
private const val SERVICE_OTHER_CATEGORY_ID: Long = 92
private const val SERVICE_SPECIAL_RENT_CATEGORY_ID: Long = 63
private const val SERVICE_SPECIAL_CATEGORY_ID: Long = 65
