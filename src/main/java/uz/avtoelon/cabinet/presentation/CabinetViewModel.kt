/*
 * Backs the signed-in cabinet screen by loading the user's advert-state tabs and the phone/balance
 * header, and by emitting navigation, error-stub, list-reload and NPS/CSAT/CES events through
 * separate LiveData. Both loads check connectivity first. When offline, they show the no-internet
 * stub and subscribe to connection-available notifications. Each notification later refreshes the
 * data at once, or defers the refresh if the owner is stopped or Profile is not the current tab. A
 * deferred refresh runs on the next onStart or Profile tab selection. A successful load
 * unsubscribes again. The owner must forward onStart, onResume and onStop. onStart registers this
 * object with the tab recorder, and onCleared removes it.
 */
package uz.avtoelon.cabinet.presentation

import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.User
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.observer.Observer
import uz.avtoelon.R
import uz.avtoelon.cabinet.analytics.CabinetAnalyticsFacade
import uz.avtoelon.cabinet.domain.CabinetUserPriceFormatter
import uz.avtoelon.cabinet.domain.model.CabinetAction
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertsStatesData
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.domain.repository.CabinetOpenedRepository
import uz.avtoelon.cabinet.domain.repository.UserAdvertsStatesRepository
import uz.avtoelon.cabinet.presentation.mapper.UserAdvertsStatesViewDataMapper
import uz.avtoelon.cabinet.presentation.model.CabinetHeader
import uz.avtoelon.cabinet.presentation.model.CabinetNavigation
import uz.avtoelon.cabinet.presentation.model.CabinetTabsState
import uz.avtoelon.connection.domain.OnConnectionAvailableNotifier
import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.navigation.Profile
import uz.avtoelon.navigation.navigation.recorder.TabScreenFlowRecorder
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.nps.domain.NpsSessionBasedEligibilityUseCase
import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.nps.presentation.model.CabinetNpsData
import uz.avtoelon.paymentmethods.presentation.model.PaymentThirdPartyAppSource
import uz.avtoelon.ui.model.ErrorStubViewData
import kotlin.coroutines.CoroutineContext

/**
 * Implements ShowCsatCesListener so the CSAT strategy can report back through onShowCsatCes.
 * Implements TabScreenFlowListener so bottom-tab changes reach onSelectedTabChange.
 */
internal class CabinetViewModel(
    private val cabinetSource: CabinetSource,
    private val userAdvertsTab: UserAdvertsTab,
    private val userAdvertsStatesRepository: UserAdvertsStatesRepository,
    private val userRepository: UserRepository,
    private val cabinetOpenedRepository: CabinetOpenedRepository,
    private val statesViewDataMapper: UserAdvertsStatesViewDataMapper,
    private val phoneNumberFormatter: SimplePhoneNumberFormatter,
    private val cabinetUserPriceFormatter: CabinetUserPriceFormatter,
    private val cabinetAnalyticsFacade: CabinetAnalyticsFacade,
    private val connectionStatusProvider: ConnectionStatusProvider,
    private val resourceManager: ResourceManager,
    private val showCabinetUniqueShowsCsatStrategy: ShowCsatCesStrategy,
    private val npsSessionBasedEligibilityUseCase: NpsSessionBasedEligibilityUseCase,
    private val tabScreenFlowRecorder: TabScreenFlowRecorder,
    private val onConnectionAvailableNotifier: OnConnectionAvailableNotifier,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(),
    ShowCsatCesListener,
    TabScreenFlowListener {

    /**
     * True from onStop until the next onStart. While it is true, connection-available refreshes
     * are deferred instead of run.
     */
    private var doesLifecycleOwnerStopped: Boolean = false
    /**
     * Holds the current states request. A new load is skipped while it is active, and onCleared
     * cancels it.
     */
    private var loadTabsJob: Job? = null

    /**
     * A set of function values, so the same refreshAction added repeatedly keeps one entry. This
     * works because refreshAction is one stored reference, not a new lambda per call.
     */
    private val deferredActionsIfCurrentTabSelected = ArraySet<() -> Unit>()
    private val refreshAction: () -> Unit = ::onRefresh

    private val _navigationLiveData: MutableLiveData<CabinetNavigation> = TorvilioMutableLiveData()
    val navigationLiveData: LiveData<CabinetNavigation> = _navigationLiveData

    private val _cabinetTabsStateLiveData: MutableLiveData<CabinetTabsState> = TorvilioMutableLiveData()
    val cabinetTabsStateLiveData: LiveData<CabinetTabsState> = _cabinetTabsStateLiveData

    private val _cabinetHeaderLiveData: MutableLiveData<CabinetHeader> = TorvilioMutableLiveData()
    val cabinetHeaderLiveData: LiveData<CabinetHeader> = _cabinetHeaderLiveData

    private val _updateUserAdvertsLiveData: MutableLiveData<CabinetAction> = TorvilioMutableLiveData()
    val updateUserAdvertsLiveData: LiveData<CabinetAction> = _updateUserAdvertsLiveData

    private val _errorStubViewLiveData: MutableLiveData<ErrorStubViewData> = TorvilioMutableLiveData()
    val errorStubViewLiveData: LiveData<ErrorStubViewData> = _errorStubViewLiveData

    private val _npsStartLiveData: MutableLiveData<CabinetNpsData> = TorvilioMutableLiveData()
    val npsStartLiveData: LiveData<CabinetNpsData> = _npsStartLiveData

    // Refreshes right away while the profile tab is visible, otherwise defers the refresh until it is selected
    private val onConnectionAvailableObserver = object : Observer<Unit> {
        // Drops a notification while the launch from the previous one is still active, so a burst
        // of notifications cannot start overlapping refresh decisions.
        private var previousJob: Job? = null

        override fun notify(data: Unit) {
            if (previousJob?.isActive == true) return

            previousJob = viewModelScope.launch {
                if (doesLifecycleOwnerStopped || tabScreenFlowRecorder.currentScreen !is Profile) {
                    deferredActionsIfCurrentTabSelected.add(refreshAction)
                } else {
                    refreshAction()
                }
            }
        }
    }

    /**
     * Releases everything this object registered: the pending states load, the connection
     * subscription and the tab-flow listener.
     */
    override fun onCleared() {
        super.onCleared()
        loadTabsJob?.cancel()
        stopConnectionStateListener()
        tabScreenFlowRecorder.removeTabScreenFlowListener(this)
    }

    /**
     * The strategy is executed from a coroutine on ioContext, so this callback may arrive off the
     * main thread. The LiveData write is therefore launched on uiContext.
     */
    override fun onShowCsatCes(showCsatCesName: ShowCsatCesName) {
        viewModelScope.launch(uiContext) {
            _npsStartLiveData.value = CabinetNpsData.CabinetUniqueShowsCsat()
        }
    }

    /**
     * Only Profile selections matter. Deferred refreshes run first, then states load with the
     * Update action unless a Success state is already published. For example, after an offline or
     * failed load, selecting Profile shows Loading and retries after the 1700 ms delay.
     */
    override fun onSelectedTabChange(tabScreen: BottomTabScreen) {
        if (tabScreen !is Profile) return

        executeDeferredActions()

        if (isUserAdvertsStatesDataAlreadyLoaded()) return

        onUpdateStates(CabinetAction.Update, userAdvertsTab)
    }

    /**
     * Clears the stopped flag before running deferred actions. It then publishes Loading and
     * fetches states with the Start action, which shows the tabs without emitting a list reload.
     */
    fun onStart() {
        // Removed first so repeated starts keep one entry, which onCleared then removes.
        tabScreenFlowRecorder.removeTabScreenFlowListener(this)
        tabScreenFlowRecorder.addTabScreenFlowListener(this)
        doesLifecycleOwnerStopped = false
        executeDeferredActions()
        _cabinetTabsStateLiveData.value = CabinetTabsState.Loading
        onLoadUserAdvertsStates(userAdvertsTab)
        startNps()
        sendViewCabinetEvent()
        sendCabinetOpened()
        handlePostAdvertCes()
        handlePackageAppliedCes()
        handleCabinetOpenedFromAuth()
    }

    fun onResume() {
        loadCabinetHeaders()
    }

    fun onSettingClicked() {
        _navigationLiveData.value = CabinetNavigation.Settings
    }

    fun onRefillClicked() {
        _navigationLiveData.value = CabinetNavigation.Refill
        cabinetAnalyticsFacade.sendBalanceClickFillEvent(ANALYTICS_SCREEN_NAME)
    }

    /**
     * Update publishes Loading first, while Refresh keeps the current tabs on screen. Both wait
     * ACCEPTABLE_TIME_LOADING_TABS (1700 ms) on ioContext before fetching and pass the action on,
     * so success emits a list reload.
     */
    fun onUpdateStates(action: CabinetAction, tab: UserAdvertsTab) {
        if (action == CabinetAction.Update) {
            _cabinetTabsStateLiveData.value = CabinetTabsState.Loading
        }
        onLoadUserAdvertsStates(tab, delayMillis = ACCEPTABLE_TIME_LOADING_TABS, action)
    }

    fun onUpdateBalance() {
        updateUserBalance()
    }

    /**
     * Only Active and Inactive send view events. Every other tab maps to Unit.
     */
    fun onTabSelected(userAdvertsTab: UserAdvertsTab) = when (userAdvertsTab) {
        UserAdvertsTab.Active -> cabinetAnalyticsFacade.sendViewActiveAdvertsEvent()
        UserAdvertsTab.Inactive -> cabinetAnalyticsFacade.sendViewInactiveAdvertsEvent()
        else -> Unit
    }

    fun onCareServiceConversationClicked() {
        _navigationLiveData.value = CabinetNavigation.CareServiceConversation
        cabinetAnalyticsFacade.sendClickMessageAvtoelonAdminEvent()
    }

    /**
     * Retries both loads. States use the default Start action with no delay, so success emits no
     * list reload.
     */
    fun onErrorStubViewButtonClicked() {
        loadCabinetHeaders()
        _cabinetTabsStateLiveData.value = CabinetTabsState.Loading
        onLoadUserAdvertsStates(userAdvertsTab)
    }

    fun onStop() {
        doesLifecycleOwnerStopped = true
    }

    fun onProfileTabNavigated() {
        handleCabinetUniqueShowsCsat()
    }

    /**
     * Each stored action runs once and then the set is emptied, so a refresh deferred by several
     * notifications runs a single time.
     */
    private fun executeDeferredActions() {
        deferredActionsIfCurrentTabSelected.forEach { it.invoke() }
        deferredActionsIfCurrentTabSelected.clear()
    }

    private fun startConnectionStateListener() {
        onConnectionAvailableNotifier.subscribe(onConnectionAvailableObserver)
    }

    private fun stopConnectionStateListener() {
        onConnectionAvailableNotifier.unsubscribe(onConnectionAvailableObserver)
    }

    private fun startNps() {
        viewModelScope.launch(ioContext) {
            if (!npsSessionBasedEligibilityUseCase.shouldShowNps()) return@launch
            withContext(uiContext) {
                _npsStartLiveData.value = CabinetNpsData.Nps
            }
        }
    }

    private fun handlePackageAppliedCes() {
        if (!shouldShowPackageAppliedCes()) return

        // For a PostAdvert source with isPackageApplied, onStart emits PostAdvertCes first and
        // then this value on the same LiveData.
        _npsStartLiveData.value = CabinetNpsData.PackageAppliedSuccessCes()
    }

    /**
     * PostAdvert and ApplyService decide by their own flags. PaymentThirdPartyApp qualifies only
     * for the two motivation sources, and every other source gives false.
     */
    private fun shouldShowPackageAppliedCes(): Boolean {
        return when (cabinetSource) {
            is CabinetSource.PostAdvert -> cabinetSource.isPackageApplied
            is CabinetSource.PaymentThirdPartyApp -> isPaymentThirdPartyAppSourceForShowCes(cabinetSource)
            is CabinetSource.ApplyService -> cabinetSource.isPromotePackage
            else -> false
        }
    }

    private fun isPaymentThirdPartyAppSourceForShowCes(cabinetSource: CabinetSource.PaymentThirdPartyApp): Boolean {
        return cabinetSource.source == PaymentThirdPartyAppSource.PostMotivation ||
                cabinetSource.source == PaymentThirdPartyAppSource.CabinetAdvertPromoteButtonMotivation
    }

    /**
     * The unique-cabinet-shows CSAT is counted on start only when the cabinet was opened from the
     * unauthorized screen. Otherwise it is counted through onProfileTabNavigated.
     */
    private fun handleCabinetOpenedFromAuth() {
        if (cabinetSource != CabinetSource.Unauthorized) return
        handleCabinetUniqueShowsCsat()
    }

    /**
     * Runs the strategy on ioContext with this view model as listener. Any prompt comes back
     * through onShowCsatCes.
     */
    private fun handleCabinetUniqueShowsCsat() {
        viewModelScope.launch(ioContext) {
            showCabinetUniqueShowsCsatStrategy.execute(
                ShowCsatCesData(independentEventName = "n_unique_cabinet_shows"),
                this@CabinetViewModel
            )
        }
    }

    private fun handlePostAdvertCes() {
        if (cabinetSource !is CabinetSource.PostAdvert) return

        _npsStartLiveData.value = CabinetNpsData.PostAdvertCes()
    }

    /**
     * Offline, it shows the no-internet stub and listens for reconnection without starting a
     * request. Online, it waits delayMillis, fetches on ioContext and handles the Response back on
     * uiContext. The defaults mean no delay and the Start action.
     */
    private fun onLoadUserAdvertsStates(
        tab: UserAdvertsTab,
        delayMillis: Long = NO_DELAY,
        action: CabinetAction = CabinetAction.Start
    ) {
        if (!connectionStatusProvider.isInternetConnectionAvailable()) {
            _errorStubViewLiveData.value = getNoInternetErrorStubViewData()
            startConnectionStateListener()
            return
        }

        // A call arriving while a load is in flight is dropped, not queued, and its action and tab
        // are not applied. For example, a Refresh during the Start load emits no list reload.
        if (loadTabsJob?.isActive == true) return

        loadTabsJob = viewModelScope.launch(uiContext) {
            val response = withContext(ioContext) {
                delay(delayMillis)
                userAdvertsStatesRepository.getUserAdvertsStates()
            }
            when (response) {
                is Response.Success -> handleUserAdvertsStatesSuccess(response.result, action, tab)
                is Response.Error -> handleUserAdvertsStatesError(response.error)
            }
        }
    }

    /**
     * Publishes the mapped tabs with the requested current tab and stops listening for
     * reconnection. Update and Refresh are re-emitted on updateUserAdvertsLiveData, and Start is
     * not.
     */
    private fun handleUserAdvertsStatesSuccess(
        statesData: UserAdvertsStatesData,
        action: CabinetAction,
        tab: UserAdvertsTab
    ) {
        _cabinetTabsStateLiveData.value = CabinetTabsState.Success(
            tabs = statesViewDataMapper.map(statesData),
            currentTab = tab
        )
        stopConnectionStateListener()

        if (shouldReloadUserAdverts(action)) {
            _updateUserAdvertsLiveData.value = action
        }
    }

    /**
     * Reads the current LiveData value, so Loading, an error or no value yet all count as not
     * loaded.
     */
    private fun isUserAdvertsStatesDataAlreadyLoaded(): Boolean {
        return cabinetTabsStateLiveData.value is CabinetTabsState.Success
    }

    private fun onRefresh() {
        updateUserBalance()
        onUpdateStates(CabinetAction.Refresh, userAdvertsTab)
    }

    /**
     * Network-level failures (no connection, unknown host, timeout, refused connection) get the
     * no-internet stub plus reconnection listening. AuthenticationException requests the login
     * dialog, and anything else gets the generic stub.
     */
    private fun handleUserAdvertsStatesError(exception: Exception) {
        if (exception is NoConnectionException
            || exception is UnknownHostException
            || exception is SocketTimeoutException
            || exception is ConnectException
        ) {
            _errorStubViewLiveData.value = getNoInternetErrorStubViewData()
            startConnectionStateListener()
        } else if (exception is AuthenticationException) {
            _navigationLiveData.value =
                CabinetNavigation.LogInDialog
        } else {
            _errorStubViewLiveData.value = getUnknownErrorStubViewData()
        }
    }

    /**
     * Offline handling matches the states load. Online, it unsubscribes before fetching the user
     * on ioContext, and a null user shows the generic error stub instead of updating the header.
     */
    private fun loadCabinetHeaders() {
        if (!connectionStatusProvider.isInternetConnectionAvailable()) {
            _errorStubViewLiveData.value = getNoInternetErrorStubViewData()
            startConnectionStateListener()
            return
        }
        viewModelScope.launch(uiContext) {
            stopConnectionStateListener()
            val user = withContext(ioContext) { userRepository.getCurrentUser(false) }

            if (user == null) {
                _errorStubViewLiveData.value = getUnknownErrorStubViewData()
                return@launch
            }

            _cabinetHeaderLiveData.value = CabinetHeader(
                userPhone = getPhoneNumberFormatted(user),
                userBalance = cabinetUserPriceFormatter.getFormattedPrice(user.balance)
            )
        }
    }

    private fun updateUserBalance() {
        loadCabinetHeaders()
    }

    /**
     * Formats only the first phone's number. With no phones or a null number, the result is an
     * empty string.
     */
    private fun getPhoneNumberFormatted(user: User): String {
        return user.phones.firstOrNull()?.number
            ?.let(phoneNumberFormatter::format)
            .orEmpty()
    }

    /**
     * Only Start skips the reload event, so Update and Refresh both make the list reload after new
     * tab states arrive.
     */
    private fun shouldReloadUserAdverts(action: CabinetAction): Boolean {
        return action != CabinetAction.Start
    }

    private fun sendViewCabinetEvent() {
        cabinetAnalyticsFacade.sendViewCabinetEvent(cabinetSource)
    }

    private fun sendCabinetOpened() {
        viewModelScope.launch(ioContext) {
            cabinetOpenedRepository.sendCabinetOpened()
        }
    }

    private fun getNoInternetErrorStubViewData(): ErrorStubViewData {
        return ErrorStubViewData(
            titleText = resourceManager.getString(R.string.layout_error_stub_view_no_internet_title),
            descriptionText = resourceManager.getString(R.string.layout_error_stub_view_no_internet_description),
            buttonText = resourceManager.getString(R.string.layout_error_stub_view_no_internet_button)
        )
    }

    private fun getUnknownErrorStubViewData(): ErrorStubViewData {
        return ErrorStubViewData(
            titleText = resourceManager.getString(R.string.layout_error_stub_view_unknown_error_title),
            descriptionText = resourceManager.getString(R.string.layout_error_stub_view_unknown_error_description),
            buttonText = resourceManager.getString(R.string.layout_error_stub_view_unknown_error_button)
        )
    }

    /**
     * ACCEPTABLE_TIME_LOADING_TABS is the delay in milliseconds before Update and Refresh loads.
     * ANALYTICS_SCREEN_NAME labels the refill-click event.
     */
    private companion object {
        const val ACCEPTABLE_TIME_LOADING_TABS = 1700L
        const val ANALYTICS_SCREEN_NAME = "cabinet"
    }
}

/**
 * Default delay for onLoadUserAdvertsStates, used by onStart and the error-stub retry.
 */
private const val NO_DELAY = 0L
private const val UPDATE_DELAY_MS = 1700L
private const val EMPTY_STRING = ""
