/*
 * Drives the main bottom-tab screen: it turns tab taps, back presses, deep links, first launch and
 * app-wide navigation events into tab screens, and exposes the results as LiveData streams for the
 * view to observe. Every tab switch passes through navigate, which records the screen in
 * TabScreenFlowRecorder and then emits it, so back navigation can walk the same history. Lifecycle
 * callbacks decide when each part runs: ON_CREATE starts message counting and restores bottom-bar
 * visibility, ON_RESUME replays pending screen data and subscribes to navigation events, and
 * ON_PAUSE unsubscribes. Repository work runs on ioContext, while LiveData is set from uiContext.
 */
package uz.avtoelon.main.presentation

import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kz.albevo.account.remove.domain.repository.AccountRemoveRepository
import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigMobileParamsRepository
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.experiments.domain.Experiments
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.domain.NewMessagesCountListener
import kz.albevo.message.permissions.domain.PermissionRepository
import kz.albevo.permissions.Permission
import kz.albevo.permissions.domain.PushNotificationPermissionRepository
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.get
import kz.albevo.updatenotifier.CoroutineViewModel
import uz.avtoelon.analytics.UserPropertyAnalyticsDelegate
import uz.avtoelon.analytics.data.UserProperty
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.domain.repository.UserAdvertsCountRepository
import uz.avtoelon.database.sync.domain.SyncDBInteractor
import uz.avtoelon.deeplink.domain.ScreenDataRepository
import uz.avtoelon.firstlaunch.domain.FirstLaunchRepository
import uz.avtoelon.localnotifications.data.workmanagers.LocalNotificationInitializer
import uz.avtoelon.main.domain.BottomNavigationStateRepository
import uz.avtoelon.main.domain.FlowActionsRepository
import uz.avtoelon.main.domain.Http3AnalyticsFacade
import uz.avtoelon.main.domain.model.AddAction
import uz.avtoelon.main.domain.model.CabinetBadgeStatus
import uz.avtoelon.main.domain.model.ReplaceAction
import uz.avtoelon.navigation.domain.EditPostSuccessEvent
import uz.avtoelon.navigation.domain.HomeSuccessEvent
import uz.avtoelon.navigation.domain.NavigationEvent
import uz.avtoelon.navigation.domain.NavigationEventObserver
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.domain.OpenSimilarSearch
import uz.avtoelon.navigation.domain.PostSuccessEvent
import uz.avtoelon.navigation.domain.PostSuccessLimitPayEvent
import uz.avtoelon.navigation.domain.ProlongClickedEvent
import uz.avtoelon.navigation.domain.ShowUserAdvertsEvent
import uz.avtoelon.navigation.domain.ShowUserAdvertsInactiveEvent
import uz.avtoelon.navigation.domain.TopUpSuccessEvent
import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.navigation.ExitApplication
import uz.avtoelon.navigation.navigation.Favorites
import uz.avtoelon.navigation.navigation.Home
import uz.avtoelon.navigation.navigation.MessagesBot
import uz.avtoelon.navigation.navigation.Post
import uz.avtoelon.navigation.navigation.Profile
import uz.avtoelon.navigation.navigation.recorder.TabScreenFlowRecorder
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.promoter.domain.repository.PromoterSavingKeyRepository
import uz.avtoelon.push.notificationeligibility.domain.AreNotificationsEnabledUseCase
import uz.avtoelon.push.notificationstatus.presentation.BottomSheetVariant
import uz.avtoelon.shortcuts.domain.usecase.AddDynamicAppShortcutsUseCase
import kotlin.coroutines.CoroutineContext

/**
 * The view model is also the lifecycle observer, the LifecycleController that receives
 * onFirstLaunch, and the NavigationEventObserver. The Otto bus registration in init and its
 * removal in onCleared bound the delivery of onSignedIn.
 */
class MainViewModel(
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val conversationsManager: NewMessagesCountListener,
    private val navigationEventRepository: NavigationEventRepository,
    private val initialBottomTabScreen: BottomTabScreen?,
    private val flowActionsRepository: FlowActionsRepository,
    private val screenDataRepository: ScreenDataRepository,
    private val savedKeyRepository: PromoterSavingKeyRepository,
    private val bus: Bus,
    private val bottomNavigationStateRepository: BottomNavigationStateRepository,
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val firstLaunchLocaleRepository: FirstLaunchRepository,
    private val tabScreenFlowRecorder: TabScreenFlowRecorder,
    private val userProperty: UserProperty,
    private val userPropertyDelegate: UserPropertyAnalyticsDelegate,
    private val localNotificationInitializer: LocalNotificationInitializer,
    private var screenData: ScreenDataViewData?,
    private val accountRemoveRepository: AccountRemoveRepository,
    private val userAdvertsCountRepository: UserAdvertsCountRepository,
    private val permissionRepository: PermissionRepository,
    private val pushNotificationPermissionRepository: PushNotificationPermissionRepository,
    private val experimentsRemoteConfigMobileParamsRepository: ExperimentsRemoteConfigMobileParamsRepository,
    private val addDynamicAppShortcutsUseCase: AddDynamicAppShortcutsUseCase,
    private val areNotificationsEnabledUseCase: AreNotificationsEnabledUseCase,
    private val experiments: Experiments,
    private val syncDBInteractor: SyncDBInteractor,
    private val http3AnalyticsFacade: Http3AnalyticsFacade,
) : CoroutineViewModel(uiContext), LifecycleObserver, LifecycleController, NavigationEventObserver {

    // Receives every screen passed to navigate, plus ExitApplication when back navigation runs out
    // of history.
    private val _navigationLiveData = TorvilioMutableLiveData<BottomTabScreen>()
    val navigationLiveData: LiveData<BottomTabScreen> = _navigationLiveData

    private val _tabItemReselectedLiveData = TorvilioMutableLiveData<Boolean>()
    val tabItemReselectedLiveData: LiveData<Boolean> = _tabItemReselectedLiveData

    private val _applicationFirstLaunchLiveData = TorvilioMutableLiveData<Boolean>()
    val applicationFirstLaunchLiveData: LiveData<Boolean> = _applicationFirstLaunchLiveData

    private val _bottomNavigationVisibilityLiveData = TorvilioMutableLiveData<Boolean>()
    val bottomNavigationVisibilityLiveData: LiveData<Boolean> = _bottomNavigationVisibilityLiveData

    // Fed from the newMessagesCount flow started in onCreate.
    private val _unreadMessageCountLiveData = TorvilioMutableLiveData<Int>()
    val unreadMessageCountLiveData: LiveData<Int> = _unreadMessageCountLiveData

    // Set only by setNavigationItemSelected. It is true for Home and false for tabs other than
    // Post and Profile.
    private val isOnHomeFragmentLiveData = TorvilioMutableLiveData<Boolean>()
    val homeNavigationEventLiveData: LiveData<Boolean> = isOnHomeFragmentLiveData

    private val isOnProfileBottomTabFragmentLiveData = TorvilioMutableLiveData<Boolean>()
    val profileBottomTabNavigationLiveData: LiveData<Boolean> = isOnProfileBottomTabFragmentLiveData

    private val _showSnackBarLiveData = TorvilioMutableLiveData<String>()
    val showSnackBarLiveData: LiveData<String> = _showSnackBarLiveData

    private val _offerUpdateLiveData = TorvilioMutableLiveData<Unit>()
    val offerUpdateLiveData: LiveData<Unit> = _offerUpdateLiveData

    // Any write to this goes through setUnreadUserAdvertsCountLiveDataValue, which skips the
    // update for promoters.
    private val _unreadUserAdvertsCountLiveData = TorvilioMutableLiveData<CabinetBadgeStatus>()
    val unreadUserAdvertsCountLiveData: LiveData<CabinetBadgeStatus> = _unreadUserAdvertsCountLiveData

    private val _isPromoterStatusLiveData = TorvilioMutableLiveData<Boolean>()
    val isPromoterStatusLiveData: LiveData<Boolean> = _isPromoterStatusLiveData

    // Set to true at most once per onFirstLaunch, when
    // shouldStartPushNotificationPermissionRequest allows it.
    private val pushNotificationPermissionRequestLiveData = MutableLiveData<Boolean>()
    val pushNotificationPermissionLiveData: LiveData<Boolean> = pushNotificationPermissionRequestLiveData

    // notify checks membership with contains, so an incoming event matches only if it equals one
    // of these default-constructed instances under its type's equality.
    private val acceptedNavigationEventList = listOf(
        PostSuccessEvent(),
        PostSuccessLimitPayEvent(),
        EditPostSuccessEvent(),
        ProlongClickedEvent(),
        TopUpSuccessEvent(),
        ShowUserAdvertsEvent(),
        ShowUserAdvertsInactiveEvent(),
        OpenSimilarSearch(),
        HomeSuccessEvent(),
    )

    // Registration is needed before the bus can deliver User.OnSignedInEvent to onSignedIn.
    init {
        bus.register(this)
        // Runs in order on ioContext. Because syncDb catches every Throwable, sendHttp3Event still
        // runs when the database sync fails.
        launch(ioContext) {
            syncDb()
            sendHttp3Event()
        }
    }

    // Undoes the bus registration from init, so a cleared model stops receiving sign-in events.
    override fun onCleared() {
        bus.unregister(this)
    }

    // The two branches exclude each other. A first run sets up onboarding state and returns
    // without opening the advert list, requesting permissions or scheduling local notifications.
    override fun onFirstLaunch() {
        when {
            isApplicationFirstStart() -> {
                handleApplicationFirstStart()
                return
            }
            else -> {
                // Opening the advert list first means Home is recorded in the tab history before
                // any initial tab or deep link screen.
                openAdvertList()
                launch(ioContext) {
                    localNotificationInitializer.initialize()
                }
                // Only the request flag is set here. The outcome comes back later through
                // onPushNotificationPermissionResult.
                if (shouldStartPushNotificationPermissionRequest()) {
                    pushNotificationPermissionRequestLiveData.value = true
                }

                // Any failure of the status check is caught and dropped, so it cannot end the
                // coroutine with an error.
                launch(ioContext) {
                    try {
                        areNotificationsEnabledUseCase.exploreNotificationEnabledStatus()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    // Both steps are started without waiting. Remote config params are saved only after the
    // experiments fetch calls back.
    fun onStart() {
        experiments.fetchAndActivateAnd { saveRemoteConfigMobileParams() }

        launch(ioContext) {
            addDynamicAppShortcutsUseCase.execute()
        }
    }

    /**
     * Add a [TabScreenFlowListener] listener.
     */
    fun addHighlightedTabChangeListener(tabScreenFlowListener: TabScreenFlowListener) {
        tabScreenFlowRecorder.addTabScreenFlowListener(tabScreenFlowListener)
    }

    /**
     * Remove a [TabScreenFlowListener] listener
     */
    fun removeHighlightedTabChangeListener(tabScreenFlowListener: TabScreenFlowListener) {
        tabScreenFlowRecorder.removeTabScreenFlowListener(tabScreenFlowListener)
    }

    // Order matters: navigate records and emits the screen, then Post sends the menu analytics
    // event, and Profile hides the adverts badge unless the user is a promoter.
    fun onBottomTabItemSelected(tabScreen: BottomTabScreen) {
        navigate(tabScreen)
        handleNavigationAnalytics(tabScreen)
        handleBadgeState(tabScreen)
    }

    // Only true is ever emitted here. Observers treat each emission as one reselect signal.
    fun onBottomTabItemReselected() {
        _tabItemReselectedLiveData.value = true
    }

    /**
     * Invokes on tab screen back navigation.
     * Delegates to [TabScreenFlowRecorder] to pull highlighted tab back in history.
     * Flow:
     *  - [TabScreenFlowRecorder.previousScreen] - get tab screen to navigate back (if exists)
     *  - [TabScreenFlowRecorder.removeScreen] - remove current tab screen from history
     *  - [_navigationLiveData] - send previous screen to observers
     */
    fun onBackPressed() {
        // With no current screen there is nothing to go back to, so the app exits without touching
        // the recorder.
        val currentTabScreen = tabScreenFlowRecorder.currentScreen
        if (currentTabScreen == null) {
            _navigationLiveData.value = ExitApplication()
            return
        }

        // The previous screen is read before the current one is removed. For example, if the
        // recorder reports Profile as current and Home as previous, Profile is removed and Home is
        // emitted. If it reports no previous screen, the current one is still removed and
        // ExitApplication is emitted.
        val previousScreen = tabScreenFlowRecorder.previousScreen
        tabScreenFlowRecorder.removeScreen(currentTabScreen)

        if (previousScreen != null) {
            _navigationLiveData.value = previousScreen
            return
        }

        _navigationLiveData.value = ExitApplication()
    }

    // Post leaves both flags as they are. Profile sets only the profile flag, while any other tab
    // except Home clears the home flag.
    fun setNavigationItemSelected(navigation: BottomTabScreen) {
        when (navigation) {
            is Post -> return
            is Home -> setHomeNavigationItem(true)
            is Profile -> setProfileBottomNavigationItem(true)
            else -> setHomeNavigationItem(false)
        }
    }

    // Stores true whatever the user chose, because no result is passed in. The saved value marks
    // that a result arrived, not that the permission was granted.
    fun onPushNotificationPermissionResult() {
        launch(ioContext) {
            pushNotificationPermissionRepository.savePermissionResult(true)
        }
    }

    /**
     * Handles [NavigationEvent]s.
     * @param navigationEvent [NavigationEvent]
     * @return [Boolean] if [navigationEvent] is caught
     */
    override fun notify(navigationEvent: NavigationEvent): Boolean {
        // A false return tells the caller this observer did not handle the event.
        return if (acceptedNavigationEventList.contains(navigationEvent)) {
            handleNavigationEvent(navigationEvent)
            true
        } else {
            false
        }
    }

    // Moves the handling onto uiContext, because the handlers set LiveData values.
    private fun handleNavigationEvent(event: NavigationEvent) {
        launch(uiContext) {
            postPendingEvents(event)
        }
    }

    // Only HomeSuccessEvent and OpenSimilarSearch lead to the Home tab. Every other accepted event
    // goes through the profile handler.
    private fun postPendingEvents(navigationEvent: NavigationEvent) {
        when (navigationEvent) {
            is HomeSuccessEvent -> {
                postPendingEventForHomeTab()
            }

            is OpenSimilarSearch -> {
                postPendingEventForHomeTab(navigationEvent.searchQueryBuilder)
            }

            else -> {
                postPendingEventsForProfileTab(navigationEvent)
            }
        }
    }

    private fun postPendingEventForHomeTab() {
        navigate(Home())
    }

    // The Home screen carrying the search builder is emitted right away and is also queued as an
    // AddAction in flowActionsRepository.
    private fun postPendingEventForHomeTab(searchQueryBuilder: SearchQueryBuilder?) {
        navigate(Home(searchQueryBuilder))
        flowActionsRepository.addAction(AddAction(Home(searchQueryBuilder)))
    }

    // Maps each event type to a bottom-sheet variant. TopUpSuccessEvent maps to Balance, both
    // advert-list events map to Empty, and any other type maps to null, which makes the method do
    // nothing.
    private fun postPendingEventsForProfileTab(navigationEvent: NavigationEvent) {
        val bottomSheetVariant = when (navigationEvent) {
            is PostSuccessEvent -> {
                BottomSheetVariant.PostAdvert
            }

            is PostSuccessLimitPayEvent -> {
                BottomSheetVariant.PostAdvertLimitPay
            }

            is EditPostSuccessEvent -> {
                BottomSheetVariant.EditAdvert
            }

            is ProlongClickedEvent -> {
                BottomSheetVariant.Prolong
            }

            is TopUpSuccessEvent -> {
                BottomSheetVariant.Balance
            }

            is ShowUserAdvertsEvent,
            is ShowUserAdvertsInactiveEvent,
            -> {
                BottomSheetVariant.Empty
            }

            else -> null
        }

        // Each branch emits a Profile screen and then queues a ReplaceAction for it.
        // PostAdvertLimitPay also opens the Inactive adverts tab, and Prolong passes only the
        // advert id with no bottom sheet.
        bottomSheetVariant?.let {
            when (it) {
                BottomSheetVariant.PostAdvert -> {
                    // The cast holds because the PostAdvert variant is chosen only for
                    // PostSuccessEvent. The same pairing backs the casts in the next three
                    // branches.
                    val postSuccessEvent = navigationEvent as PostSuccessEvent
                    val source = CabinetSource.PostAdvert(postSuccessEvent.isPackageApplied)
                    val profileTabScreen = Profile(
                        bottomSheetVariant = it,
                        advertId = postSuccessEvent.advertId,
                        cabinetSource = source,
                    )
                    navigate(profileTabScreen)
                    flowActionsRepository.addAction(ReplaceAction(profileTabScreen))
                }

                BottomSheetVariant.PostAdvertLimitPay -> {
                    val postSuccessLimitPayEvent = navigationEvent as PostSuccessLimitPayEvent
                    val source = CabinetSource.PostAdvert(postSuccessLimitPayEvent.isPackageApplied)
                    val profileTabScreen = Profile(
                        bottomSheetVariant = it,
                        advertId = postSuccessLimitPayEvent.advertId,
                        userAdvertsTab = UserAdvertsTab.Inactive,
                        cabinetSource = source,
                    )
                    navigate(profileTabScreen)
                    flowActionsRepository.addAction(ReplaceAction(profileTabScreen))
                }

                BottomSheetVariant.EditAdvert -> {
                    val editPostSuccessEvent = navigationEvent as EditPostSuccessEvent
                    val profileTabScreen = Profile(
                        bottomSheetVariant = it,
                        advertId = editPostSuccessEvent.advertId,
                        cabinetSource = CabinetSource.EditAdvert,
                    )
                    navigate(profileTabScreen)
                    flowActionsRepository.addAction(ReplaceAction(profileTabScreen))
                }

                BottomSheetVariant.Prolong -> {
                    val prolongClickedEvent = navigationEvent as ProlongClickedEvent
                    val profileTabScreen = Profile(
                        advertId = prolongClickedEvent.advertId,
                    )
                    navigate(profileTabScreen)
                    flowActionsRepository.addAction(ReplaceAction(profileTabScreen))
                }

                else -> {
                    // Covers the Balance and Empty variants. A plain Profile is emitted first,
                    // then the queued ReplaceAction carries the variant, plus the Inactive tab for
                    // ShowUserAdvertsInactiveEvent.
                    navigate(Profile())
                    if (navigationEvent is ShowUserAdvertsInactiveEvent) {
                        val profileTabScreen = Profile(
                            bottomSheetVariant = it,
                            userAdvertsTab = UserAdvertsTab.Inactive,
                        )

                        flowActionsRepository.addAction(ReplaceAction(profileTabScreen))
                        return
                    }

                    val profileTabScreen = Profile(
                        bottomSheetVariant = it,
                    )

                    flowActionsRepository.addAction(ReplaceAction(profileTabScreen))
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        // collectLatest keeps only the newest count, and the coroutine lives as long as the view
        // model scope.
        launch {
            conversationsManager.newMessagesCount.collectLatest { count ->
                _unreadMessageCountLiveData.value = count
            }
        }

        // Restores the visibility saved in onDestroy. A null state leaves the LiveData unset.
        bottomNavigationStateRepository.state?.let {
            _bottomNavigationVisibilityLiveData.value = it
        }
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // Screen data is handled on each resume until handleScreenData clears it, so a deep link
        // passed in is acted on once.
        handleSnackBar()
        screenData?.let(::handleScreenData)

        // Paired with onPause, so notify can reach this model only between resume and pause.
        navigationEventRepository.subscribeToEvents(this)
        conversationsManager.refreshNewMessagesCount()
        loadUnreadUserAdvertsCount()
        sendUserPropertyByTimeFirebaseAnalytics()
        loadPromoterStatus()
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        navigationEventRepository.unsubscribeFromEvents(this)
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Nothing is saved if visibility was never set.
        val state = _bottomNavigationVisibilityLiveData.value ?: return

        bottomNavigationStateRepository.saveState(state)
    }

    @SuppressWarnings("unused")
    @Subscribe
    fun onSignedIn(event: User.OnSignedInEvent) {
        // After sign-in, a ReplaceAction for Favorites is queued rather than emitted, so no tab
        // switch happens here.
        flowActionsRepository.addAction(ReplaceAction(Favorites()))
    }

    fun onCheckForUpdate() {
        _offerUpdateLiveData.value = Unit
    }

    // The tag is read once before the call so the catch block logs with it.
    private fun syncDb() {
        val logTag = TAG
        try {
            syncDBInteractor.execute()
        } catch (e: Throwable) {
            Logger.e(logTag, "Failed to sync DB", e)
        }
    }

    private fun sendHttp3Event() {
        http3AnalyticsFacade.sendEvent()
    }

    // Selects the tab through onBottomTabItemSelected, so history, analytics and badge rules apply
    // as for a tap, then hands the raw data to the repository. Clearing the field stops onResume
    // or openAdvertList from handling it again.
    private fun handleScreenData(screenData: ScreenDataViewData) {
        onBottomTabItemSelected(getTabScreenByScreenDataType(screenData))
        screenDataRepository.addScreenData(screenData.screenData, screenData.screenDataType)
        this.screenData = null
    }

    // On success the title is shown and then cleared, so the snack bar appears once. An error
    // result leaves everything unchanged.
    private fun handleSnackBar() {
        val response = accountRemoveRepository.getSnackBarTitle()
        when (response) {
            is Response.Success -> {
                _showSnackBarLiveData.value = response.result
                accountRemoveRepository.clearSnackBarTitle()
            }
            is Response.Error -> {}
        }
    }

    // PROFILE opens Profile, USER_CONVERSATIONS opens the messages screen built from the data, and
    // every other type falls back to Home.
    private fun getTabScreenByScreenDataType(screenData: ScreenDataViewData): BottomTabScreen = when (screenData.screenDataType) {
        ScreenDataType.PROFILE -> Profile()
        ScreenDataType.USER_CONVERSATIONS -> {
            createMessagesTabScreen(screenData.screenData)
        }
        else -> Home()
    }

    private fun isApplicationFirstStart() = firstLaunchLocaleRepository.isFirstRun()

    // Hides the bottom bar while the first-launch flow is shown. The saved user event is written
    // on ioContext, so it may finish after the analytics event.
    private fun handleApplicationFirstStart() {
        saveFirstAppLaunchUserEvent()
        _applicationFirstLaunchLiveData.value = true
        _bottomNavigationVisibilityLiveData.value = false
        analyticsHandler.sendEvent("first_open_new")
    }

    private fun saveFirstAppLaunchUserEvent() {
        launch(ioContext) { firstLaunchLocaleRepository.saveFirstLaunchUserEvent() }
    }

    // A null screen skips navigation, leaving Home from openAdvertList as the latest screen.
    private fun openNextScreen(bottomTabScreen: BottomTabScreen?) {
        bottomTabScreen ?: return
        navigate(bottomTabScreen)
    }

    private fun handleNavigationAnalytics(navigation: BottomTabScreen) {
        if (navigation is Post) sendPostAdvertOpenEvent("new_advert_button_menu")
    }

    // Opening Profile hides the adverts badge. The next onResume reloads the count and may show it
    // again.
    private fun handleBadgeState(navigation: BottomTabScreen) {
        if (navigation is Profile) setUnreadUserAdvertsCountLiveDataValue(CabinetBadgeStatus.Hide)
    }

    private fun sendPostAdvertOpenEvent(source: String) {
        val eventParameter = EventParameter("source", source)
        analyticsHandler.sendEvent("new_advert_button_click", eventParameter)
    }

    // The recorder is updated before observers get the screen, so history already holds it when
    // they react.
    private fun navigate(tabScreen: BottomTabScreen) {
        tabScreenFlowRecorder.addScreen(tabScreen)
        _navigationLiveData.value = tabScreen
    }

    private fun sendUserPropertyByTimeFirebaseAnalytics() {
        userPropertyDelegate.syncUserPropertyByTime(User.getCurrentUser(), userProperty)
    }

    // A deep link handled here wins over initialBottomTabScreen, because it navigates last.
    // Showing the bottom bar ends the hidden state set on first launch.
    private fun openAdvertList() {
        navigate(Home())
        openNextScreen(initialBottomTabScreen)
        screenData?.let { handleScreenData(it) }
        _bottomNavigationVisibilityLiveData.value = true
    }

    private fun setHomeNavigationItem(state: Boolean) {
        isOnHomeFragmentLiveData.value = state
    }

    private fun setProfileBottomNavigationItem(state: Boolean) {
        isOnProfileBottomTabFragmentLiveData.value = state
    }

    // Uses viewModelScope rather than the CoroutineViewModel launch. Without a signed-in user the
    // coroutine ends and the badge keeps its last value.
    private fun loadUnreadUserAdvertsCount() {
        viewModelScope.launch(uiContext) {
            if (User.getCurrentUser() == null) return@launch
            // The repository call runs on ioContext, and the LiveData is set after control returns
            // to uiContext.
            val response = withContext(ioContext) { userAdvertsCountRepository.getUserAdvertsCount() }
            if (response is Response.Success) {
                val userAdvertsCount = response.result.count
                // A count of 0 hides the badge, and a count of 3 gives Show(3). A failed request
                // logs the error and hides the badge.
                if (userAdvertsCount == 0) {
                    setUnreadUserAdvertsCountLiveDataValue(CabinetBadgeStatus.Hide)
                } else {
                    setUnreadUserAdvertsCountLiveDataValue(CabinetBadgeStatus.Show(userAdvertsCount))
                }
            } else if (response is Response.Error) {
                Logger.e(TAG, "Can't request user adverts count", response.error)
                setUnreadUserAdvertsCountLiveDataValue(CabinetBadgeStatus.Hide)
            }
        }
    }

    private fun loadPromoterStatus() {
        _isPromoterStatusLiveData.value = isPromoter()
    }

    private fun isPromoter(): Boolean {
        return savedKeyRepository.isKeyExists()
    }

    // For promoters the badge LiveData is never updated, whether the request succeeds or fails.
    private fun setUnreadUserAdvertsCountLiveDataValue(userAdvertsBadgeStatus: CabinetBadgeStatus) {
        if (isPromoter()) return
        _unreadUserAdvertsCountLiveData.value = userAdvertsBadgeStatus
    }

    // Each field uses as?, so a missing key or a value of another type yields null instead of
    // throwing.
    private fun createMessagesTabScreen(screenData: ScreenData): MessagesBot {
        return MessagesBot(
            bot = screenData.data["bot_key"] as? String,
            messageSource = screenData.data["message_source"] as? MessageSource,
        )
    }

    // TIRAMISU is API 33, the first release where notification permission is requested at runtime.
    // On older versions this always returns false.
    private fun shouldStartPushNotificationPermissionRequest(): Boolean {
        // Ask only when no result has been saved yet and the permission is not granted
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !pushNotificationPermissionRepository.wasPermissionResultSaved().get() &&
            !permissionRepository.hasPermission(Permission.PushNotification.value)
    }

    // Called from the experiments callback in onStart, so saving happens only after fetch and
    // activate. The save runs on ioContext.
    private fun saveRemoteConfigMobileParams() {
        launch(ioContext) {
            experimentsRemoteConfigMobileParamsRepository.saveParams()
        }
    }
}
