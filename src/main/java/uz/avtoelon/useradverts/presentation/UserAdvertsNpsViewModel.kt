/*
 * Reports NPS survey events from the user-adverts screen to analytics. Each handled
 * NpsViewListener callback builds an event model with the fixed source and the fields copied from
 * NpsAnalyticsData. It then passes that model to NpsAnalyticsHandler inside a coroutine launched
 * with ioContext, so the callback itself returns without waiting for the send. Rate clicks, rating
 * changes and NPS unavailability send nothing. Both contexts default to Dispatchers.IO and
 * Dispatchers.Main, but callers can pass others.
 */
package uz.avtoelon.useradverts.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.nps.domain.model.NpsAnalyticsData
import kz.albevo.nps.presentation.NpsViewListener
import kz.albevo.sdk.mvvm.CoroutineViewModel
import uz.avtoelon.nps.analytics.domain.NpsAnalyticsHandler
import uz.avtoelon.nps.analytics.domain.model.NpsCloseClick
import uz.avtoelon.nps.analytics.domain.model.NpsResponseError
import uz.avtoelon.nps.analytics.domain.model.NpsResponseSuccess
import uz.avtoelon.nps.analytics.domain.model.NpsSendClick
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.analytics.domain.model.NpsView
import kotlin.coroutines.CoroutineContext

/**
 * uiContext overrides the base class's context, while every launch below passes ioContext instead.
 */
class UserAdvertsNpsViewModel(
    private val npsAnalyticsHandler: NpsAnalyticsHandler,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    override val uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(), NpsViewListener {

    /**
     * A getter rather than a stored field, but it always returns CabinetArchive.
     */
    private val source: NpsSource
        get() = NpsSource.CabinetArchive

    /**
     * Picking a rating sends no event here; the rating reaches analytics later through npsData in
     * onSendClick and the response callbacks.
     */
    override fun onRateClick(rating: Int) {
        // do nothing
    }

    /**
     * npsData may be null; the event is still sent, with questionId set to null.
     */
    override fun onNpsShown(npsData: NpsAnalyticsData?) {
        launch(ioContext) {
            npsAnalyticsHandler.sendNpsView(
                NpsView(
                    source = source,
                    questionId = npsData?.questionId,
                )
            )
        }
    }

    override fun onCloseClick(npsData: NpsAnalyticsData?) {
        launch(ioContext) {
            npsAnalyticsHandler.sendNpsCloseClick(
                NpsCloseClick(
                    source = source,
                    questionId = npsData?.questionId,
                )
            )
        }
    }

    override fun onChangeRatingClick() {
        // do nothing
    }

    /**
     * Sends rating and questionId but no responseId; only the success event below carries
     * responseId.
     */
    override fun onSendClick(npsData: NpsAnalyticsData?) {
        launch(ioContext) {
            npsAnalyticsHandler.sendNpsSendClick(
                NpsSendClick(
                    source = source,
                    rating = npsData?.rating,
                    questionId = npsData?.questionId,
                )
            )
        }
    }

    override fun onSendAnswerSuccess(npsData: NpsAnalyticsData?) {
        launch(ioContext) {
            npsAnalyticsHandler.sendResponseSuccess(
                NpsResponseSuccess(
                    source = source,
                    rating = npsData?.rating,
                    questionId = npsData?.questionId,
                    responseId = npsData?.responseId
                )
            )
        }
    }

    /**
     * Carries the same fields as the send-click event, with no responseId.
     */
    override fun onSendAnswerError(npsData: NpsAnalyticsData?) {
        launch(ioContext) {
            npsAnalyticsHandler.sendResponseError(
                NpsResponseError(
                    source = source,
                    rating = npsData?.rating,
                    questionId = npsData?.questionId,
                )
            )
        }
    }

    /**
     * Takes only the source, because no npsData is passed to this callback or to the button click
     * below.
     */
    override fun onNpsThanksReviewShown() {
        launch(ioContext) {
            npsAnalyticsHandler.sendNpsInAppReviewView(source)
        }
    }

    override fun onNpsThanksReviewButtonClicked() {
        launch(ioContext) {
            npsAnalyticsHandler.sendNpsInAppReviewClicked(source)
        }
    }

    /**
     * No analytics event is sent when NPS is unavailable.
     */
    override fun onNpsUnavailable() {
        // do nothing
    }
}
