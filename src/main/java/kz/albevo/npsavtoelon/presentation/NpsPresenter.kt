/*
 * Drives one NPS survey. It loads the survey on ioContext, republishes results and user actions as
 * LiveData for NpsView, and switches screens through a view state machine that calls back into
 * goToState. onConfigSet should run before a load result is handled, because only then do the
 * state factory and the machine exist to show the first Empty screen. Rates and chosen answers are
 * kept both in LiveData and in the state data repository, and later sends and analytics read them
 * back. Use case calls run on ioContext and LiveData writes run on uiContext, all as children of
 * scopeJob, which onDetach cancels.
 */
package kz.albevo.npsavtoelon.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.npsavtoelon.data.mapper.NpsAnswerFactory
import kz.albevo.npsavtoelon.data.model.NpsAnswerLocalData
import kz.albevo.npsavtoelon.domain.model.AnswerSendStatus
import kz.albevo.npsavtoelon.domain.model.InAppReviewData
import kz.albevo.npsavtoelon.domain.model.NpsAnalyticsData
import kz.albevo.npsavtoelon.domain.model.NpsData
import kz.albevo.npsavtoelon.domain.model.NpsSendAnswerData
import kz.albevo.npsavtoelon.domain.model.NpsSendStatusData
import kz.albevo.npsavtoelon.domain.presenter.LoadNpsPresenter
import kz.albevo.npsavtoelon.domain.presenter.SendNpsAnswerPresenter
import kz.albevo.npsavtoelon.domain.repository.NpsInAppReviewRepository
import kz.albevo.npsavtoelon.domain.repository.NpsStateDataRepository
import kz.albevo.npsavtoelon.domain.usecase.AppReviewUseCase
import kz.albevo.npsavtoelon.domain.usecase.LoadNpsUseCase
import kz.albevo.npsavtoelon.domain.usecase.SendNpsAnswerUseCase
import kz.albevo.npsavtoelon.domain.viewstate.DefaultViewStateMachine
import kz.albevo.npsavtoelon.domain.viewstate.State
import kz.albevo.npsavtoelon.domain.viewstate.StateNavigator
import kz.albevo.npsavtoelon.domain.viewstate.ViewStateMachine
import kz.albevo.npsavtoelon.presentation.model.LoadNpsStatus
import kz.albevo.npsavtoelon.presentation.model.NpsAnswerSendStatus
import kz.albevo.npsavtoelon.presentation.model.NpsViewCloseType
import kz.albevo.npsavtoelon.presentation.model.PresentationConfig
import kz.albevo.npsavtoelon.presentation.model.RateAndNpsData
import kz.albevo.npsavtoelon.presentation.model.RateViewData
import kz.albevo.npsavtoelon.presentation.state.StateFactory
import kz.albevo.npsavtoelon.presentation.state.allstates.ThanksReviewState
import kz.albevo.sdk.util.model.Response

private const val NO_QUESTION_ID = ""
/**
 * Default rateCount, so each rating scale that is reported or sent has five options unless
 * rateCount is changed.
 */
private const val FIVE_RATE_COUNT = 5
/**
 * Fallback rate whenever the rate LiveData is empty; with the defaults, an unrated send or
 * analytics event reports rate 5 of rateCount 5.
 */
private const val EMPTY_RATE = 5

private const val DEFAULT_PAGE = "advert"

class NpsPresenter(
    private val loadNpsUseCase: LoadNpsUseCase,
    private val sendNpsAnswerUseCase: SendNpsAnswerUseCase,
    private val appReviewUseCase: AppReviewUseCase,
    internal val npsInAppReviewRepository: NpsInAppReviewRepository,
    private val npsStateDataRepository: NpsStateDataRepository,
    internal val iconProvider: NpsIconProvider,
    private val npsAnswerFactory: NpsAnswerFactory,
    private val viewStateMachineFactory: ViewStateMachineFactory,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : NpsContract.Presenter, CoroutineScope,
        LoadNpsPresenter,
        SendNpsAnswerPresenter,
        StateNavigator {

    /**
     * Recomputed on every access by combining uiContext with scopeJob. Launch calls that pass
     * ioContext replace only the dispatcher, so those coroutines are children of scopeJob too.
     */
    override val coroutineContext: CoroutineContext
        get() = uiContext + scopeJob

    /**
     * Never replaced, so once onDetach cancels it, later launch calls on this presenter start
     * already cancelled and their bodies do not run.
     */
    private val scopeJob: Job = Job()

    /**
     * Each public property exposes the matching underscore field as read-only LiveData; the
     * presenter writes its values into the underscore fields.
     */
    override val loadNpsStatusLiveData: LiveData<LoadNpsStatus>
        get() = _loadNpsStatusLiveData
    override val closeNpsLiveData: LiveData<NpsViewCloseType>
        get() = _closeNpsLiveData
    override val sendClickLiveData: LiveData<RateAndNpsData>
        get() = _sendClickLiveData
    override val sendPresetClickLiveData: LiveData<NpsAnalyticsData>
        get() = _sendPresetClickedLiveData
    override val npsAnswerSendStatusLiveData: LiveData<NpsAnswerSendStatus>
        get() = _npsAnswerSendStatusLiveData
    override val npsDataLiveData: LiveData<NpsData>
        get() = _npsDataLiveData
    override val npsRateLiveData: LiveData<RateViewData>
        get() = _npsRateLiveData
    override val showInAppReviewLiveData: LiveData<Unit>
        get() = _showInAppReviewLiveData
    override val shownThanksReviewLiveData: LiveData<Unit>
        get() = _shownThanksReviewLiveData
    override val clickThanksReviewLiveData: LiveData<ThanksReviewState.ClickType>
        get() = _clickThanksReviewLiveData
    override val currentScreenNameLiveData: LiveData<String>
        get() = _currentScreenNameLiveData

    /**
     * Page reported with each answer; onConfigSet replaces it with config.page, or with advert
     * when that is null.
     */
    private var page: String = "advert"
    /**
     * Set by onConfigSet and passed unchanged into every answer; null until then.
     */
    private var sectionLabel: String? = null
    private var categoryLabel: String? = null
    /**
     * Passed to the load use case and copied into every rate, analytics and status value built
     * here.
     */
    internal var rateCount: Int = FIVE_RATE_COUNT
    /**
     * First entry of the events passed to onAttach, or null for an empty list. The
     * independentEvent parameter of onConfigSet only selects the state machine and never writes
     * this field.
     */
    private var independentEvent: String? = null

    /**
     * Null until onConfigSet; while it is null, goToState and the first screen after a successful
     * load do nothing.
     */
    internal var stateFactory: StateFactory? = null
    /**
     * Null until onConfigSet; until then getNavigationHandler falls back to a new default machine.
     */
    private var viewStateMachine: ViewStateMachine? = null

    private val _loadNpsStatusLiveData: MutableLiveData<LoadNpsStatus> = TorvilioMutableLiveData()
    private val _closeNpsLiveData: MutableLiveData<NpsViewCloseType> = TorvilioMutableLiveData()
    private val _sendClickLiveData: MutableLiveData<RateAndNpsData> = TorvilioMutableLiveData()
    private val _sendPresetClickedLiveData: MutableLiveData<NpsAnalyticsData> = TorvilioMutableLiveData()
    private val _npsAnswerSendStatusLiveData: MutableLiveData<NpsAnswerSendStatus> = TorvilioMutableLiveData()
    internal val _npsDataLiveData: MutableLiveData<NpsData> = TorvilioMutableLiveData()
    private val _npsRateLiveData: MutableLiveData<RateViewData> = TorvilioMutableLiveData()
    private val _currentScreenNameLiveData: MutableLiveData<String> = TorvilioMutableLiveData()
    internal val _showInAppReviewLiveData: MutableLiveData<Unit> = TorvilioMutableLiveData()
    private val _shownThanksReviewLiveData: MutableLiveData<Unit> = TorvilioMutableLiveData()
    private val _clickThanksReviewLiveData: MutableLiveData<ThanksReviewState.ClickType> = TorvilioMutableLiveData()

    /**
     * Runs the load on ioContext and passes this presenter as the LoadNpsPresenter callback, whose
     * success and failure methods switch to uiContext before touching LiveData. Only the first
     * event name is used: for the list [a, b], the load runs with independentEvent a.
     */
    override fun onAttach(npsEvents: List<String>, forceShow: Boolean) {
        launch(context = ioContext) {
            independentEvent = npsEvents.firstOrNull()

            loadNpsUseCase.execute(this@NpsPresenter, rateCount, independentEvent, forceShow)
        }
    }

    /**
     * Cancels every coroutine this presenter has launched, including pending loads and sends;
     * results that arrive afterwards are not published.
     */
    override fun onDetach() {
        scopeJob.cancel()
    }

    /**
     * Each call rebuilds the in-app review settings, the state factory and the state machine, so a
     * second call replaces all three. It must come before the load result for the first screen to
     * appear.
     */
    override fun onConfigSet(config: PresentationConfig, sectionLabel: String?, categoryLabel: String?, independentEvent: String?) {
        this.sectionLabel = sectionLabel
        this.categoryLabel = categoryLabel
        initInAppReviewRepository(config.inAppReviewData)
        initStateFactory(config)
        initNavigationHandler(independentEvent)
        // Example: when config.page is null, page becomes advert. NpsView has already fallen back
        // to its XML page before this point.
        this.page = config.page ?: "advert"
    }

    /**
     * Saves the rate to the repository first, then publishes it together with rateCount. Later
     * sends, preset analytics and status events read the rate back from this LiveData, not from
     * the repository.
     */
    override fun onRateButtonClicked(rate: Int) {
        saveUserRate(rate)
        _npsRateLiveData.value = RateViewData(rate = rate, rateCount = rateCount)
    }

    /**
     * The send is only launched here on ioContext; this method publishes the analytics value
     * without waiting for the send. Its outcome arrives later through onSendAnswerSuccess or
     * onSendAnswerError.
     */
    override fun onPresetSendClicked(chosenAnswerIds: Set<String>, comment: String?) {
        // Stored first so that the send status handlers can read the same ids back from the
        // repository.
        saveChosenAnswerIds(chosenAnswerIds)

        sendNpsAnswer(chosenAnswerIds, comment)

        // Falls back when nothing has been rated: with no rate clicked, the event carries rate 5
        // with rateCount 5.
        _sendPresetClickedLiveData.value = NpsAnalyticsData(
            questionType = getNpsQuestionType(),
            questionId = getQuestionId(),
            rate = getRate(),
            rateCount = rateCount,
            chosenAnswerIds = chosenAnswerIds,
        )
    }

    override fun onThanksReviewShown() {
        _shownThanksReviewLiveData.value = Unit
    }

    /**
     * Only forwarded to the view; NpsView reports the click and opens the in-app review for every
     * click type.
     */
    override fun onThanksReviewClicked(clickType: ThanksReviewState.ClickType) {
        _clickThanksReviewLiveData.value = clickType
    }

    // region LoadNpsPresenter
    override fun onLoadNpsSuccess(data: NpsData, forceShow: Boolean) {
        // Runs on uiContext because it writes LiveData. The survey is published when shouldShow or
        // forceShow is true; for example, shouldShow false with forceShow true still shows it.
        // Otherwise only Empty is posted.
        launch {
            if (data.shouldShow || forceShow) {
                _loadNpsStatusLiveData.value = LoadNpsStatus.Success(data, rateCount)
                _npsDataLiveData.value = data
                // True only if onConfigSet stored both review flags as true; the view then
                // initialises its in-app review handler.
                if (npsInAppReviewRepository.getIsInAppReviewEnabled()) {
                    _showInAppReviewLiveData.value = Unit
                }

                // If onConfigSet has not run yet, the status and data are still published, but no
                // screen is created.
                val stateFactory = stateFactory ?: return@launch

                val icons = iconProvider.getQuestionRateIcons()
                // The machine, the data and the icons are handed to the factory before the Empty
                // state is made. makeNpsState may return null, and in that case nothing is shown.
                stateFactory.also {
                    it.setViewStateNavigationHandler(getNavigationHandler(), data, icons)
                }.makeNpsState(State.Empty)?.also { viewState ->
                    viewState.onShow()
                }
            } else
                _loadNpsStatusLiveData.value = LoadNpsStatus.Empty
        }
    }

    /**
     * The exception is dropped; the view only receives Error and reports the survey as
     * unavailable.
     */
    override fun onLoadNpsFail(exception: Exception) {
        launch {
            _loadNpsStatusLiveData.value = LoadNpsStatus.Error
        }
    }
    // endregion

    // region SendNpsAnswerPresenter
    override fun onSendAnswerSuccess(data: NpsSendStatusData) {
        // Combines the current rate and loaded data with the returned status and answer id. Chosen
        // ids come from the repository and fall back to an empty set when reading them gives an
        // Error.
        launch {
            _npsAnswerSendStatusLiveData.value = NpsAnswerSendStatus.NpsAnswerSuccess(
                rateAndNpsData = getRateAndNpsData(),
                status = AnswerSendStatus(
                    status = data.status,
                    answerId = data.answerId
                ),
                chosenAnswerIds = when (val ids = npsStateDataRepository.getChosenAnswerIds()) {
                    is Response.Success -> ids.result
                    is Response.Error -> emptySet()
                }
            )
        }
    }

    /**
     * Same as the success case but without a status; the view reports it through
     * onSendAnswerError.
     */
    override fun onSendAnswerError(error: Exception) {
        launch {
            _npsAnswerSendStatusLiveData.value = NpsAnswerSendStatus.NpsAnswerError(
                rateAndNpsData = getRateAndNpsData(),
                chosenAnswerIds = when (val ids = npsStateDataRepository.getChosenAnswerIds()) {
                    is Response.Success -> ids.result
                    is Response.Error -> emptySet()
                }
            )
        }
    }
    // endregion

    override fun onCloseNpsDelayed() {
        // Only posts the close type; NpsView calls onNpsCloseClickedWithDelay for Delay and
        // onNpsCloseClicked for Normal.
        _closeNpsLiveData.value = NpsViewCloseType.Delay
    }

    override fun onCloseNps() {
        _closeNpsLiveData.value = NpsViewCloseType.Normal
    }

    /**
     * Called by the view state machine for each transition, including transitions to None. Nothing
     * happens before onConfigSet, and a null state from the factory is skipped.
     */
    override fun goToState(state: State) {
        stateFactory?.also { stateFactory ->
            stateFactory.makeNpsState(state)?.let { state ->
                state.onShow()
            }
        }
    }

    /**
     * Stores the name that NpsView later returns from screenName.
     */
    override fun onScreenOpened(screenName: String) {
        _currentScreenNameLiveData.value = screenName
    }

    /**
     * Example: shouldUseInAppReview true with isInAppReviewEnabled false stores disabled; both
     * flags must be true to enable it.
     */
    private fun initInAppReviewRepository(inAppReviewData: InAppReviewData) {
        npsInAppReviewRepository.apply {
            setIsInAppReviewEnabled(
                inAppReviewData.shouldUseInAppReview && inAppReviewData.isInAppReviewEnabled
            )
            setMinRateForSendAppReview(inAppReviewData.minRateForSendAppReview)
        }
    }

    /**
     * Replaced on each onConfigSet call, carrying config.view and this presenter.
     */
    private fun initStateFactory(config: PresentationConfig) {
        stateFactory = StateFactory(config.view, this, this)
    }

    /**
     * The event chooses the machine: the two trigger events get the TriggerFeedback flow, and any
     * other value, including null, gets the default one.
     */
    private fun initNavigationHandler(event: String?) {
        viewStateMachine = viewStateMachineFactory.getViewStateMachine(event, this, appReviewUseCase)
    }

    /**
     * While onConfigSet has not run, each call builds a fresh default machine.
     */
    internal fun getNavigationHandler(): ViewStateMachine {
        return viewStateMachine ?: getDefaultNavigationHandler()
    }

    private fun getDefaultNavigationHandler(): ViewStateMachine {
        return DefaultViewStateMachine(this, appReviewUseCase)
    }

    /**
     * The answer data is built inside the coroutine, so the rate and question id are read when the
     * coroutine runs, not when this method is called.
     */
    private fun sendNpsAnswer(chosenReasonIds: Set<String> = emptySet(), comment: String? = null) {
        launch(context = ioContext) {
            sendNpsAnswerUseCase.execute(this@NpsPresenter, null,
                    getNpsSendAnswerData(chosenReasonIds, comment))
        }
    }

    /**
     * Fills the answer from the stored labels, page, question id, current rate and rateCount, then
     * lets the answer factory turn it into the payload that is sent.
     */
    private suspend fun getNpsSendAnswerData(
        chosenReasonIds: Set<String> = emptySet(),
        comment: String? = null,
    ): NpsSendAnswerData {
        val npsAnswerLocalData =
            NpsAnswerLocalData(
                sectionLabel = sectionLabel,
                categoryLabel = categoryLabel,
                questionId = getQuestionId(),
                page = page,
                rate = _npsRateLiveData.value?.rate ?: EMPTY_RATE,
                rateCount = rateCount,
                chosenReasonIds = chosenReasonIds,
                comment = comment,
            )

        return npsAnswerFactory.makeNpsAnswer(npsAnswerLocalData)
    }

    private fun saveChosenAnswerIds(chosenAnswerIds: Set<String>) {
        npsStateDataRepository.setChosenAnswerIds(chosenAnswerIds)
    }

    private fun saveUserRate(rate: Int) {
        npsStateDataRepository.setRate(rate)
    }

    private fun getNpsQuestionType(): String {
        return _npsDataLiveData.value?.questionData?.type ?: ""
    }

    private fun getQuestionId(): String {
        return _npsDataLiveData.value?.questionData?.id ?: ""
    }

    /**
     * Example: when the rate LiveData is empty, this returns EMPTY_RATE, which is 5.
     */
    private fun getRate(): Int {
        return _npsRateLiveData.value?.rate ?: EMPTY_RATE
    }

    /**
     * npsData stays null when nothing has been loaded. The rate falls back to 5 and rateCount to
     * the field, so with no rate clicked the result is 5 of 5.
     */
    private fun getRateAndNpsData(): RateAndNpsData {
        return RateAndNpsData(_npsDataLiveData.value, RateViewData(_npsRateLiveData.value?.rate
                ?: EMPTY_RATE, _npsRateLiveData.value?.rateCount ?: rateCount))
    }
}
