/*
 * Turns NPS survey and in-app review screen actions into named analytics events sent through
 * AnalyticsFacade. Each public method builds a new parameter list that starts with the source
 * parameter, then passes rating, question id and response id to addNotNull in a fixed order. The
 * private helpers return null when the matching field is null, so an absent value never becomes an
 * EventParameter. The only state is the facade, so the methods can be called in any order.
 */
package uz.avtoelon.nps.analytics.domain

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.extension.collections.addNotNull
import uz.avtoelon.nps.analytics.domain.model.NpsCloseClick
import uz.avtoelon.nps.analytics.domain.model.NpsResponseError
import uz.avtoelon.nps.analytics.domain.model.NpsResponseSuccess
import uz.avtoelon.nps.analytics.domain.model.NpsSendClick
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.analytics.domain.model.NpsView

/**
 * Every event this handler sends carries this key, because each public method adds the source
 * parameter first.
 */
private const val SOURCE_PARAMETER = "source"

private const val RATING_PARAMETER = "rating"

private const val QUESTION_ID_PARAMETER = "question_id"

private const val RESPONSE_ID_PARAMETER = "response_id"

private const val NPS_VIEW_EVENT = "nps_view"

private const val NPS_CLOSE_CLICK_EVENT = "nps_close_click"

private const val NPS_SEND_CLICK_EVENT = "nps_send_click"

private const val NPS_RESPONSE_SUCCESS_EVENT = "nps_response_success"

private const val NPS_RESPONSE_ERROR_EVENT = "nps_response_error"

/**
 * The two review events take a bare NpsSource rather than a data model, so they carry only the
 * source parameter.
 */
private const val NPS_VIEW_RATE_EVENT = "nps_view_rate_on_google_play"

private const val NPS_CLICK_RATE_EVENT = "nps_click_rate_on_google_play"

class NpsAnalyticsHandler(private val analyticsFacade: AnalyticsFacade) {

    /**
     * The view and close events share one shape: source, then the optional question id.
     */
    fun sendNpsView(data: NpsView) {
        analyticsFacade.sendEvent(
            NPS_VIEW_EVENT,
            mutableListOf<AnalyticsModel>().apply {
                add(getSourceParameter(data.source))
                addNotNull(getQuestionIdParameter(data.questionId))
            }
        )
    }

    fun sendNpsCloseClick(data: NpsCloseClick) {
        analyticsFacade.sendEvent(
            NPS_CLOSE_CLICK_EVENT,
            mutableListOf<AnalyticsModel>().apply {
                add(getSourceParameter(data.source))
                addNotNull(getQuestionIdParameter(data.questionId))
            }
        )
    }

    /**
     * The rating sits between source and question id, because the list keeps the order of the add
     * calls.
     */
    fun sendNpsSendClick(data: NpsSendClick) {
        analyticsFacade.sendEvent(
            NPS_SEND_CLICK_EVENT,
            mutableListOf<AnalyticsModel>().apply {
                add(getSourceParameter(data.source))
                addNotNull(getRatingParameter(data.rating))
                addNotNull(getQuestionIdParameter(data.questionId))
            }
        )
    }

    /**
     * Only the success event reports the response id, which is a fourth optional parameter after
     * the question id.
     */
    fun sendResponseSuccess(data: NpsResponseSuccess) {
        analyticsFacade.sendEvent(
            NPS_RESPONSE_SUCCESS_EVENT,
            mutableListOf<AnalyticsModel>().apply {
                add(getSourceParameter(data.source))
                addNotNull(getRatingParameter(data.rating))
                addNotNull(getQuestionIdParameter(data.questionId))
                addNotNull(getResponseIdParameter(data.responseId))
            }
        )
    }

    /**
     * It mirrors the send-click parameters under a separate event name and has no response id.
     */
    fun sendResponseError(data: NpsResponseError) {
        analyticsFacade.sendEvent(
            NPS_RESPONSE_ERROR_EVENT,
            mutableListOf<AnalyticsModel>().apply {
                add(getSourceParameter(data.source))
                addNotNull(getRatingParameter(data.rating))
                addNotNull(getQuestionIdParameter(data.questionId))
            }
        )
    }

    fun sendNpsInAppReviewView(source: NpsSource) {
        analyticsFacade.sendEvent(
            NPS_VIEW_RATE_EVENT,
            mutableListOf<AnalyticsModel>().apply {
                add(getSourceParameter(source))
            }
        )
    }

    fun sendNpsInAppReviewClicked(source: NpsSource) {
        analyticsFacade.sendEvent(
            NPS_CLICK_RATE_EVENT,
            mutableListOf<AnalyticsModel>().apply {
                add(getSourceParameter(source))
            }
        )
    }

    /**
     * The NpsSource value string is sent unchanged as the parameter value.
     */
    private fun getSourceParameter(source: NpsSource): AnalyticsModel = EventParameter(SOURCE_PARAMETER, source.value)

    /**
     * The Int is sent as text, so a rating of 9 becomes "9". A null rating gives null instead of a
     * parameter.
     */
    private fun getRatingParameter(rating: Int?): AnalyticsModel? = rating?.let {
        EventParameter(
            RATING_PARAMETER,
            it.toString()
        )
    }

    /**
     * The question id string is used as it is, and a null id gives null.
     */
    private fun getQuestionIdParameter(questionId: String?): AnalyticsModel? = questionId?.let {
        EventParameter(
            QUESTION_ID_PARAMETER,
            questionId
        )
    }

    private fun getResponseIdParameter(responseId: String?): AnalyticsModel? = responseId?.let {
        EventParameter(
            RESPONSE_ID_PARAMETER,
            responseId
        )
    }
}
