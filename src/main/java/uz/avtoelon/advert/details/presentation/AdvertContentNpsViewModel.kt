/*
 * Turns NPS survey widget callbacks into analytics events for an advert-details flow. Each
 * reporting callback launches a coroutine on ioContext in the CoroutineViewModel scope and passes
 * the handler a typed event built from the nullable NpsAnalyticsData. A null argument still sends
 * the event, with null rating, question and response fields. Every event is tagged with one fixed
 * source. Rating clicks, rating changes and the unavailable callback send nothing.
 */
package uz.avtoelon.advert.details.presentation

import kotlin.coroutines.CoroutineContext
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

/**
 * Both contexts have defaults, so callers may pass others; uiContext overrides the context
 * declared by CoroutineViewModel.
 */
class AdvertContentNpsViewModel(
    private val npsAnalyticsHandler: NpsAnalyticsHandler,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    override val uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(),
    NpsViewListener {
    override fun onNpsShown(npsData: NpsAnalyticsData?) {
        // The callback returns at once, and the handler call runs off the calling thread.
        launch(ioContext) {
            npsAnalyticsHandler.sendNpsView(
                NpsView(
                    source = source,
                    questionId = npsData?.questionId
                )
            )
        }
    }

    override fun onCloseClick(npsData: NpsAnalyticsData?) {
        launch(ioContext) {
            npsAnalyticsHandler.sendNpsCloseClick(
                NpsCloseClick(
                    source = source,
                    questionId = npsData?.questionId
                )
            )
        }
    }

    override fun onRateClick(rating: Int) {}

    /**
     * The send-click event carries the rating and question but no responseId, because only the
     * success event has one.
     */
    override fun onSendClick(npsData: NpsAnalyticsData?) {
        launch(ioContext) {
            npsAnalyticsHandler.sendNpsSendClick(
                NpsSendClick(
                    source = source,
                    rating = npsData?.rating,
                    questionId = npsData?.questionId
                )
            )
        }
    }

    override fun onChangeRatingClick() {}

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
     * Unlike the success event, the error event has no responseId.
     */
    override fun onSendAnswerError(npsData: NpsAnalyticsData?) {
        launch(ioContext) {
            npsAnalyticsHandler.sendResponseError(
                NpsResponseError(
                    source = source,
                    rating = npsData?.rating,
                    questionId = npsData?.questionId
                )
            )
        }
    }

    override fun onNpsUnavailable() {
    }

    /**
     * The two in-app review events carry only the source, with no survey data.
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
     * The getter returns the same constant on every read, so all events here report the
     * unique-phone-click source.
     */
    private val source: NpsSource
        get() = NpsSource.AdvertDetailsUniquePhoneClick
}
