/*
 * Hosts the NPS survey in a FrameLayout that is its own lifecycle owner: CREATED after
 * construction, RESUMED while attached and observing the presenter, and DESTROYED after detaching.
 * It reads the page and event names from XML attributes and starts the presenter's load on attach.
 * It turns presenter LiveData into NpsViewListener and NpsInAppReviewHandler calls. The host
 * should call setNpsConfig and set its listeners before results arrive; detaching clears all of
 * the listeners.
 */
package kz.albevo.npsavtoelon.presentation

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.npsavtoelon.R
import kz.albevo.npsavtoelon.domain.model.InAppReviewData
import kz.albevo.npsavtoelon.domain.model.NpsAnalyticsData
import kz.albevo.npsavtoelon.domain.model.NpsData
import kz.albevo.npsavtoelon.presentation.model.LoadNpsStatus
import kz.albevo.npsavtoelon.presentation.model.NpsAnswerSendStatus
import kz.albevo.npsavtoelon.presentation.model.NpsViewCloseType
import kz.albevo.npsavtoelon.presentation.model.PresentationConfig
import kz.albevo.npsavtoelon.presentation.model.RateAndNpsData
import kz.albevo.npsavtoelon.presentation.model.RateViewData
import kz.albevo.npsavtoelon.presentation.state.allstates.ThanksReviewState
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeListener
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val EMPTY_RATE = 0
private const val NPS_EVENT_SEPARATOR = ","

class NpsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val forceShow: Boolean = false
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner {

    /**
     * Owned by this view and driven by hand, because a View has no lifecycle of its own; LiveData
     * delivers only to observers whose owner is at least STARTED.
     */
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Koin inject is lazy, so the manager is resolved on first use rather than at construction.
     */
    private val keyboardVisibilityChangeManager: KeyboardVisibilityChangeManager by inject()
    private lateinit var presentationConfig: PresentationConfig

    /**
     * Представление, в котором отображается [NpsView]
     */
    private var dialogView: View? = null
    /**
     * Cleared on detach, so the host must set it again after reattaching to keep receiving events.
     */
    private var npsViewListener: NpsViewListener? = null
    private var npsDetachListener: NpsDetachListener? = null
    /**
     * Also cleared on detach; review calls are skipped while it is null.
     */
    private var npsInAppReviewHandler: NpsInAppReviewHandler? = null
    /**
     * Lazily resolved once, so onAttach, onConfigSet and onDetach all reach the same instance for
     * the life of this view.
     */
    private val presenter: NpsContract.Presenter by inject()
    /**
     * Read from the npsPageName attribute at construction; used when setNpsConfig gets a null
     * page.
     */
    private val defaultPage: String? = getPage(attrs)

    /** События вызова nps */
    private var npsEvents: List<String> = getNpsEvents(attrs)

    /**
     * Starts the lifecycle at CREATED and inflates the survey layout into this frame.
     */
    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        addView(inflate(context, R.layout.layout_nps_view, null))
    }

    /**
     * Текущий экран, на котором происходит отображение
     */
    private var currentScreen: String = ""

    /**
     * Определяем, что происходит первый цикл onAttachedToWindow
     */
    private var isFirstTime: Boolean = true

    /**
     * Observers are added on every attach, since detach removes them. The load starts only while
     * isFirstTime is true, and it passes the current npsEvents and forceShow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeLiveData()
        if (isFirstTime) {
            presenter.onAttach(npsEvents, forceShow)
        }
    }

    /**
     * Listeners are cleared before the presenter is cancelled and the observers are removed, so no
     * survey event reaches npsViewListener once detaching starts. The detach listener is told
     * after the cancel and then dropped.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Uses rootView as the key, matching the registration in
        // setOnKeyboardVisibilityChangeListener.
        keyboardVisibilityChangeManager.removeKeyboardVisibilityChangeListener(rootView)
        npsViewListener = null
        npsInAppReviewHandler = null
        presenter.onDetach()
        npsDetachListener?.onDetached()
        npsDetachListener = null
        removeLiveDataObservers()
    }

    /**
     * С помощью этого метода передаем конфигурацию в [NpsView].
     */
    fun setNpsConfig(
        npsPage: String?,
        dialogView: View?,
        inAppReviewData: InAppReviewData,
        sectionLabel: String? = null,
        categoryLabel: String? = null,
        independentEvent: String? = null
    ) {
        // Page precedence is the npsPage argument, then the XML page, then advert inside the
        // presenter; for example, null with an XML page of search gives search.
        presentationConfig = PresentationConfig(
            this,
            npsPage ?: defaultPage,
            dialogView,
            inAppReviewData
        )
        // Must run before the load result is handled, or the presenter has no state factory to
        // show the first screen.
        presenter.onConfigSet(presentationConfig, sectionLabel, categoryLabel, independentEvent)
        this.dialogView = dialogView
    }

    /**
     * Метод для переопределения слушателя изменения видимости клавиатуры.
     */
    internal fun setOnKeyboardVisibilityChangeListener(
        onKeyboardVisibilityChangeListener: KeyboardVisibilityChangeListener
    ) {
        keyboardVisibilityChangeManager.setKeyboardVisibilityChangeListener(
            rootView,
            onKeyboardVisibilityChangeListener
        )
    }

    /**
     * Возвращает данные, которые необходимы для получения аналитики по показу фидбека [NpsView]
     */
    internal val npsAnalyticsData: NpsAnalyticsData?
        get() {
            // Snapshot of the presenter's current values: null when no survey is loaded, and
            // rating 0 with rateCount null when no rate was clicked.
            val rateViewData: RateViewData? =
                this.presenter.npsRateLiveData.value
            val npsData = this.presenter.npsDataLiveData.value

            return npsData?.toNpsAnalyticsData(
                rating = rateViewData?.rate ?: 0,
                rateCount = rateViewData?.rateCount
            )
        }

    /**
     * Подписка на наблюдение за изменением LiveData
     */
    private fun observeLiveData() = with(presenter) {
        // Resumed first so that every observer is active as soon as it is added.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        observeNonNull(loadNpsStatusLiveData, this@NpsView, ::handleLoadNpsStatus)
        observeOnce(closeNpsLiveData, this@NpsView, ::handleCloseNps)
        observeNonNull(sendClickLiveData, this@NpsView, ::handleSendClick)
        observeNonNull(npsAnswerSendStatusLiveData, this@NpsView, ::handleNpsAnswerSendStatus)
        observeOnce(npsRateLiveData, this@NpsView) {
            npsViewListener?.onRateClick(it.rate, it.rateCount)
        }
        observeOnce(sendPresetClickLiveData, this@NpsView) {
            npsViewListener?.onSendPresetClick(it)
        }
        // Fires after a load when in-app review is enabled; the handler must be set by then, or
        // the call is skipped.
        observeOnce(showInAppReviewLiveData, this@NpsView) {
            npsInAppReviewHandler?.initInAppReview()
        }
        observeOnce(shownThanksReviewLiveData, this@NpsView) {
            npsViewListener?.onNpsThanksReviewShown()
        }
        observeOnce(clickThanksReviewLiveData, this@NpsView, ::handleThanksReviewClicked)
        // Keeps the latest screen name for screenName.
        observeNonNull(currentScreenNameLiveData, this@NpsView) {
            currentScreen = it
        }
    }

    /**
     * Удаляет подписки на изменение LiveData
     */
    private fun removeLiveDataObservers() {
        // Marking the owner DESTROYED also makes LiveData drop the observers tied to it; the
        // explicit removals below cover each of the ten observed LiveData.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        presenter.run {
            loadNpsStatusLiveData.removeObservers(this@NpsView)
            closeNpsLiveData.removeObservers(this@NpsView)
            sendClickLiveData.removeObservers(this@NpsView)
            npsAnswerSendStatusLiveData.removeObservers(this@NpsView)
            npsRateLiveData.removeObservers(this@NpsView)
            showInAppReviewLiveData.removeObservers(this@NpsView)
            shownThanksReviewLiveData.removeObservers(this@NpsView)
            clickThanksReviewLiveData.removeObservers(this@NpsView)
            sendPresetClickLiveData.removeObservers(this@NpsView)
            currentScreenNameLiveData.removeObservers(this@NpsView)
        }
    }

    /**
     * Success reports the loaded question with rateCount but no rating. Error and Empty both
     * become onNpsUnavailable, so the host cannot tell them apart.
     */
    private fun handleLoadNpsStatus(loadNpsStatus: LoadNpsStatus) {
        when (loadNpsStatus) {
            is LoadNpsStatus.Success -> {
                npsViewListener?.onNpsShown(
                    loadNpsStatus.npsData.toNpsAnalyticsData(rateCount = loadNpsStatus.rateCount),
                )
            }

            is LoadNpsStatus.Error, is LoadNpsStatus.Empty -> {
                npsViewListener?.onNpsUnavailable()
            }
        }
    }

    /**
     * Any other close type falls into the empty else branch and is ignored.
     */
    private fun handleCloseNps(closeType: NpsViewCloseType) {
        when (closeType) {
            NpsViewCloseType.Normal -> {
                npsViewListener?.onNpsCloseClicked()
            }
            NpsViewCloseType.Delay -> {
                npsViewListener?.onNpsCloseClickedWithDelay()
            }
            else -> {}
        }
    }

    /**
     * Отправляет аналитику о событии клика по кнопке "Отправить"
     * при вводе ответа пользователем
     */
    private fun handleSendClick(rateAndNpsData: RateAndNpsData) = rateAndNpsData.npsData?.toNpsAnalyticsData(
        rating = rateAndNpsData.rateViewData.rate,
        rateCount = rateAndNpsData.rateViewData.rateCount
    )?.let { npsViewListener?.onSendClick(it) }

    /**
     * Both branches are dropped when no NpsData was loaded. Only success carries the answer id as
     * responseId; both carry the chosen ids the presenter read from the repository.
     */
    private fun handleNpsAnswerSendStatus(npsAnswerSendStatus: NpsAnswerSendStatus) {
        when (npsAnswerSendStatus) {
            is NpsAnswerSendStatus.NpsAnswerSuccess -> {
                npsAnswerSendStatus.rateAndNpsData.npsData?.toNpsAnalyticsData(
                    rating = npsAnswerSendStatus.rateAndNpsData.rateViewData.rate,
                    rateCount = npsAnswerSendStatus.rateAndNpsData.rateViewData.rateCount,
                    responseId = npsAnswerSendStatus.status.answerId,
                    chosenAnswerIds = npsAnswerSendStatus.chosenAnswerIds,
                )?.let { npsViewListener?.onSendAnswerSuccess(it) }
            }

            is NpsAnswerSendStatus.NpsAnswerError -> {
                npsAnswerSendStatus.rateAndNpsData.npsData?.toNpsAnalyticsData(
                    rating = npsAnswerSendStatus.rateAndNpsData.rateViewData.rate,
                    rateCount = npsAnswerSendStatus.rateAndNpsData.rateViewData.rateCount,
                    chosenAnswerIds = npsAnswerSendStatus.chosenAnswerIds
                )?.let { npsViewListener?.onSendAnswerError(it) }
            }
        }
    }

    /**
     * Обрабатывает действие пользователя на окне с отзывом о приложение,
     * когда пользователь кликнул на окошко
     */
    private fun handleThanksReviewClicked(clickType: ThanksReviewState.ClickType) {
        // Reports the click type's value and then opens the review, for every click type.
        npsViewListener?.onNpsThanksReviewClicked(clickType.value)
        npsInAppReviewHandler?.openAppReview()
    }

    /**
     * С помощью этого метода пользователь передает атрибут [AttributeSet] page
     */
    private fun getPage(attrs: AttributeSet?): String? {
        // Reads the NpsView styleable set with no default style and returns null when the
        // attribute is absent; the TypedArray is recycled right after reading.
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.NpsView, 0, 0
        )
        val page: String? = typedArray.getString(R.styleable.NpsView_npsPageName)
        typedArray.recycle()
        return page
    }

    /**
     * С помощью этого метода пользователь передает атрибут [AttributeSet] events
     * это через запятную строка, которая содержит события
     */
    private fun getNpsEvents(attrs: AttributeSet?): List<String> = with(context) {
        val typedArray: TypedArray = theme.obtainStyledAttributes(
            attrs, R.styleable.NpsView, 0, 0
        )
        val events: String? = typedArray.getString(R.styleable.NpsView_nps_events)
        typedArray.recycle()

        // Splits on commas without trimming: "a,b" gives [a, b], and "a, b" gives [a, " b"]. A
        // missing attribute gives an empty list, so the presenter loads with a null event.
        events?.split(",") ?: emptyList()
    }

    /**
     * Преобразует NpsData в NpsAnalyticsData,
     * которая содержит в себе данные для получения аналитики
     *
     * @return Объект класса [NpsAnalyticsData]
     */
    private fun NpsData.toNpsAnalyticsData(
        rating: Int? = null,
        rateCount: Int? = null,
        responseId: String? = null,
        preset: String? = null,
        chosenAnswerIds: Set<String> = emptySet()
    ): NpsAnalyticsData {
        // Copies the question type and id. The other fields stay null or empty unless the caller
        // passes them, and no caller here passes preset.
        return NpsAnalyticsData(
            questionData.type,
            questionData.id,
            rating,
            rateCount,
            responseId,
            preset,
            chosenAnswerIds
        )
    }

    /**
     * Latest name sent through onScreenOpened; empty before any has been sent.
     */
    val screenName: String
        get() = currentScreen

    fun setDetachListener(npsDetachListener: NpsDetachListener) {
        this.npsDetachListener = npsDetachListener
    }

    fun setInAppReviewHandler(npsAppReviewHandler: NpsInAppReviewHandler) {
        this.npsInAppReviewHandler = npsAppReviewHandler
    }

    /**
     * Takes effect only at the next onAttachedToWindow, and the presenter uses only the first
     * entry.
     */
    fun setNpsEvents(npsEvents: List<String>) {
        this.npsEvents = npsEvents
    }

    /**
     * Set this before results arrive; detaching resets it to null.
     */
    fun setNpsViewListener(npsViewListener: NpsViewListener) {
        this.npsViewListener = npsViewListener
    }
}
