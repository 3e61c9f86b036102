/*
 * Backs the user's adverts screen on the profile tab, loading counters and balance from
 * repositories on ioContext and publishing them, plus errors, progress and archive events, through
 * LiveData set on the main dispatcher. A counter load that fails with NoConnectionException
 * subscribes to the connectivity notifier. When connectivity returns, the reload runs at once only
 * if the owner is started and Profile is the current tab; otherwise it is queued until the next
 * ON_START or Profile tab selection. The instance registers itself as a tab listener in init and
 * removes itself in onCleared, and its annotated lifecycle methods fire only while it is added as
 * an observer.
 */
package uz.torvilio.useradverts

import androidx.collection.ArraySet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.api.models.Counter
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.observer.Observer
import uz.torvilio.R
import uz.torvilio.advert.details.presentation.AdvertStatisticsFragment
import uz.torvilio.category.domain.CategoryAnalyticsRepository
import uz.torvilio.connection.domain.OnConnectionAvailableNotifier
import uz.torvilio.navigation.navigation.BottomTabScreen
import uz.torvilio.navigation.navigation.Profile
import uz.torvilio.navigation.navigation.recorder.TabScreenFlowRecorder
import uz.torvilio.navigation.view.TabScreenFlowListener
import uz.torvilio.useradverts.analytics.UserAdvertsAnalyticsFacade
import uz.torvilio.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonData
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonName
import uz.torvilio.useradverts.archive.presentation.model.ArchiveSuccessViewData
import uz.torvilio.useradverts.domain.UserCountersRepository
import uz.torvilio.useradverts.presentation.model.CounterViewData
import uz.torvilio.useradverts.presentation.model.MoveActionType
import uz.torvilio.util.CoroutineViewModel

private val TAG = "MyAdvertsViewModel"

class MyAdvertsViewModel(
    private val userCountersRepository: UserCountersRepository,
    private val analyticsFacade: UserAdvertsAnalyticsFacade,
    private val resourceManager: ResourceManager,
    private val userRepository: UserRepository,
    private val categoryAnalyticsRepository: CategoryAnalyticsRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val onConnectionAvailableNotifier: OnConnectionAvailableNotifier,
    private val tabScreenFlowRecorder: TabScreenFlowRecorder
) : CoroutineViewModel(Dispatchers.Main), LifecycleObserver, TabScreenFlowListener {

    /**
     * Holds the error from the last failed counter load; it is reset to null after a successful
     * load.
     */
    private val errorLiveDataMutable = TorvilioMutableLiveData<MyAdvertsCounterError>()
    val errorLiveData: LiveData<MyAdvertsCounterError> = errorLiveDataMutable
    private val countersLiveDataMutable = TorvilioMutableLiveData<CounterViewData>()
    val countersLiveData: LiveData<CounterViewData> = countersLiveDataMutable
    private val progressLiveDataMutable = TorvilioMutableLiveData<Boolean>()
    val progressLiveData: LiveData<Boolean> = progressLiveDataMutable
    private val balanceLiveDataMutable = TorvilioMutableLiveData<Long>()
    val balanceLiveData: LiveData<Long> = balanceLiveDataMutable
    private val archiveReasonLiveDataMutable = TorvilioMutableLiveData<ArchiveAdvertData>()
    val archiveReasonLiveData: LiveData<ArchiveAdvertData> = archiveReasonLiveDataMutable
    private val archiveSuccessLiveDataMutable = TorvilioMutableLiveData<ArchiveSuccessViewData>()
    val archiveSuccessLiveData: LiveData<ArchiveSuccessViewData> = archiveSuccessLiveDataMutable
    private val initNpsLiveDataMutable = TorvilioMutableLiveData<String?>()
    val initNpsLiveData: LiveData<String?> = initNpsLiveDataMutable

    /**
     * ArraySet keeps each lambda instance once, so repeated connectivity notifications while the
     * screen is hidden queue reloadAction only a single time.
     */
    private val deferredActionsIfCurrentTabSelected: MutableSet<() -> Unit> = ArraySet()
    /**
     * Kept as one stored lambda so the set above deduplicates it by identity; it waits 1000 ms on
     * ioContext before querying counters.
     */
    private val reloadAction: () -> Unit = { updateCounter(1000) }
    /**
     * Set by ON_STOP and cleared by ON_START; while true, connectivity reloads are queued instead
     * of run.
     */
    private var doesLifecycleOwnerStopped: Boolean = false
    private val onConnectionAvailableObserver = object : Observer<Unit> {
        var previousJob: Job? = null

        override fun notify(data: Unit) {
            // A notification arriving while the previous dispatch coroutine is still active is
            // dropped.
            if (previousJob?.isActive == true) {
                return
            }
            // Reload right away only while the profile tab is visible, otherwise wait until it is selected
            previousJob = launch {
                if (!doesLifecycleOwnerStopped && tabScreenFlowRecorder.getCurrentScreen() is Profile) {
                    reloadAction.invoke()
                } else {
                    deferredActionsIfCurrentTabSelected.add(reloadAction)
                }
            }
        }
    }

    /**
     * Taken from a prolong click and passed into the next successful CounterViewData, then reset
     * to null so it is delivered once; a failed load keeps it for the next try.
     */
    private var prolongAdvertId: Long? = null

    init {
        tabScreenFlowRecorder.addTabScreenFlowListener(this)
    }

    /**
     * Drains the queue whenever Profile is selected, without checking the stopped flag.
     */
    override fun onSelectedTabChange(tabScreen: BottomTabScreen) {
        if (tabScreen is Profile) {
            executeDeferredActions()
        }
    }

    fun onProlongAdvertClickedInAdvertList(advertId: Long) {
        prolongAdvertId = advertId
    }

    /**
     * Reports the text of the error currently shown; nothing is sent when there is no error.
     */
    fun sendErrorReloadClicked() {
        errorLiveDataMutable.value?.let { error ->
            analyticsFacade.sendCabRetryClickEvent(resourceManager.getString(error.textId))
        }
    }

    /**
     * Progress is set true, then the delay and fetch run on ioContext. On success it publishes
     * counters with the pending prolong id, stops listening for connectivity and clears the error.
     * Progress goes back to false whether the load succeeded or not.
     */
    fun updateCounter(delayMillis: Long) = launch {
        progressLiveDataMutable.value = true

        val response = withContext(ioContext) {
            delay(delayMillis)
            userCountersRepository.getAllCounters()
        }

        if (response.isSuccess) {
            countersLiveDataMutable.value = CounterViewData(response.result, prolongAdvertId)
            prolongAdvertId = null
            unsubscribeNetworkCallback()
            errorLiveDataMutable.value = null
        }

        // Example: a NoConnectionException maps to NoConnectionCounterError with
        // R.string.no_connection, is reported to analytics, and subscribes to connectivity so a
        // later reload can follow.
        response.exception?.let { exception ->
            Logger.e(TAG, exception.localizedMessage, exception)
            errorLiveDataMutable.value = getErrorType(exception)
            errorLiveDataMutable.value?.let { error ->
                analyticsFacade.sendCabViewErrorEvent(resourceManager.getString(error.textId))
            }
            doOnNoConnectionException(exception)
        }
        progressLiveDataMutable.value = false
    }

    fun onShowScreenEvent(counter: Counter) {
        analyticsFacade.sendOnShowScreenEvent(counter)
    }

    fun onMovedToArchiveAdvert(action: AdvertStatisticsFragment.OnAdvertMoveAction) {
        launch(uiContext) {
            // Only ARCHIVE moves with a non-null advertisement go on to ask for a reason.
            if (action.moveActionType != MoveActionType.ARCHIVE) return@launch
            val advertisement = action.advertisement ?: return@launch
            // Both lookups start before either is awaited, so they run concurrently on ioContext.
            // The data is published once both names have arrived.
            val sectionNameDeferred = async(ioContext) {
                categoryAnalyticsRepository.getSectionName(advertisement)
            }
            val categoryName = async(ioContext) {
                categoryAnalyticsRepository.getCategoryName(advertisement)
            }
            archiveReasonLiveDataMutable.value = ArchiveAdvertData(
                advertId = advertisement.id,
                sectionName = sectionNameDeferred.await(),
                categoryName = categoryName.await()
            )
        }
    }

    fun onMovedSuccessToArchive(reason: ArchiveReasonData) {
        launch(uiContext) {
            // The banner opens first, then the NPS check runs, and a child coroutine closes the
            // banner 2500 ms later.
            archiveSuccessLiveDataMutable.value = ArchiveSuccessViewData.OPENED
            initNpsAfterMovedToArchive(reason)
            launch(ioContext) {
                delay(2500)
                // postValue is used because this child runs on ioContext rather than the main
                // thread.
                archiveSuccessLiveDataMutable.postValue(ArchiveSuccessViewData.CLOSED)
            }
        }
    }

    fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            updateBalance()
        }
    }

    fun onCounterUpdated() {
        updateBalance()
    }

    /**
     * Drops the connectivity subscription and the tab listener registered in init so neither keeps
     * calling into a cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        unsubscribeNetworkCallback()
        tabScreenFlowRecorder.removeTabScreenFlowListener(this)
    }

    /**
     * getCurrentUser(false) runs on ioContext; a null user publishes a null balance.
     */
    private fun updateBalance() {
        launch(uiContext) {
            balanceLiveDataMutable.value = withContext(ioContext) {
                userRepository.getCurrentUser(false)
            }?.balance
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        doesLifecycleOwnerStopped = false
        executeDeferredActions()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        updateBalance()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        doesLifecycleOwnerStopped = true
    }


    /**
     * The queue is emptied after running, so each deferred reload fires once per drain.
     */
    private fun executeDeferredActions() {
        deferredActionsIfCurrentTabSelected.forEach { it.invoke() }
        deferredActionsIfCurrentTabSelected.clear()
    }

    /**
     * Authentication and connectivity failures get their own messages; every other exception falls
     * back to R.string.unknown_error.
     */
    private fun getErrorType(error: Exception): MyAdvertsCounterError = when (error) {
        is AuthenticationException -> MyAdvertsCounterError.AuthCounterError(R.string.fragment_my_adverts_authentication_error)
        is NoConnectionException -> MyAdvertsCounterError.NoConnectionCounterError(R.string.no_connection)
        else -> MyAdvertsCounterError.UndefinedCounterError(R.string.unknown_error)
    }


    /**
     * Only a missing connection subscribes; the subscription lasts until the next successful load
     * or onCleared.
     */
    private fun doOnNoConnectionException(exception: Exception) {
        if (exception is NoConnectionException) {
            onConnectionAvailableNotifier.subscribe(onConnectionAvailableObserver)
        }
    }

    private fun unsubscribeNetworkCallback() {
        onConnectionAvailableNotifier.unsubscribe(onConnectionAvailableObserver)
    }

    fun initNpsAfterMovedToArchive(reason: ArchiveReasonData) {
        // Only this archive reason publishes the fixed NPS key; every other reason leaves
        // initNpsLiveData unchanged.
        if (reason.archiveReasonName == ArchiveReasonName.SelledOnAvtoelon) {
            initNpsLiveDataMutable.value = "move_to_archive"
        }
    }
}
