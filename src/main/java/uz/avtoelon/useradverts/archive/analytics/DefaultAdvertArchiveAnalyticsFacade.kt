/*
 * Implements AdvertArchiveAnalyticsFacade by giving each of its six methods a fixed event name and
 * routing it, together with the caller's data, through one private helper to the shared
 * AnalyticsFacade. The helper wraps the data in a new AdvertArchiveAnalyticsModel, so the
 * parameters come from whatever fields that data holds. It keeps no state of its own besides the
 * injected facade.
 */
package uz.avtoelon.useradverts.archive.analytics

import kz.albevo.analytics.core.AnalyticsFacade

class DefaultAdvertArchiveAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
) : AdvertArchiveAnalyticsFacade {

    override fun sendViewArchiveAdvertConfirmEvent(advertArchiveAnalyticsData: AdvertArchiveAnalyticsData) {
        sendAdvertArchiveAnalyticsEvent("view_archive_advert_confirm", advertArchiveAnalyticsData)
    }

    override fun sendViewReasonQuestionAfterArchivingEvent(advertArchiveAnalyticsData: AdvertArchiveAnalyticsData) {
        sendAdvertArchiveAnalyticsEvent("view_reason_question_after_archiving", advertArchiveAnalyticsData)
    }

    override fun sendResponseReasonQuestionAfterArchivingEvent(advertArchiveAnalyticsData: AdvertArchiveAnalyticsData) {
        sendAdvertArchiveAnalyticsEvent("response_reason_question_after_archiving", advertArchiveAnalyticsData)
    }

    override fun sendViewPriceQuestionAfterArchivingEvent(advertArchiveAnalyticsData: AdvertArchiveAnalyticsData) {
        sendAdvertArchiveAnalyticsEvent("view_price_question_after_archiving", advertArchiveAnalyticsData)
    }

    override fun sendResponsePriceQuestionAfterArchivingEvent(advertArchiveAnalyticsData: AdvertArchiveAnalyticsData) {
        sendAdvertArchiveAnalyticsEvent("response_price_question_after_archiving", advertArchiveAnalyticsData)
    }

    override fun sendViewErrorArchiveAdvertEvent(advertArchiveAnalyticsData: AdvertArchiveAnalyticsData) {
        sendAdvertArchiveAnalyticsEvent("view_error_archive_advert", advertArchiveAnalyticsData)
    }

    /**
     * Every public method ends here, so a change to how the model is built and sent applies to all
     * six events at once.
     */
    private fun sendAdvertArchiveAnalyticsEvent(
        eventName: String,
        advertArchiveAnalyticsData: AdvertArchiveAnalyticsData,
    ) {
        // A new model is created for each event, and because AdvertArchiveAnalyticsData has only
        // read-only String fields, its parameters reflect the data exactly as it was passed in.
        val model = AdvertArchiveAnalyticsModel(advertArchiveAnalyticsData)
        analyticsFacade.sendEvent(eventName, model)
    }
}

/**
 * Public constants holding the same six event names that the methods above pass as literals.
 */
const val VIEW_ARCHIVE_ADVERT_CONFIRM = "view_archive_advert_confirm"
const val VIEW_REASON_QUESTION_AFTER_ARCHIVING = "view_reason_question_after_archiving"
const val RESPONSE_REASON_QUESTION_AFTER_ARCHIVING = "response_reason_question_after_archiving"
const val VIEW_PRICE_QUESTION_AFTER_ARCHIVING = "view_price_question_after_archiving"
const val RESPONSE_PRICE_QUESTION_AFTER_ARCHIVING = "response_price_question_after_archiving"
const val VIEW_ERROR_ARCHIVE_ADVERT = "view_error_archive_advert"
