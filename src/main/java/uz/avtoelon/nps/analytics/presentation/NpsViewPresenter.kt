/*
 * Turns callbacks from an NPS survey view into analytics events, each sent through NpsEventHandler
 * with parameters built from the source this presenter was created for. Every callback launches
 * its own coroutine on an IO scope and returns at once, so sends run off the calling thread and
 * are not ordered against each other. The session duration is read once, when the survey is shown,
 * and that same text is attached to the later close, rate, send and success events. Showing a
 * question of the nps type also notifies the session tracking interactor, which is obtained
 * through Koin.
 */
package uz.avtoelon.nps.analytics.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.npsavtoelon.domain.model.NpsAnalyticsData
import kz.albevo.npsavtoelon.presentation.NpsViewListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.domain.NpsSessionBasedTrackingInteractor

open class NpsViewPresenter(
    private val npsEventHandler: NpsEventHandler,
    private val source: NpsSource,
) : NpsViewListener, KoinComponent {

    /**
     * Resolved lazily through Koin on first use, so a NpsSessionBasedTrackingInteractor must be
     * registered before onNpsShown runs.
     */
    private val npsSessionBasedTrackingInteractor by inject<NpsSessionBasedTrackingInteractor>()

    /**
     * Written only inside onNpsShown's coroutine; events whose coroutines run before that write
     * still carry "0".
     */
    private var userSessionDurationAtNpsShown = "0"

    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Built anew on each access and read by every event here; subclasses can override it to send
     * other parameters.
     */
    protected open val eventParams: NpsEventHandler.NpsLocalEventParams
        get() = NpsEventHandler.NpsLocalEventParams(source = source)

    override fun onNpsUnavailable() {
        //Ignored in this class
    }

    /**
     * Order matters inside the coroutine: the duration is stored before the shown event is sent so
     * that event and all later ones report the same value, and the interactor is notified only
     * after the event call returns.
     */
    override fun onNpsShown(npsData: NpsAnalyticsData) {
        coroutineScope.launch {
            // Total session time in milliseconds, truncated to whole seconds, for example 125900
            // ms becomes "125".
            userSessionDurationAtNpsShown = getUserSessionDurationInSeconds().toString()
            // Unlike the orEmpty() fields, a null rateCount reaches the handler as the text
            // "null", not as an empty string.
            npsEventHandler.sendNpsShownEvent(
                npsEventParams = eventParams,
                questionId = npsData?.questionId.orEmpty(),
                npsType = npsData?.questionType.orEmpty(),
                rateCount = npsData?.rateCount.toString(),
                userSessionDuration = userSessionDurationAtNpsShown,
                postAdvertExitScreen = npsData?.postAdvertExitScreen.orEmpty(),
            )
            notifyNpsSessionBaseTrackingInteractorIfExactlyNPS(npsData?.questionType.orEmpty())
        }
    }

    override fun onCloseClick(npsData: NpsAnalyticsData) {
        coroutineScope.launch {
            npsEventHandler.sendNpsCloseClickEvent(
                npsEventParams = eventParams,
                questionId = npsData?.questionId.orEmpty(),
                npsType = npsData?.questionType.orEmpty(),
                rateCount = npsData?.rateCount.toString(),
                userSessionDuration = userSessionDurationAtNpsShown,
                postAdvertExitScreen = npsData?.postAdvertExitScreen.orEmpty(),
            )
        }
    }

    /**
     * Receives raw numbers instead of NpsAnalyticsData, so this event carries no question id,
     * question type or exit screen.
     */
    override fun onRateClick(rate: Int, rateCount: Int) {
        coroutineScope.launch {
            npsEventHandler.sendNpsRateClickEvent(
                npsEventParams = eventParams,
                rate = rate.toString(),
                rateCount = rateCount.toString(),
                userSessionDuration = userSessionDurationAtNpsShown,
            )
        }
    }

    /**
     * Changing the rating reports nothing.
     */
    override fun onChangeRatingClick() {}

    override fun onSendClick(npsData: NpsAnalyticsData) {
        coroutineScope.launch {
            npsEventHandler.sendNpsSendClickEvent(
                npsEventParams = eventParams,
                questionId = npsData?.questionId.orEmpty(),
                rate = npsData?.rate.toString(),
                rateCount = npsData?.rateCount.toString(),
                npsType = npsData?.questionType.orEmpty(),
                userSessionDuration = userSessionDurationAtNpsShown,
                postAdvertExitScreen = npsData?.postAdvertExitScreen.orEmpty(),
            )
        }
    }

    /**
     * Same event as onSendClick, additionally carrying the ids of the preset answers the user
     * picked.
     */
    override fun onSendPresetClick(npsData: NpsAnalyticsData) {
        coroutineScope.launch {
            npsEventHandler.sendNpsSendClickEvent(
                npsEventParams = eventParams,
                questionId = npsData?.questionId.orEmpty(),
                rate = npsData?.rate.toString(),
                rateCount = npsData?.rateCount.toString(),
                npsType = npsData?.questionType.orEmpty(),
                chosenAnswerIds = npsData?.chosenAnswerIds.orEmpty(),
                userSessionDuration = userSessionDurationAtNpsShown,
                postAdvertExitScreen = npsData?.postAdvertExitScreen.orEmpty(),
            )
        }
    }

    /**
     * Only this event and onSendAnswerError carry the responseId of the submitted answer.
     */
    override fun onSendAnswerSuccess(npsData: NpsAnalyticsData) {
        coroutineScope.launch {
            npsEventHandler.sendNpsResponseSuccessEvent(
                npsEventParams = eventParams,
                questionId = npsData?.questionId.orEmpty(),
                rate = npsData?.rate.toString(),
                rateCount = npsData?.rateCount.toString(),
                responseId = npsData?.responseId.orEmpty(),
                npsType = npsData?.questionType.orEmpty(),
                chosenAnswerIds = npsData?.chosenAnswerIds.orEmpty(),
                userSessionDuration = userSessionDurationAtNpsShown,
                postAdvertExitScreen = npsData?.postAdvertExitScreen.orEmpty(),
            )
        }
    }

    /**
     * Unlike the other question events, no session duration is passed here.
     */
    override fun onSendAnswerError(npsData: NpsAnalyticsData) {
        coroutineScope.launch {
            npsEventHandler.sendNpsResponseErrorEvent(
                npsEventParams = eventParams,
                questionId = npsData?.questionId.orEmpty(),
                rate = npsData?.rate.toString(),
                rateCount = npsData?.rateCount.toString(),
                responseId = npsData?.responseId.orEmpty(),
                npsType = npsData?.questionType.orEmpty(),
                chosenAnswerIds = npsData?.chosenAnswerIds.orEmpty(),
                postAdvertExitScreen = npsData?.postAdvertExitScreen.orEmpty(),
            )
        }
    }

    /**
     * The thanks-review events carry neither source parameters nor session duration.
     */
    override fun onNpsThanksReviewShown() {
        coroutineScope.launch {
            npsEventHandler.sendNpsThanksReviewShown()
        }
    }

    override fun onNpsThanksReviewClicked(clickType: String) {
        coroutineScope.launch {
            npsEventHandler.sendNpsThanksReviewClicked(clickType = clickType)
        }
    }

    /**
     * Notifies the tracking interactor only when the shown question is of the "nps" type
     */
    private fun notifyNpsSessionBaseTrackingInteractorIfExactlyNPS(questionType: String) {
        // Case-insensitive, so "NPS" and "Nps" match while a type such as "csat" does not.
        if ("nps".equals(questionType, ignoreCase = true)) {
            npsSessionBasedTrackingInteractor.onNpsShown()
        }
    }

    /**
     * @return [Long] user app session duration in seconds
     */
    private fun getUserSessionDurationInSeconds(): Long {
        // Integer division drops the remainder: 999 ms gives 0 seconds and 1999 ms gives 1.
        return npsSessionBasedTrackingInteractor.getTotalUserSessionsDuration() / MILLIS_TO_SECONDS_DIVIDER
    }
}

private const val MILLIS_TO_SECONDS_DIVIDER = 1000
private const val DEFAULT_USER_SESSION_DURATION = "0"
private const val NPS_QUESTION_TYPE = "nps"
