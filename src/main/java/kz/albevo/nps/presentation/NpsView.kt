/*
 * Hosts an NPS survey inside a FrameLayout and turns presenter state into NpsViewListener calls.
 * The view is its own LifecycleOwner. Attaching raises its registry to RESUMED and subscribes to
 * the presenter's LiveData streams. Detaching drops it to DESTROYED, clears the listeners and
 * detaches the presenter. setNpsConfig hands the page and dialog to the presenter. Outgoing events
 * carry NpsAnalyticsData built from the question id plus an optional rating and answer id. A
 * listener set after attachment misses any event delivered while it was null.
 */
package kz.albevo.nps.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.nps.R
import kz.albevo.nps.domain.model.NpsAnalyticsData
import kz.albevo.nps.domain.model.NpsData
import kz.albevo.nps.presentation.common.NpsViewCloseHandler
import kz.albevo.nps.presentation.model.LoadNpsStatus
import kz.albevo.nps.presentation.model.NpsAnswerSendStatus
import kz.albevo.nps.presentation.model.NpsViewCloseType
import kz.albevo.nps.presentation.model.PresentationConfig
import kz.albevo.nps.presentation.model.RateAndNpsData
import kz.albevo.npsavtoelon.presentation.NpsDetachListener
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeListener
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NpsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner {

    /**
     * Page read from the npsPageName XML attribute; setNpsConfig uses it only when given a null
     * page.
     */
    private val defaultPage: String? = getPage(attrs)
    /**
     * Read from the nps_events attribute; setNpsEvents can replace it, and the value held at
     * attach time is what the presenter receives.
     */
    private var npsEvents: List<String> = getNpsEvents(attrs)

    private var npsViewListener: NpsViewListener? = null
    private var dialogView: View? = null
    private var npsInAppReviewHandler: NpsInAppReviewHandler? = null
    private var npsDetachListener: NpsDetachListener? = null
    private var isFirstTime: Boolean = true

    private val presenter: NpsContract.Presenter by inject()
    /**
     * Starts at CREATED; observeLiveData raises it to RESUMED so LiveData delivers to this view's
     * observers, and removeLiveDataObservers drops it to DESTROYED.
     */
    private val lifecycleRegistry = LifecycleRegistry(this).apply {
        currentState = Lifecycle.State.CREATED
    }
    private val keyboardVisibilityChangeManager: KeyboardVisibilityChangeManager by inject()
    private lateinit var presentationConfig: PresentationConfig

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    init {
        // Inflated with no parent, so the layout root's own layout_ attributes are ignored and
        // addView gives it FrameLayout's default match-parent params.
        View.inflate(context, R.layout.layout_nps_view, null).also { view ->
            this.addView(view)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers are registered again on every attach because detach removes them.
        observeLiveData()
        if (isFirstTime) {
            presenter.onAttach(npsEvents)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removal is keyed by rootView, matching the registration in
        // setOnKeyboardVisibilityChangeListener.
        keyboardVisibilityChangeManager.removeKeyboardVisibilityChangeListener(rootView)
        // Listeners are cleared before presenter.onDetach, so anything emitted during detach
        // reaches no callback.
        npsViewListener = null
        npsInAppReviewHandler = null
        presenter.onDetach()
        // The detach listener is told only after the presenter is detached, then dropped so it
        // fires once per registration.
        npsDetachListener?.onDetached()
        npsDetachListener = null
        removeLiveDataObservers()
    }

    fun setNpsConfig(npsPage: String?, dialogView: View?, answerParams: Map<String, String>? = null) {
        // A null npsPage falls back to the page from XML.
        presentationConfig = PresentationConfig(this, npsPage ?: defaultPage, dialogView)
        presenter.onConfigSet(presentationConfig, answerParams)
        // Kept for handleCloseNps, which passes it to NpsViewCloseHandler when the presenter asks
        // to close.
        this.dialogView = dialogView
    }

    fun setNpsViewListener(npsViewListener: NpsViewListener) {
        this.npsViewListener = npsViewListener
    }

    fun setInAppReviewHandler(npsInAppReviewHandler: NpsInAppReviewHandler) {
        this.npsInAppReviewHandler = npsInAppReviewHandler
    }

    fun setDetachListener(npsDetachListener: NpsDetachListener) {
        this.npsDetachListener = npsDetachListener
    }

    fun setNpsEvents(npsEvents: List<String>) {
        this.npsEvents = npsEvents
    }

    /** internal methods */
    @SuppressLint("CheckResult")
    internal fun setOnKeyboardVisibilityChangeListener(onKeyboardVisibilityChangeListener: KeyboardVisibilityChangeListener) {
        keyboardVisibilityChangeManager.setKeyboardVisibilityChangeListener(
            rootView,
            onKeyboardVisibilityChangeListener
        )
    }

    internal fun getNpsData(): NpsAnalyticsData? {
        // Null when the presenter holds no view data yet or that data has no npsData; the result
        // carries no rating and no answer id.
        return presenter.npsViewDataLiveData.value?.npsData?.toNpsAnalyticsData()
    }

    private fun observeLiveData() {
        // Reaching RESUMED makes LiveData treat every observer registered below as active and
        // deliver their latest values.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        presenter.loadNpsStatusLiveData.observe(this) { status ->
            when (status) {
                is LoadNpsStatus.Success -> {
                    npsViewListener?.onNpsShown(status.npsData.toNpsAnalyticsData())
                }
                is LoadNpsStatus.Error, is LoadNpsStatus.Empty -> {
                    npsViewListener?.onNpsUnavailable()
                }
            }
        }
        presenter.closeNpsLiveData.observeOnce(
            this,
            ::handleCloseNps
        )
        presenter.sendClickLiveData.observe(this, ::handleSendClick)
        presenter.npsAnswerSendStatusLiveData.observe(
            this,
            ::handleNpsAnswerSendStatus
        )
        presenter.npsRateLiveData.observeOnce(
            this
        ) { npsViewListener?.onRateClick(it) }
        presenter.changeRatingEventLiveData.observeOnce(this) {
            npsViewListener?.onChangeRatingClick()
        }
        presenter.showInAppReviewLiveData.observeOnce(
            this
        ) {
            npsInAppReviewHandler?.initInAppReview()
        }
        presenter.shownThanksReviewLiveData.observeOnce(this, {
            npsViewListener?.onNpsThanksReviewShown()
        })
        presenter.clickThanksReviewLiveData.observeOnce(this, {
            handleClickThanksReview()
        })
    }

    private fun removeLiveDataObservers() {
        // Moving to DESTROYED also makes LiveData drop any observer bound to this owner, including
        // ones not listed below.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        with(presenter) {
            loadNpsStatusLiveData.removeObservers(this@NpsView)
            closeNpsLiveData.removeObservers(this@NpsView)
            npsRateLiveData.removeObservers(this@NpsView)
            changeRatingEventLiveData.removeObservers(this@NpsView)
            showInAppReviewLiveData.removeObservers(this@NpsView)
            shownThanksReviewLiveData.removeObservers(this@NpsView)
            clickThanksReviewLiveData.removeObservers(this@NpsView)
        }
    }


    private fun handleCloseNps(closeType: NpsViewCloseType) {
        NpsViewCloseHandler(this, dialogView, closeType).close()
    }

    /**
     * Pairs the chosen rate with the question id: rate 9 on question q gives NpsAnalyticsData(q,
     * 9, null), and null npsData sends null.
     */
    private fun handleSendClick(npsAnalyticsData: RateAndNpsData) {
        npsViewListener?.onSendClick(
            npsAnalyticsData.npsData?.toNpsAnalyticsData(
                rating = npsAnalyticsData.rate
            )
        )
    }

    private fun handleNpsAnswerSendStatus(npsAnswerSendStatus: NpsAnswerSendStatus) {
        when (npsAnswerSendStatus) {
            is NpsAnswerSendStatus.NpsAnswerSuccess -> {
                // Success adds the server's answerId as responseId; the error branch below keeps
                // the rating but leaves the answer id out.
                npsViewListener?.onSendAnswerSuccess(
                    npsAnswerSendStatus.rateAndNpsData.npsData?.toNpsAnalyticsData(
                        npsAnswerSendStatus.rateAndNpsData.rate,
                        npsAnswerSendStatus.status.answerId
                    )
                )
            }
            is NpsAnswerSendStatus.NpsAnswerError -> {
                npsViewListener?.onSendAnswerError(
                    npsAnswerSendStatus.rateAndNpsData.npsData?.toNpsAnalyticsData(
                        npsAnswerSendStatus.rateAndNpsData.rate
                    )
                )
            }
        }
    }

    private fun handleClickThanksReview() {
        npsViewListener?.onNpsThanksReviewButtonClicked()
        // Reports the click before opening the review flow; each call is skipped if its handler is
        // null.
        npsInAppReviewHandler?.openInAppReview()
    }

    private fun getPage(attributes: AttributeSet?): String? {
        val typedArray = context
            .theme
            .obtainStyledAttributes(attributes, R.styleable.NpsView, 0, 0)
        val page = typedArray.getString(R.styleable.NpsView_npsPageName)
        typedArray.recycle()

        return page
    }

    private fun getNpsEvents(attributes: AttributeSet?): List<String> {
        val typedArray = context
            .theme
            .obtainStyledAttributes(attributes, R.styleable.NpsView, 0, 0)
        val events = typedArray.getString(R.styleable.NpsView_nps_events)
        typedArray.recycle()
        // Splits on commas without trimming: "a,b" gives [a, b] and "a, b" gives [a, " b"]; a
        // missing attribute gives an empty list.
        return events?.split(",") ?: emptyList()
    }

    private fun NpsData.toNpsAnalyticsData(rating: Int? = null, responseId: String? = null): NpsAnalyticsData {
        return NpsAnalyticsData(this.questionId, rating, responseId)
    }
}
