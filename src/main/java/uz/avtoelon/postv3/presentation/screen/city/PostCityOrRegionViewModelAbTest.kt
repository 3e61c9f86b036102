/*
 * Runs the city-or-region posting step like PostCityOrRegionViewModel, but adds automatic and
 * manual retries of the parameter request, an error stub, a screen title stream and request timing
 * analytics. loadParameters spends one of requestAttempts, which onStart and the retry button
 * reset to MAX_ATTEMPTS, and records the start time. The GetParametersPresenter callbacks measure
 * the elapsed time, report success or failure, and on failure retry while attempts remain. Once
 * the list state is Show, later progress, failure and success callbacks leave the state alone, so
 * a late response cannot replace a loaded list. isAutoRetry chooses between the error stub loading
 * state and ordinary loading.
 */
package uz.avtoelon.postv3.presentation.screen.city

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.analytics.ThinClientCityOrRegionAnalyticsFacade
import uz.avtoelon.postv3.domain.factory.PostErrorMessageFactory
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterSectionList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.SaveCityOrRegionParameterUseCaseAbTest
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostCityOrRegionNavigation
import uz.avtoelon.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper
import uz.avtoelon.postv3.presentation.screen.sectionlist.livedata.PostParametersLiveData
import uz.avtoelon.postv3.presentation.screen.sectionlist.livedata.PostSearchLiveData
import uz.avtoelon.postv3.presentation.screen.sectionlist.livedata.SublistLiveData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSearchState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSublistState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.markSelected
import uz.avtoelon.ui.model.ErrorStubViewData
import uz.avtoelon.util.CoroutineViewModel

private const val NO_ANY_ATTEMPTS = 0

/**
 * Requests allowed per round. onStart or a retry click sets this value, and each loadParameters
 * call spends one, so a round makes at most 3 requests: the first one and up to 2 automatic
 * retries.
 */
private const val MAX_ATTEMPTS = 3

private const val EMPTY_STRING = ""

class PostCityOrRegionViewModelAbTest(
    private val screenData: PostScreenData,
    private val saveCityOrRegionParameterUseCase: SaveCityOrRegionParameterUseCaseAbTest,
    private val resourceManager: ResourceManager,
    private val goForwardUseCase: GoForwardUseCase,
    private val searchHelper: PostSectionListSearchHelper,
    private val postErrorMessageFactory: PostErrorMessageFactory,
    private val viewDataMapper: PostParameterSectionListItemViewDataMapper,
    private val getParametersUseCase: GetParametersUseCase,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val thinClientCityOrRegionAnalyticsFacade: ThinClientCityOrRegionAnalyticsFacade,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(uiContext), PostCityOrRegionContract.LiveDataProvider,
    PostCityOrRegionContract.Controller,
    GoForwardPresenter,
    GetParametersPresenter {

    /**
     * True once a failure has triggered an automatic retry, which makes onGetParametersProgress
     * show the error stub loading state. Only a success or onStart sets it back to false, so a
     * retry click after automatic retries also shows that state.
     */
    private var isAutoRetry: Boolean = false

    private val parametersLiveData = PostParametersLiveData(searchHelper, postErrorMessageFactory)
    private val navigationLiveData: MutableLiveData<PostCityOrRegionNavigation> =
        TorvilioMutableLiveData()
    private val searchLiveData = PostSearchLiveData()
    private val sublistMutableLiveData = SublistLiveData(searchHelper)
    /**
     * Holds the error stub texts for the last failure; a success overwrites them, and
     * getErrorStubDescriptionOrEmpty reads the description for analytics.
     */
    private val errorStubLiveData = TorvilioMutableLiveData<ErrorStubViewData>()
    /**
     * Set from the first parameter's title on a successful load, or to an empty string when that
     * title is null.
     */
    private val screenNameMutableLiveData: MutableLiveData<String> = TorvilioMutableLiveData()

    private var requestAttempts = MAX_ATTEMPTS
    /**
     * Start of the current request in elapsedRealtime milliseconds; it is written inside the IO
     * coroutine and read by the result callbacks to compute the request duration.
     */
    private var requestStartTime: AtomicLong = AtomicLong()

    override val postParametersLiveData: LiveData<PostParametersSectionListState>
        get() = parametersLiveData

    override val postNavigationLiveData: LiveData<PostCityOrRegionNavigation>
        get() = navigationLiveData

    override val postSearchLiveData: LiveData<PostSearchState>
        get() = searchLiveData

    override val sublistLiveData: LiveData<PostSublistState>
        get() = sublistMutableLiveData

    override val errorStateLiveData: LiveData<ErrorStubViewData>
        get() = errorStubLiveData

    override val screenNameLiveData: LiveData<String>
        get() = screenNameMutableLiveData

    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        launch(uiContext) {
            navigationLiveData.value =
                PostCityOrRegionNavigation.OpenScreen(
                    nextScreen,
                    postScreenProgress
                )
        }
    }

    override fun onPostFinish() {
        launch(uiContext) {
            navigationLiveData.value = PostCityOrRegionNavigation.PostFinish
        }
    }

    override fun onGetScreensError(exception: Exception) {
        // do nothing
    }

    /**
     * Starts a fresh round with full attempts and the auto-retry flag cleared, then sends the show
     * events and makes the first request.
     */
    override fun onStart() {
        requestAttempts = MAX_ATTEMPTS
        isAutoRetry = false
        sendShowScreenEvent()
        loadParameters()
        launch(ioContext) {
            thinClientCityOrRegionAnalyticsFacade.sendNewCityOrRegionScreenShowedEvent()
        }
    }

    override fun onResume() {
        hideSearch()
    }

    override fun onBackPressed(): Boolean {
        return if (sublistMutableLiveData.isShow) {
            sublistMutableLiveData.hide()
            true
        } else false
    }

    override fun onItemClick(item: PostParameterListItemViewData) {
        if (item.postParameterListItem.sublist.isEmpty()) {
            selectParameterValue(item)
        } else {
            sublistMutableLiveData.show(item.sublist)
        }
    }

    /**
     * Marks the item, then sets IntValue(id) or StringValue(key) depending on isHasId and saves it
     * through the AbTest save use case. Last, it asks goForwardUseCase on ioContext for the next
     * screen.
     */
    private fun selectParameterValue(item: PostParameterListItemViewData) {
        selectItemInAdapter(item)
        item.postParameter.selectedValue =
            if (item.isHasId) PostParameterValue.IntValue(item.id) else PostParameterValue.StringValue(
                item.key
            )
        saveCityOrRegionParameterUseCase.execute(item)
        launch(ioContext) { goForwardUseCase.execute(screenData.name.value, this@PostCityOrRegionViewModelAbTest) }
    }

    override fun onValidationError(errors: List<PostParameterValidationError>) {
    }

    /**
     * Searches the sublist when it is open and the main list otherwise; only the input-started
     * event is sent, with no text-search events.
     */
    override fun onSearchTextChange(text: String) {
        showSearch(
            if (sublistMutableLiveData.isShow) {
                sublistMutableLiveData.search(text)
            } else {
                parametersLiveData.search(text)
            }
        )
        sendInputStartedEvent(text)
    }

    override fun onSearchFocus() {
        showSearch(emptyList())
        sendSearchStartedEvent()
        sendClickSearchRegionEvent()
    }

    override fun onSearchFocusClear() {
        hideSearch()
    }

    /**
     * The duration is taken before the type check, but a first parameter that is not a
     * PostParameterSectionList returns before the result event, so no analytics is sent in that
     * case.
     */
    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        val requestProgressDuration = SystemClock.elapsedRealtime() - requestStartTime.get()
        val sectionList = postParameters.firstOrNull() as? PostParameterSectionList
            ?: return
        launch(uiContext) {
            // A list already in the Show state is kept as it is, so a second success callback does
            // not rebuild the list or lose its selection.
            if (isRegionsLoadedAlready()) {
                return@launch
            }
            screenNameMutableLiveData.value = postParameters.firstOrNull()?.title.orEmpty()
            val items = viewDataMapper.map(sectionList)
            parametersLiveData.show(items, sectionList.search)
            isAutoRetry = false
            // Overwrites the error stub data left by an earlier failure.
            errorStubLiveData.value = ErrorStubViewData("", "", "")
        }
        // The success event is sent from the callback's own thread rather than from a launched
        // coroutine, and it is sent even when the list was already shown.
        thinClientCityOrRegionAnalyticsFacade.sendNewCityOrRegionScreenRequestResultEvent(
            true,
            requestProgressDuration
        )
    }

    /**
     * Example with MAX_ATTEMPTS 3: onStart leaves 2 attempts after the first request. A failure
     * sees 2 > 0 and retries, leaving 1; the next failure retries again, leaving 0; the third
     * failure only shows the error stub.
     */
    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        val requestProgressDuration = SystemClock.elapsedRealtime() - requestStartTime.get()
        launch {
            if (isRegionsLoadedAlready()) {
                return@launch
            }
            parametersLiveData.failed(error)
            // Picks the no-internet or the unknown-error texts by exception type.
            errorStubLiveData.value = getErrorStubViewData(error)
            if (requestAttempts > 0) {
                // Set before loadParameters so that the retry's progress callback shows the error
                // stub loading state instead of plain loading.
                isAutoRetry = true
                loadParameters()
            }
        }
        // Reported even when the failure is ignored because the list is already shown.
        thinClientCityOrRegionAnalyticsFacade.sendNewCityOrRegionScreenRequestResultEvent(
            false,
            requestProgressDuration,
            error
        )
    }

    override fun onGetParametersProgress() {
        launch {
            if (isRegionsLoadedAlready()) {
                return@launch
            }
            if (isAutoRetry) {
                parametersLiveData.value = PostParametersSectionListState.ErrorStubLoading
            } else {
                parametersLiveData.loading()
            }
        }
    }

    /**
     * Called when the error stub appears; it reports the current stub description, or an empty
     * string when no stub data has been set yet.
     */
    fun onErrorStubViewShown() {
        launch(ioContext) {
            val errorDescription = getErrorStubDescriptionOrEmpty()
            thinClientCityOrRegionAnalyticsFacade.sendReloaderViewedEvent(errorDescription)
        }
    }

    /**
     * Gives a manual retry a full new round of MAX_ATTEMPTS requests before loading.
     */
    fun onErrorStubViewRetryClicked() {
        requestAttempts = MAX_ATTEMPTS
        loadParameters()
        launch(ioContext) {
            val errorDescription = getErrorStubDescriptionOrEmpty()
            thinClientCityOrRegionAnalyticsFacade.sendReloaderClickedEvent(errorDescription)
        }
    }

    private fun getErrorStubDescriptionOrEmpty(): String {
        val errorStubData = errorStubLiveData.value
        return errorStubData?.descriptionText ?: ""
    }

    /**
     * Show is the only state counted as loaded, and each GetParametersPresenter callback checks it
     * before changing anything.
     */
    private fun isRegionsLoadedAlready(): Boolean {
        return parametersLiveData.value is PostParametersSectionListState.Show
    }

    /**
     * No-connection, unknown-host, socket-timeout and connect exceptions get the no-internet
     * texts; every other exception gets the unknown-error texts.
     */
    private fun getErrorStubViewData(exception: Exception): ErrorStubViewData {
        return when (exception) {
            is NoConnectionException,
            is UnknownHostException,
            is SocketTimeoutException,
            is ConnectException -> getNoInternetErrorStubViewData()
            else ->
                getUnknownErrorStubViewData()
        }
    }

    private fun getNoInternetErrorStubViewData(): ErrorStubViewData {
        return ErrorStubViewData(
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_title),
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_description),
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_button)
        )
    }

    private fun getUnknownErrorStubViewData(): ErrorStubViewData {
        return ErrorStubViewData(
            resourceManager.getString(R.string.layout_error_stub_view_unknown_error_title),
            resourceManager.getString(R.string.layout_error_stub_view_unknown_error_description),
            resourceManager.getString(R.string.layout_error_stub_view_unknown_error_button)
        )
    }

    /**
     * Does nothing once attempts reach 0. Otherwise the attempt is spent at once on the calling
     * thread, before the request starts, so the check in onGetParametersFailed already sees the
     * reduced count.
     */
    private fun loadParameters() {
        if (requestAttempts <= 0) return
        requestAttempts--
        launch(ioContext) {
            // The start time is stored inside the IO coroutine just before execute, so the
            // measured duration leaves out the time spent dispatching onto ioContext.
            requestStartTime.set(SystemClock.elapsedRealtime())
            getParametersUseCase.execute(screenData, this@PostCityOrRegionViewModelAbTest)
        }
    }

    private fun hideSearch() {
        searchLiveData.hide(sublistMutableLiveData.isShow)
    }

    private fun showSearch(items: List<PostParameterListItemViewData>) {
        searchLiveData.show(items, sublistMutableLiveData.isShow)
    }

    /**
     * No text-search selection event is sent here.
     */
    private fun selectItemInAdapter(item: PostParameterListItemViewData) {
        parametersLiveData.items.markSelected(item.key)
        parametersLiveData.update()
        sublistMutableLiveData.update(searchLiveData.isShow)
    }

    /**
     * Each analytics helper launches separately on ioContext, so no order is guaranteed between
     * events sent by one action.
     */
    private fun sendShowScreenEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }

    private fun sendSearchStartedEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendSearchStartedEvent(screenData.name)
        }
    }

    private fun sendInputStartedEvent(text: String) {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendInputStartedEvent(text, screenData.name)
        }
    }

    private fun sendClickSearchRegionEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendClickSearchRegionEvent()
        }
    }
}
