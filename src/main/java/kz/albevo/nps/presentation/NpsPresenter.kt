/*
 * Drives an NPS survey. It loads survey data on an IO dispatcher, receives load and send results
 * as callbacks, and republishes them through LiveData on the UI context. When data arrives and
 * should be shown, it maps the data to view data, builds a view state machine that matches
 * npsKind, and shows the first state through the StateFactory made from the config. User actions
 * come back through the listener methods: rates and comments are sent on IO while the matching
 * LiveData updates at once. All coroutines share one Job, so onDetach cancels any pending work.
 */
package kz.albevo.nps.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.nps.domain.model.AdditionalAnswerParams
import kz.albevo.npsavtoelon.domain.model.AnswerSendStatus
import kz.albevo.nps.domain.model.NpsData
import kz.albevo.nps.domain.model.NpsKind
import kz.albevo.nps.domain.repository.NpsInAppReviewRepository
import kz.albevo.nps.domain.repository.NpsRateRepository
import kz.albevo.nps.domain.usecase.InAppReviewUseCase
import kz.albevo.nps.domain.usecase.LoadNpsPresenter
import kz.albevo.nps.domain.usecase.LoadNpsUseCase
import kz.albevo.nps.domain.usecase.SendNpsAnswerPresenter
import kz.albevo.nps.domain.usecase.SendNpsAnswerUseCase
import kz.albevo.nps.domain.viewstate.EmojiViewStateMachine
import kz.albevo.nps.domain.viewstate.NumbersViewStateMachine
import kz.albevo.nps.domain.viewstate.State
import kz.albevo.nps.domain.viewstate.StateNavigator
import kz.albevo.nps.domain.viewstate.ViewStateMachine
import kz.albevo.nps.presentation.localization.SimpleLocaleHelper
import kz.albevo.nps.presentation.mapper.NpsViewDataMapper
import kz.albevo.nps.presentation.model.LoadNpsStatus
import kz.albevo.nps.presentation.model.NpsAnswerSendStatus
import kz.albevo.nps.presentation.model.NpsViewCloseType
import kz.albevo.nps.presentation.model.NpsViewData
import kz.albevo.nps.presentation.model.PresentationConfig
import kz.albevo.nps.presentation.model.RateAndNpsData
import kz.albevo.nps.presentation.state.StateFactory

private const val EMPTY_RATE = 0

private const val NO_QUESTION_ID = ""

private const val DEFAULT_PAGE = "advert"

internal class NpsPresenter(
    private val loadNpsUseCase: LoadNpsUseCase,
    private val sendNpsAnswerUseCase: SendNpsAnswerUseCase,
    private val inAppReviewUseCase: InAppReviewUseCase,
    private val npsRepository: NpsRateRepository,
    private val npsInAppReviewRepository: NpsInAppReviewRepository,
    private val npsViewDataMapper: NpsViewDataMapper,
    private val npsKind: NpsKind,
    private val simpleLocaleHelper: SimpleLocaleHelper,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : NpsContract.Presenter, CoroutineScope, LoadNpsPresenter, SendNpsAnswerPresenter, StateNavigator {

    /**
     * Parent of every coroutine launched here; once onDetach cancels it, any new launch on this
     * scope is cancelled straight away, so the presenter cannot be reused after detach.
     */
    private val scopeJob = Job()
    /**
     * Page reported with each stored rate; onConfigSet overwrites it and falls back to "advert"
     * when the config has none.
     */
    private var page: String = "advert"
    private var answerParams: Map<String, String>? = null

    /**
     * A launch without an explicit context runs on uiContext, which is why the result callbacks
     * wrap their LiveData writes in launch.
     */
    override val coroutineContext: CoroutineContext
        get() = uiContext + scopeJob

    override val loadNpsStatusLiveData: MutableLiveData<LoadNpsStatus> = TorvilioMutableLiveData<LoadNpsStatus>()

    private val closeNps: MutableLiveData<NpsViewCloseType> = TorvilioMutableLiveData<NpsViewCloseType>()
    override val closeNpsLiveData: LiveData<NpsViewCloseType> get() = closeNps

    override val sendClickLiveData: MutableLiveData<RateAndNpsData> = TorvilioMutableLiveData<RateAndNpsData>()

    override val npsAnswerSendStatusLiveData: MutableLiveData<NpsAnswerSendStatus> =
        TorvilioMutableLiveData<NpsAnswerSendStatus>()

    override val npsViewDataLiveData: MutableLiveData<NpsViewData> = TorvilioMutableLiveData<NpsViewData>()

    override val npsRateLiveData: MutableLiveData<Int> = TorvilioMutableLiveData<Int>()

    override val changeRatingEventLiveData: MutableLiveData<Unit> = TorvilioMutableLiveData<Unit>()

    override val showInAppReviewLiveData: MutableLiveData<Unit> = TorvilioMutableLiveData<Unit>()

    override val shownThanksReviewLiveData: MutableLiveData<Unit> = TorvilioMutableLiveData<Unit>()

    override val clickThanksReviewLiveData: MutableLiveData<Unit> = TorvilioMutableLiveData<Unit>()

    /**
     * Null until onConfigSet runs; while it is null, loaded data is still published, but no view
     * state is shown and goToState does nothing.
     */
    private var stateFactory: StateFactory? = null

    /**
     * Passes itself as the LoadNpsPresenter, so the use case can report back through
     * onNpsLoadSuccess or onNpsLoadError.
     */
    override fun onAttach(npsEvents: List<String>) {
        launch(ioContext) {
            loadNpsUseCase.execute(this@NpsPresenter, npsEvents.firstOrNull())
        }
    }

    override fun onDetach() {
        scopeJob.cancel()
    }

    override fun onConfigSet(config: PresentationConfig, answerParams: Map<String, String>?) {
        this.answerParams = answerParams
        // This must run before load results arrive; otherwise onNpsLoadSuccess skips the state
        // setup.
        initStateFactory(config)
        this.page = config.page ?: "advert"
    }

    /**
     * The stored rate carries the current question id, page and template params; the LiveData is
     * set at once, without waiting for the save.
     */
    override fun onRateButtonClicked(rate: Int) {
        launch(ioContext) {
            npsRepository.setRate(rate, getAdditionalAnswerParams())
        }
        npsRateLiveData.value = rate
    }

    override fun onCommentSendClicked(comment: String?) {
        launch(ioContext) {
            sendNpsAnswerUseCase.execute(this@NpsPresenter, comment)
        }
        // Emits the current view data with the latest rate (0 if none was picked) before the send
        // result is known.
        sendClickLiveData.value = getRateAndNpsData()
    }

    override fun onChangeRatingClicked() {
        changeRatingEventLiveData.value = Unit
    }

    override fun onThanksReviewShown() {
        shownThanksReviewLiveData.value = Unit
    }

    override fun onThanksReviewButtonClicked() {
        clickThanksReviewLiveData.value = Unit
    }

    override fun onNpsLoadSuccess(npsData: NpsData) {
        launch {
            // A survey flagged as not to be shown ends as Empty, so no view data or state is
            // produced for it.
            if (!npsData.shouldShow) {
                loadNpsStatusLiveData.value = LoadNpsStatus.Empty
                return@launch
            }
            loadNpsStatusLiveData.value = LoadNpsStatus.Success(npsData)

            // View data is published before the state machine is set up, so later rate saves can
            // read its question id.
            val mappedNpsViewData = npsViewDataMapper.mapToNpsViewData(npsData)
            npsViewDataLiveData.value = mappedNpsViewData
            if (npsInAppReviewRepository.isInAppReviewEnabled()) {
                showInAppReviewLiveData.value = Unit
            }
            stateFactory?.apply {
                setViewStateNavigationHandler(
                    viewStateMachine = getNavigationHandler(),
                    npsViewData = mappedNpsViewData
                )

                // State.Empty is the first state shown for either survey kind.
                makeNpsState(State.Empty)?.onShow()
            }
        }
    }

    override fun onNpsLoadError(error: Exception) {
        launch {
            loadNpsStatusLiveData.value = LoadNpsStatus.Error
        }
    }

    /**
     * Reads the rate and data as they are when this coroutine runs on the UI context, not as they
     * were when the send began.
     */
    override fun onSendAnswerSuccess(status: AnswerSendStatus) {
        launch {
            npsAnswerSendStatusLiveData.value =
                NpsAnswerSendStatus.NpsAnswerSuccess(getRateAndNpsData(), status)
        }
    }

    override fun onSendAnswerError(error: Exception) {
        launch {
            npsAnswerSendStatusLiveData.value =
                NpsAnswerSendStatus.NpsAnswerError(getRateAndNpsData())
        }
    }

    override fun onCloseNpsDelayed() {
        // Delay and Normal let the view tell a delayed close from an immediate one.
        closeNps.value = NpsViewCloseType.Delay
    }

    override fun onCloseNps() {
        closeNps.value = NpsViewCloseType.Normal
    }

    /**
     * Builds and shows the requested state. The StateFactory gets this presenter as action
     * listener and close callback, so shown states report back here.
     */
    override fun goToState(state: State) {
        stateFactory?.makeNpsState(state)?.onShow()
    }

    private fun initStateFactory(config: PresentationConfig) {
        stateFactory = StateFactory(
            npsView = config.view,
            npsActionListener = this,
            closeNpsCallback = this,
            simpleLocaleHelper = simpleLocaleHelper
        )
    }

    private fun getNavigationHandler(): ViewStateMachine {
        // Numbers surveys get a plain state machine; only emoji surveys also receive the in-app
        // review use case.
        return when (npsKind) {
            NpsKind.Numbers -> NumbersViewStateMachine(this)
            NpsKind.Emojis -> EmojiViewStateMachine(this, inAppReviewUseCase)
        }
    }

    private fun getAdditionalAnswerParams(): AdditionalAnswerParams {
        // The question id is empty while view data has not loaded yet.
        val questionId = npsViewDataLiveData.value?.questionId.orEmpty()
        return AdditionalAnswerParams(questionId, page, answerParams)
    }

    private fun getRateAndNpsData(): RateAndNpsData {
        val npsViewData = npsViewDataLiveData.value
        val npsData = npsViewData?.npsData
        // npsData is null when nothing has loaded, and the rate is 0 when nothing has been rated.
        return RateAndNpsData(npsData, npsRateLiveData.value ?: 0)
    }
}
